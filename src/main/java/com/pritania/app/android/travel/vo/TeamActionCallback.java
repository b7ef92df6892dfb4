package com.pritania.app.android.travel.vo;

/**
 * The empty feed's three posting actions: its first action posts homework (a dated item), the
 * bottom action a notice, its title an announcement.
 */
public abstract class TeamActionCallback extends EmptyStateViewModel {
    public abstract void onSendDateClick();

    public abstract void onSendPhotoClick();

    public abstract void onSendRecipeClick();

    @Override
    public void onEmptyActionClick() {
        onSendDateClick();
    }

    @Override
    public void onBottomActionClick() {
        onSendPhotoClick();
    }

    @Override
    public void onEmptyTitleClick() {
        onSendRecipeClick();
    }
}
