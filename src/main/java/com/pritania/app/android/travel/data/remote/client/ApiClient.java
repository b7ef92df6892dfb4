/*
 * Holds one process-wide ApiClient whose Retrofit instance is configured through the nested
 * Builder. Builder.build() assembles an OkHttpClient with header, signature, error and logging
 * interceptors, then writes that client and the base URL into the single shared instance.
 * getRetrofit() later creates Retrofit from those two fields, with a Gson converter and a LiveData
 * call adapter. build() must run before getRetrofit(), and Retrofit is created only once.
 */
package com.pritania.app.android.travel.data.remote.client;

import retrofit2.Retrofit;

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
    private Retrofit retrofit;

    public static synchronized ApiClient getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        /**
         * Created on first access to Holder, which happens only inside getInstance(), so the JVM's
         * class initialization builds it lazily and once.
         */
        private final static ApiClient INSTANCE = new ApiClient();
    }

    private ApiClient() {

    }

    public Retrofit getRetrofit() {
        // Checks that a Builder.build() call has already stored a base URL on this instance.
        ObjectsUtil.checkNotNull(baseUrl, "Base URL required.");
        // Built once and cached. A later Builder.build() still changes baseUrl and httpClient on
        // this same object, but an already created Retrofit keeps the values it was built with.
        if (retrofit == null) {
            retrofit = createRetrofitBuilder()
                    .baseUrl(baseUrl)
                    .client(httpClient)
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                    .build();
        }

        return retrofit;
    }

    protected Retrofit.Builder createRetrofitBuilder() {
        return new Retrofit.Builder();
    }


    /**
     * Configures and publishes the shared client; build() overwrites the singleton's base URL and
     * HTTP client instead of creating a new ApiClient.
     */
    public static class Builder {
        private String baseUrl;
        private Headers.Builder headerBuilder;
        private String accept;
        private boolean loggingEnabled;
        private OkHttpClient okHttpClient;

        public ApiClient build() {
            ObjectsUtil.checkNotNull(baseUrl, "Base URL required.");

            initClient();

            // Every build() returns the same object from getInstance(), so two Builders with
            // different settings share one client and the last call wins.
            ApiClient apiClient = ApiClient.getInstance();
            apiClient.baseUrl = baseUrl;
            apiClient.httpClient = okHttpClient;

            return apiClient;
        }

        /**
         * Passed to ErrorInterceptor; when null, responses recognised as token errors are not
         * handed off and go on to the generic error handling.
         */
        private TokenInterceptor tokenHandler;

        private void initClient() {
            // A client already held by this Builder is reused as is, so a second build() on the
            // same Builder does not stack another set of interceptors.
            if (okHttpClient == null) {

                HttpLoggingInterceptor loggingInterceptor = new
                        HttpLoggingInterceptor(message -> timber.log.Timber.d(message));
                // Without this call the logging interceptor keeps OkHttp's default level and logs
                // nothing; enabling it logs full headers and bodies through Timber.
                if (loggingEnabled) {
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                }

                // The default set adds a gzip Content-Encoding and an Android client-type header;
                // Accept, when given, is appended to whichever set is used.
                if (ObjectsUtil.isEmpty(headerBuilder)) {
                    headerBuilder = createDefaultHeaders();
                }

                if (!ObjectsUtil.isEmpty(accept)) {
                    headerBuilder.add("Accept", accept);
                }

                HeaderInterceptor headerInterceptor = new HeaderInterceptor(headerBuilder);

                // Application interceptors run in the order added. HeaderInterceptor replaces all
                // headers first, so the signature and token headers added next survive. On the way
                // back the innermost logging interceptor logs the server response before
                // ErrorInterceptor may replace it. Connecting times out after 15 seconds, and
                // reads and writes time out after 10.
                okHttpClient = new OkHttpClient.Builder()
                        .addInterceptor(headerInterceptor)
                        .addInterceptor(new SignatureInterceptor())
                        .addInterceptor(new ErrorInterceptor(tokenHandler))
                        .addInterceptor(loggingInterceptor)
                        .followSslRedirects(true)
                        .followRedirects(true)
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .build();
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

            builder.add("Content-Encoding", "gzip")
                    .add("X-Client-Type", "android");
            return builder;
        }
    }
}
