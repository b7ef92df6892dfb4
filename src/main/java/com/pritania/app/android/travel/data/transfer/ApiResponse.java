package com.pritania.app.android.travel.data.transfer;

import java.io.IOException;

import retrofit2.Response;

/**
 * The outcome of a Retrofit call: the HTTP (or business) code, the body on success and the
 * error message otherwise. A thrown failure becomes code 500 with the throwable's message.
 */
public class ApiResponse<T> {
    public final int code;
    public final T data;
    public final String errorMessage;

    public ApiResponse(Throwable error) {
        code = 500;
        data = null;
        errorMessage = error.getMessage();
    }

    public ApiResponse(Response<T> response) {
        code = response.code();
        if (response.isSuccessful()) {
            data = response.body();
            errorMessage = null;
        } else {
            // ErrorInterceptor puts the server's message in the status line; the body is the
            // fallback.
            String message = response.message();
            if (message == null || message.isEmpty()) {
                message = null;
                if (response.errorBody() != null) {
                    try {
                        message = response.errorBody().string();
                    } catch (IOException ignored) {
                    }
                }
            }
            data = null;
            errorMessage = message;
        }
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
