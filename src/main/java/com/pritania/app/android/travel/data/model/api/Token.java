/*
 * Carries the two token strings and lets Android pass them between components as a Parcelable.
 * writeToParcel and the Parcel constructor must agree on field order.
 */
package com.pritania.app.android.travel.data.model.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The access token sent with every call, and the refresh token that renews it.
 */
public class Token implements Parcelable {
    private String accessToken;
    private String refreshToken;

    public Token() {
    }

    protected Token(Parcel in) {
        // Reads in the order writeToParcel writes, access token first and then refresh token;
        // changing either side alone would swap the two values.
        accessToken = in.readString();
        refreshToken = in.readString();
    }

    public static final Creator<Token> CREATOR = new Creator<Token>() {
        @Override
        public Token createFromParcel(Parcel in) {
            return new Token(in);
        }

        @Override
        public Token[] newArray(int size) {
            return new Token[size];
        }
    };

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessToken);
        dest.writeString(refreshToken);
    }

    @Override
    public String toString() {
        return "Token{accessToken='" + accessToken + "', refreshToken='" + refreshToken + "'}";
    }
}
