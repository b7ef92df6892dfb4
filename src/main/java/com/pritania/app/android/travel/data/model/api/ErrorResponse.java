/*
 * Holds an int code and a text message, created either empty for Gson to fill or directly through
 * the two-argument constructor.
 */
package com.pritania.app.android.travel.data.model.api;

import com.google.gson.annotations.SerializedName;

/**
 * The result of a call that returns no data: a code (200 on success) and a message.
 */
public class ErrorResponse {
    private int errcode;
    /**
     * Gson fills this from either the message key or the errmsg key, and the one that comes later
     * in the JSON wins if both appear; it is always written back as message.
     */
    @SerializedName(value = "message", alternate = "errmsg")
    private String message;

    public ErrorResponse() {
    }

    public ErrorResponse(int errcode, String message) {
        this.errcode = errcode;
        this.message = message;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ErrorResponse{errcode=" + errcode + ", message='" + message + "'}";
    }
}
