package com.pritania.app.android.travel.data.model.api;

/**
 * The answer to publishing a travelogue or notice; it carries nothing the app reads.
 */
public class AddNewsResult {
}
