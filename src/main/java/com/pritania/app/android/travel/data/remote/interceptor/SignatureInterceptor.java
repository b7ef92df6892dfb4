/*
 * Adds signing headers to each outgoing request: an app id, a five-character nonce, an MD5
 * signature over the request parameters, and the cached user token when one exists. Parameters
 * come from the query string for GET and from a form body for POST, PUT, DELETE and PATCH. Other
 * bodies and methods sign an empty parameter set.
 */
package com.pritania.app.android.travel.data.remote.interceptor;

import com.pritania.app.android.travel.data.model.api.Token;
import com.pritania.app.android.travel.util.EncryptUtil;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.Strings;
import com.pritania.app.android.travel.util.comm.CacheUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SignatureInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(sign(chain.request()));
    }

    private Request sign(Request request) {
        // Null for a non-form body, an empty form, or a method outside the handled set; the empty
        // map then signs only the secret and the nonce.
        Map<String, String> params = extractParams(request);

        if (params == null) {
            params = new HashMap<>();
        }

        // Generated per request and sent in X-JXC-NOSTR together with the signature it went into.
        String nostr = Strings.randomString(5);
        String sign = signWithSecret(params, nostr);

        Request.Builder requestBuilder = request.newBuilder()
                .addHeader("X-JXC-APPID", "APP_ID")
                .addHeader("X-JXC-NOSTR", nostr)
                .addHeader("X-JXC-SIGN", sign);

        // Failures reading the token cache are printed and swallowed, so the request still goes
        // out signed but without X-JXC-TOKEN.
        try {
            Token token = CacheUtils.getInstance(CacheUtils.getAuthCacheFile())
                    .getParcelable("PREF_USER_TOKEN", Token.CREATOR);
            if (ObjectsUtil.isNotEmpty(token)) {
                timber.log.Timber.d("----- cache token found");
                requestBuilder.addHeader("X-JXC-TOKEN", token.getAccessToken());
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }


        return requestBuilder.build();
    }


    /**
     * MD5签名
     */
    private String signWithSecret(Map<String, String> params, String nostr) {
        return md5Sign("APP_SECRET", nostr, params);
    }

    /**
     * MD5签名 算法
     */
    private String md5Sign(String secret, String nostr, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }

        String paramsStr = concatValues(params);
        // The hashed text is the values sorted by key, then the secret, then the nonce. Example:
        // params b=2 and a=1 with nonce n hash "12" + secret + n; the keys themselves are not
        // included.
        String queryString = paramsStr + secret + nostr;
        return EncryptUtil.md5(queryString);
    }

    private String concatValues(Map<String, String> params) {
        List<String> keys = new ArrayList<>();
        for (String key : params.keySet()) {
            keys.add(key);
        }
        // Sorting by key makes the signature independent of map iteration order.
        Collections.sort(keys);

        StringBuffer paramsValue = new StringBuffer();
        for (String key : keys) {
            // A null value is appended as the text null.
            paramsValue.append(params.get(key));
        }
        return paramsValue.toString();
    }

    /**
     * 获取 请求 参数
     */
    public static Map<String, String> extractParams(Request request) {
        String method = request.method();

        Map<String, String> params2 = null;
        if ("GET".equalsIgnoreCase(method)) {
            params2 = getQueryParams(request);
        } else if ("POST".equalsIgnoreCase(method)
                || "PUT".equalsIgnoreCase(method)
                || "DELETE".equalsIgnoreCase(method)
                || "PATCH".equalsIgnoreCase(method)) {
            RequestBody body = request.body();
            if (body != null) {
                if (body instanceof FormBody) {
                    return getFormParams(request);
                }
                if (body instanceof RequestBody) {

                }
            }
        }
        return params2;
    }

    /**
     * 获取URL中请求参数键值对
     */
    private static Map<String, String> getQueryParams(Request request) {
        HttpUrl httpUrl = request.url();

        Set<String> names = httpUrl.queryParameterNames();
        Map<String, String> params = null;
        if (names != null) {
            Iterator<String> it = names.iterator();
            int idx = 0;
            params = new HashMap<>();
            while (it.hasNext()) {
                String queryName = it.next();
                String querySeq = httpUrl.queryParameterValue(idx);
                params.put(queryName, querySeq);
                idx++;
            }
        }
        return params;
    }

    private static Map<String, String> getFormParams(Request request) {
        FormBody body = null;
        try {
            body = (FormBody) request.body();
        } catch (ClassCastException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        Map<String, String> params = null;
        if (body != null) {
            int bodysize = body.size();
            // An empty form yields null instead of an empty map.
            if (bodysize > 0) {
                params = new HashMap<>();
                for (int i = 0; i < bodysize; ++i) {
                    timber.log.Timber.d(" ------old  body form name : " + body.name(i) + " value:" + body.value(i));
                    // A repeated form name keeps its last value, since put overwrites the earlier
                    // one.
                    params.put(body.name(i), body.value(i));
                }
            }
        }
        return params;
    }
}
