package com.pritania.app.android.travel.data.remote.client;

import a.m;

import com.pritania.app.android.travel.data.remote.interceptor.ErrorInterceptor;
import com.pritania.app.android.travel.data.remote.interceptor.HeaderInterceptor;
import com.pritania.app.android.travel.data.remote.interceptor.SignatureInterceptor;
import com.pritania.app.android.travel.support.LiveDataCallAdapterFactory;
import com.pritania.app.android.travel.support.interceptor.TokenInterceptor;
import com.pritania.app.android.travel.util.ObjectsUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClient {
    private String baseUrl;
    private OkHttpClient httpClient;
    private m retrofit;

    public static synchronized ApiClient getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private final static ApiClient INSTANCE = new ApiClient();
    }

    private ApiClient() {

    }

    public m getRetrofit() {
        ObjectsUtil.checkNotNull(baseUrl, "Base URL required.");
        if (retrofit == null) {
            retrofit = createRetrofitBuilder()
                    .a(baseUrl)
                    .a(httpClient)
                    .a(a.a.a.a_2.a())
                    .a(new LiveDataCallAdapterFactory())
                    .a();
        }

        return retrofit;
    }

    protected m.a_2 createRetrofitBuilder() {
        return new m.a_2();
    }


    public static class Builder {
        private String baseUrl;
        private Headers.Builder headerBuilder;
        private String accept;
        private boolean loggingEnabled;
        private OkHttpClient okHttpClient;

        public ApiClient build() {
            ObjectsUtil.checkNotNull(baseUrl, "Base URL required.");

            initClient();

            ApiClient apiClient = ApiClient.getInstance();
            apiClient.baseUrl = baseUrl;
            apiClient.httpClient = okHttpClient;

            return apiClient;
        }

        private TokenInterceptor tokenHandler;

        private void initClient() {
            if (okHttpClient == null) {

                HttpLoggingInterceptor loggingInterceptor = new
                        HttpLoggingInterceptor(message -> b.a.a_2.a(message));
                if (loggingEnabled) {
                    loggingInterceptor.a(HttpLoggingInterceptor.Level.BODY);
                }

                if (ObjectsUtil.isEmpty(headerBuilder)) {
                    headerBuilder = createDefaultHeaders();
                }

                if (!ObjectsUtil.isEmpty(accept)) {
                    headerBuilder.a("Accept", accept);
                }

                HeaderInterceptor headerInterceptor = new HeaderInterceptor(headerBuilder);

                okHttpClient = new OkHttpClient.Builder()
                        .a(headerInterceptor)
                        .a(new SignatureInterceptor())
                        .a(new ErrorInterceptor(tokenHandler))
                        .a(loggingInterceptor)
                        .a(true)
                        .b(true)
                        .a(15, TimeUnit.SECONDS)
                        .c(10, TimeUnit.SECONDS)
                        .b(10, TimeUnit.SECONDS)
                        .b();
            }
        }

        public Builder setBaseUrl(String baseUrl) {
            ObjectsUtil.checkNotNull(baseUrl, "baseUrl == null");
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setLoggingEnabled(boolean loggingEnabled) {
            this.loggingEnabled = loggingEnabled;
            return this;
        }

        public Builder setAccept(String accept) {
            ObjectsUtil.checkNotNull(accept, "accept == null");
            this.accept = accept;
            return this;
        }

        public Builder setTokenHandler(TokenInterceptor tokenHandler) {
            this.tokenHandler = tokenHandler;
            return this;
        }

        private Headers.Builder createDefaultHeaders() {
            Headers.Builder builder = new Headers.Builder();

            builder.a("Content-Encoding", "gzip")
                    .a("X-Client-Type", "android");
            return builder;
        }
    }
}
