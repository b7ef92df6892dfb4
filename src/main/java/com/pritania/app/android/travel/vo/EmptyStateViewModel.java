package com.pritania.app.android.travel.vo;

/**
 * The clicks an empty or error state offers. Each does nothing unless overridden.
 */
public abstract class EmptyStateViewModel {
    public void onActionClick() {
    }

    public void onRetryClick() {
    }

    public void onCancelClick() {
    }

    public void onEmptyActionClick() {
    }

    public void onBottomActionClick() {
    }

    public void onEmptyTitleClick() {
    }
}
