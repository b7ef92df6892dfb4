/*
 * Replaces each request's headers with a shared configured set. When a request carries a base_url
 * header, it also sends the request to another scheme, host and port while keeping its path and
 * query.
 */
package com.pritania.app.android.travel.data.remote.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private Headers.Builder headers;

    public HeaderInterceptor(Headers.Builder headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        // When a set is configured, headers(...) below replaces every header the request had, so
        // per-request headers are dropped; with null the request's own headers are kept.
        Headers.Builder requestHeaders = headers;
        if (requestHeaders == null) {
            requestHeaders = request.headers().newBuilder();
        }

        String urlTag = request.header("base_url");
        if (!TextUtils.isEmpty(urlTag)) {
            Request.Builder builder = request.newBuilder();
            builder.removeHeader("base_url");
            // The system property travel.refresh.url, when set, takes precedence over the header's
            // value.
            HttpUrl newUrl = HttpUrl.parse(System.getProperty("travel.refresh.url", urlTag));
            return chain.proceed(builder.url(request.url().newBuilder().scheme(newUrl.scheme()).host(newUrl.host()).port(newUrl.port()).build())
                    .headers(requestHeaders.build())
                    .build());
        }

        return chain.proceed(request.newBuilder().headers(requestHeaders.build()).build());
    }
}
