/*
 * Keeps the Context the fragment was attached to and turns user-visible hints into
 * onVisibilityChanged calls that subclasses override. Nothing is reported until a subclass sets
 * rootView, and the ready flag switches the reporting off.
 */
package com.pritania.app.android.travel.ui.common;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

@Deprecated
public abstract class BaseFragment extends Fragment {

    protected Context context;
    public boolean ready;
    protected View rootView;
    private boolean userVisible = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
        }
        if (rootView == null) {
            return;
        }
        // When ready is set, even a true hint ends up here, so the flag raised above is reported
        // as onVisibilityChanged(false) and cleared at once. Only a visible hint while ready is
        // false reports true.
        if (ready || !isVisibleToUser) {
            if (userVisible) {
                onVisibilityChanged(false);
                userVisible = false;
            }
            return;
        }
        onVisibilityChanged(true);
    }

    protected void onVisibilityChanged(boolean visible) {
    }

}
