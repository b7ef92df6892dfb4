package com.pritania.app.android.travel.ui.feature.team.feed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.ui.common.TabPagerAdapter;
import com.pritania.app.android.travel.ui.widget.BadgeView;

import java.util.List;

/**
 * Tab pages with titles and a badge count each. The count list is kept as given, so a caller
 * that changes a count and asks for the tab views again shows the new count.
 */
public class FeedFragmentPagerAdapter extends TabPagerAdapter {

    private final Context context;
    private final List<Integer> badgeCounts;

    public FeedFragmentPagerAdapter(FragmentActivity activity, FragmentManager fm, List<Fragment> fragments,
                                    List<String> titles, List<Integer> badgeCounts) {
        super(fm, fragments, titles);
        this.context = activity;
        this.badgeCounts = badgeCounts;
    }

    /**
     * A tab's custom view: its title, blue when the tab is selected, and a badge with its count
     * when the count is above 0.
     */
    public View createTabView(int position) {
        FrameLayout tabView = new FrameLayout(context);
        TextView titleText = new TextView(context);
        titleText.setText(getPageTitle(position));
        titleText.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{ContextCompat.getColor(context, R.color.jx_theme_blue),
                        ContextCompat.getColor(context, R.color.txt989898)}));
        tabView.addView(titleText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Integer count = badgeCounts.get(position);
        if (count != null && count > 0) {
            BadgeView badgeView = new BadgeView(context);
            badgeView.setBadgeMargin(0, 0, 0, 0);
            badgeView.setTextSize(10);
            badgeView.setText(String.valueOf(count));
            tabView.addView(badgeView);
        }
        return tabView;
    }
}
