/*
 * Tells whether a URL's path matches the path in any GET or POST annotation on DHHiLinkService's
 * methods.
 */
package com.callavex.http;

import com.callavex.http.service.DHHiLinkService;

import java.lang.reflect.Method;

import okhttp3.HttpUrl;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 判断请求地址是否属于卡片机(HiLink)服务器的接口
 */
public class WebUtils {

    public static boolean isHilinkUrl(String url) {
        // A URL that cannot be parsed gives null and counts as no match.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return false;
        }
        String path = httpUrl.encodedPath();
        for (Method method : DHHiLinkService.class.getMethods()) {
            GET get = method.getAnnotation(GET.class);
            POST post = method.getAnnotation(POST.class);
            // The comparison is exact on the encoded path, so query strings are ignored but any
            // difference in slashes or encoding fails the match.
            if ((get != null && path.equals(get.value())) || (post != null && path.equals(post.value()))) {
                return true;
            }
        }
        return false;
    }
}
