/*
 * Shows a list of picture addresses in a full-screen black dialog, one page each, through a
 * ViewPager whose adapter builds a fresh EzImageView for every page. Each page gets the
 * placeholder first, then is handed to the loader with its address and the screen width in pixels.
 * show(urls, selected) replaces the list, refreshes the adapter and jumps to the selected page
 * before the dialog appears.
 */
package com.pritania.uikit.ui.widget.ezimage;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.pritania.uikit.ui.widget.ezimage.loader.EzImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen viewer that pages through pictures, starting at the selected one; a tap on a
 * picture closes it.
 */
public class EzImageSee extends Dialog {
    private final EzImageLoader imageLoader;
    private final int defaultImage;
    private final ViewPager pager;
    private final List<String> urls = new ArrayList<>();

    /**
     * Package-private; ImageSeeBuilder builds it with a loader and a placeholder, either of which
     * may be unset.
     */
    EzImageSee(Context context, EzImageLoader imageLoader, int defaultImage) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.imageLoader = imageLoader;
        this.defaultImage = defaultImage;
        pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page view is its own key because instantiateItem returns it.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                EzImageView page = new EzImageView(container.getContext());
                // Zero means no placeholder.
                if (EzImageSee.this.defaultImage != 0) {
                    page.setImageResource(EzImageSee.this.defaultImage);
                }
                if (EzImageSee.this.imageLoader != null) {
                    EzImageSee.this.imageLoader.loadImage(page, urls.get(position),
                            container.getResources().getDisplayMetrics().widthPixels);
                }
                // A tap on any page closes the viewer.
                page.setOnClickListener(v -> dismiss());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(pager);
    }

    /** Shows the pictures, opening at selectedUrl (or the first one). */
    public void show(List<String> imageUrls, String selectedUrl) {
        urls.clear();
        if (imageUrls != null) {
            urls.addAll(imageUrls);
        }
        // The count must be refreshed before setCurrentItem so the pager accepts the new position.
        pager.getAdapter().notifyDataSetChanged();
        // indexOf gives -1 for a missing or null address, which becomes page 0; false jumps there
        // without animation.
        pager.setCurrentItem(Math.max(0, urls.indexOf(selectedUrl)), false);
        show();
    }
}
