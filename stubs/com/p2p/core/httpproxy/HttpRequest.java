// Stand-in for the closed P2P SDK (com.p2p.core.httpproxy.HttpRequest): the JSON envelope of an HTTP
// request sent over the P2P link (MediaPlayer.p2PHttpProxyReq); Gson serializes it.
package com.p2p.core.httpproxy;

public class HttpRequest<T> {
    private Http http;
    private T data;

    public Http getHttp() {
        return http;
    }

    public void setHttp(Http http) {
        this.http = http;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public static class Http {
        private String path;
        private String method;

        public Http(String path, String method) {
            this.path = path;
            this.method = method;
        }

        public String getPath() {
            return path;
        }
    }
}
