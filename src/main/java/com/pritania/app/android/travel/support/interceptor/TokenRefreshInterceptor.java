/*
 * Both entry points hand the chain to one synchronized refresh. It reads the cached token, calls
 * the refresh endpoint with the access and refresh tokens, stores the returned token and re-sends
 * the current request with the new access token in the X-JXC-TOKEN header. An empty cache, an
 * answer with no access token, or any exception leads to a built response with code 43001 that
 * reuses the given response's body.
 */
package com.pritania.app.android.travel.support.interceptor;

import android.text.TextUtils;

import com.pritania.app.android.travel.data.model.api.Token;
import com.pritania.app.android.travel.data.network.AccountApi;
import com.pritania.app.android.travel.data.remote.client.ApiClient;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.comm.CacheUtils;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Response;

public class TokenRefreshInterceptor implements TokenInterceptor {

    @Override
    public Response interceptRequest(Interceptor.Chain chain, Response response) {
        return refreshToken(chain, response);
    }

    @Override
    public Response interceptResponse(Interceptor.Chain chain, Response response) {
        return refreshToken(chain, response);
    }

    /**
     * Refreshes the cached token and retries the request with the new one;
     * otherwise answers with a 43001 response. One call at a time: a refresh token is good for
     * one refresh, so a call that waited refreshes with the token the one before it cached.
     */
    private static synchronized Response refreshToken(Interceptor.Chain chain, Response response) {
        try {
            // The token is read from the auth cache file under PREF_USER_TOKEN, the same key that
            // is rewritten below.
            Token token = CacheUtils.getInstance(CacheUtils.getAuthCacheFile()).getParcelable("PREF_USER_TOKEN", Token.CREATOR);
            if(ObjectsUtil.isNotEmpty(token)) {
                // The call is executed synchronously on the interceptor's thread, so it blocks
                // until the refresh endpoint answers.
                retrofit2.Call<Token> call = ApiClient.getInstance().getRetrofit().create(AccountApi.class).refreshToken(token.getAccessToken(), token.getRefreshToken());
                timber.log.Timber.d("--------->refreshing token");
                Token remoteToken = call.execute().body();
                if(remoteToken != null && !TextUtils.isEmpty(remoteToken.getAccessToken())) {
                    timber.log.Timber.d("--------->new token received");
                    // The old entry is removed before the new token is put, so the cache keeps
                    // only the refreshed token.
                    CacheUtils.getInstance(CacheUtils.getAuthCacheFile())
                            .remove("PREF_USER_TOKEN");
                    CacheUtils.getInstance(CacheUtils.getAuthCacheFile())
                            .put("PREF_USER_TOKEN", remoteToken);
                    // header() replaces any existing X-JXC-TOKEN value; the rest of the chain's
                    // request is kept.
                    return chain.proceed(
                            chain.request().newBuilder().header("X-JXC-TOKEN", remoteToken.getAccessToken()).build()
                    );
                }
            } else {
                timber.log.Timber.d("------ token cache is null!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Response.Builder()
                .protocol(Protocol.HTTP_1_1)
                .body(response.body())
                .request(chain.request())
                .code(43001)
                .message("Token异常！")
                .build();
    }
}
