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
    public Response a(Interceptor.Chain chain) throws IOException {
        Request request = chain.a();

        if (headers == null) {
            headers = request.c().b();
        }

        String urlTag = request.a("base_url");
        if (!TextUtils.isEmpty(urlTag)) {
            Request.Builder builder = request.f();
            builder.b("base_url");
            HttpUrl newUrl = HttpUrl.e(urlTag);
            return chain.a(builder.a(request.a().p().a(newUrl.b()).d(newUrl.f()).a(newUrl.g()).c())
                    .a(headers.a())
                    .b());
        }

        return chain.a(request.f().a(headers.a()).b());
    }
}
