package com.pritania.app.android.travel.data.model.api;

/**
 * How many of the user's travelogues are in one state (draft, in review, published, failed).
 */
public class TourStateBean {
    private int status;
    private int count;

    public int getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }
}
