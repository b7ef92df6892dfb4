package com.pritania.app.android.travel.data.model.api;

/**
 * A yes-or-no answer of the server.
 */
public class RetBooleanBean {
    private boolean isTrue;

    public boolean isTrue() {
        return isTrue;
    }
}
