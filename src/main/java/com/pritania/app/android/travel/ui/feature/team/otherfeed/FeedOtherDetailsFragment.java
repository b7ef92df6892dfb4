/*
 * Shows a fixed layout with no arguments, state or view model; the view is inflated without
 * attaching it, so the fragment manager adds it to the container.
 */
package com.pritania.app.android.travel.ui.feature.team.otherfeed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritania.app.android.travel.R;

public class FeedOtherDetailsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feed_other_details_fragment,
                container, false);
    }
}
