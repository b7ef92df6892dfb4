/*
 * Contract for handlers that take an interceptor chain and a response, and return the response to
 * use.
 */
package com.pritania.app.android.travel.support.interceptor;

import okhttp3.Interceptor;
import okhttp3.Response;

public interface TokenInterceptor {

    Response interceptRequest(Interceptor.Chain chain, Response response);

    Response interceptResponse(Interceptor.Chain chain, Response response);
}
