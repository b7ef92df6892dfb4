/*
 * Extends the nine-grid image adapter so that tapping an image keeps the base click handling and
 * also passes that image's URL to a callback supplied at construction.
 */
package com.pritania.app.android.travel.ui.feature.team.detail.base;

import android.content.Context;

import com.xulaoyao.ezninegridimage.EzImage;
import com.xulaoyao.ezninegridimage.EzNineGridImageView;
import com.xulaoyao.ezninegridimage.EzNineGridImageViewAdapter;

import java.util.List;

public class DetailEzNineGridImageViewAdapter extends EzNineGridImageViewAdapter {

    /**
     * Optional; when null, taps get only the base behaviour.
     */
    private ImageClickCallback clickCallback;

    public DetailEzNineGridImageViewAdapter(Context context, List<EzImage> imageList, ImageClickCallback clickCallback) {
        super(context, imageList);
        this.clickCallback = clickCallback;
    }

    // 点击查看图片
    @Override
    protected void onImageItemClick(Context mContext, EzNineGridImageView nineGridImageView, int index, List<EzImage> list) {
        super.onImageItemClick(mContext, nineGridImageView, index, list);
        if(clickCallback != null) {
            // The index comes from the grid and is used directly into the same list.
            clickCallback.onImageClick(list.get(index).getUrl());
        }
    }
}
