// Stand-in for the closed P2P SDK (com.p2p.core.httpproxy.HttpResponse): the JSON envelope of the
// answer to an HTTP-over-P2P request (code 0 = success).
package com.p2p.core.httpproxy;

public class HttpResponse<T> {
    private int code;
    private T data;

    public HttpResponse(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
