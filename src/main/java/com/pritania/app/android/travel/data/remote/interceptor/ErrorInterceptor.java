/*
 * Inspects each response body as JSON and turns application-level error payloads into responses
 * whose HTTP code and message carry the payload's error code and text. intercept() buffers the
 * body and skips encoded, empty or binary bodies. It then scans a JSON object's errcode, status
 * and message/errmsg entries, or takes the first decodable element of a JSON array. Token-missing
 * and token-expired cases go to the optional TokenInterceptor; other errors with a non-negative
 * code rebuild the response, and everything else passes through unchanged.
 */
package com.pritania.app.android.travel.data.remote.interceptor;

import android.util.Log;

import com.pritania.app.android.travel.data.model.api.ErrorResponse;
import com.pritania.app.android.travel.support.interceptor.TokenInterceptor;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import okio.Buffer;
import okio.BufferedSource;

public class ErrorInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Gson gson = new Gson();
    /**
     * May be null, in which case codes 40101 and 40102 get no special handling and go on to the
     * generic rebuild.
     */
    private TokenInterceptor tokenHandler;

    public ErrorInterceptor(TokenInterceptor tokenHandler) {
        this.tokenHandler = tokenHandler;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        ResponseBody responseBody = response.body();
        // Read before the body is touched; -1 means unknown length and still goes on to
        // inspection, and only an explicit 0 is skipped.
        long contentLength = responseBody.contentLength();
        timber.log.Timber.d(" ---- TokenHandlerInterceptor --");
        if (HttpHeaders.hasBody(response)) {
            // Any Content-Encoding other than identity (compared ignoring case), such as gzip,
            // leaves the body unparsed and the response untouched.
            if (isEncodedBody(response.headers())) {
                timber.log.Timber.d("HTTP (encoded body omitted)");
            } else if (contentLength != 0) {
                BufferedSource source = responseBody.source();
                // Pulls the whole body into the source's buffer without consuming it, so the same
                // ResponseBody can still be read later by the caller.
                source.request(Long.MAX_VALUE);// Buffer the entire body.
                Buffer buffer = source.buffer();

                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    try {
                        // A charset named in Content-Type overrides UTF-8; an unsupported one
                        // makes the interceptor give up and return the response as is.
                        charset = contentType.charset(UTF8);
                    } catch (UnsupportedCharsetException e) {
                        return response;
                    }
                }

                if (!isPlaintext(buffer)) {
                    timber.log.Timber.d("<-- END HTTP (binary "
                            + buffer.size() + "-byte body omitted)");
                    return response;
                }

                // These defaults hold when nothing in the body changes them: no error, code -1 and
                // a fixed fallback message.
                boolean isBizError = false;
                int errcode = -1;
                String errmsg = "未知错误！";

                try {
                    // Parsing a clone leaves the buffered bytes unread for downstream readers;
                    // text that is not JSON throws and lands in the outer catch.
                    JsonElement element = new JsonParser().parse(buffer.clone().readString(charset));
                    if (element.isJsonObject()) {
                        Set<Map.Entry<String, JsonElement>> set = element.getAsJsonObject().entrySet();
                        // Entries are read in object order, and the result depends on it. A
                        // message or errmsg entry is only taken when an errcode or status entry
                        // came before it, because errcode is still -1 otherwise.
                        for (Map.Entry<String, JsonElement> entry : set) {
                            if ("errcode".equals(entry.getKey())) {
                                try {
                                    // The value is rendered through its JSON text, so a number
                                    // such as 401 parses. A quoted "401" keeps its quotes and
                                    // fails, and is then recorded as code 555 with the exception
                                    // message. Either way the body counts as an error.
                                    errcode = Integer.valueOf(String.valueOf(entry.getValue()));
                                } catch (Exception e) {
                                    isBizError = true;
                                    errcode = 555;
                                    errmsg = e.getLocalizedMessage();
                                    continue;
                                }
                                isBizError = true;
                                continue;
                            }
                            if ("status".equals(entry.getKey())) {
                                // status sets the sentinel -200 whatever its value. It becomes an
                                // error only when a message follows, and since -200 is negative it
                                // never becomes the rebuilt response's code.
                                errcode = -200;
                            }
                            if ("message".equals(entry.getKey()) || "errmsg".equals(entry.getKey())) {
                                if (errcode == -200) {
                                    isBizError = true;
                                }
                                if (errcode != -1) {
                                    try {
                                        // Primitive values are taken as plain strings, and objects
                                        // or arrays as their JSON text. Example: status followed
                                        // by message "token is expired" sets code -200, then 40102
                                        // from the phrase, which routes the response to the token
                                        // handler.
                                        errmsg = entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : String.valueOf(entry.getValue());
                                        if (errmsg.toLowerCase().indexOf("token not found") > -1) {
                                            errcode = 40101;
                                        }
                                        if (errmsg.toLowerCase().indexOf("token is expire") > -1) {
                                            errcode = 40102;
                                        }
                                    } catch (Exception e) {
                                        errcode = 556;
                                        try {
                                            errmsg = e.getLocalizedMessage();
                                        } catch (Throwable throwable) {
                                        }
                                    }
                                }
                            }
                        }
                    } else if (element.isJsonArray()) {
                        // the first error object of the array is used
                        for (JsonElement e : element.getAsJsonArray()) {
                            try {
                                // Elements Gson cannot map are printed and skipped; the first
                                // non-null ErrorResponse wins even if its fields are empty.
                                ErrorResponse errorResponse = gson.fromJson(e, ErrorResponse.class);
                                if (errorResponse != null) {
                                    errcode = errorResponse.getErrcode();
                                    errmsg = errorResponse.getMessage();
                                    isBizError = true;
                                    break;
                                }
                            } catch (Exception e2) {
                                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e2);
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Any parse failure, such as a plain-text body, is reported as error 5557
                    // carrying the exception message.
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                    errcode = 5557;
                    isBizError = true;
                    errmsg = ex.getLocalizedMessage();
                }

                if (isBizError) {
                    // Token errors go to the handler, whose result replaces this response
                    // entirely; without a handler they fall through to the rebuild below.
                    if (errcode == 40101) {
                        if (tokenHandler != null) {
                            return tokenHandler.interceptRequest(chain, response);
                        }
                    } else if (errcode == 40102) {
                        if (tokenHandler != null) {
                            return tokenHandler.interceptResponse(chain, response);
                        }
                    }

                    timber.log.Timber.d("err code:%s,err:%s", errcode, errmsg);

                    // A null message or a negative code (the -1 default or the -200 status
                    // sentinel) keeps the original response. Otherwise the code replaces the HTTP
                    // status, including 0: errcode 0 with errmsg ok comes back as code 0, message
                    // ok. The rebuilt response keeps the buffered body and the request but none of
                    // the original headers.
                    if (errmsg != null && errcode >= 0) {
                        return new Response.Builder()
                                .protocol(Protocol.HTTP_1_1)
                                .body(responseBody)
                                .request(request)
                                .code(errcode)
                                .message(errmsg)
                                .build();
                    }
                }
            }
        } else {
            timber.log.Timber.d("END HTTP");
        }

        return response;
    }


    /**
     * Judges at most the first 64 bytes by decoding up to 16 code points; any ISO control
     * character other than whitespace means binary. A prefix that ends inside a multi-byte
     * character throws EOFException and counts as binary too, as does any other exception.
     */
    private boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    Log.d("-code-", "isPlaintext: " + codePoint);

                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            Log.d("-code-", "isPlaintext: " + e.getLocalizedMessage());
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            return false;
        } catch (Exception e) {
            Log.d("-code-", "isPlaintext: " + e.getLocalizedMessage());
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    private boolean isEncodedBody(Headers headers) {
        final String contentEncoding = headers.get("Content-Encoding");
        // A missing header or identity means the body bytes are readable as is.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
