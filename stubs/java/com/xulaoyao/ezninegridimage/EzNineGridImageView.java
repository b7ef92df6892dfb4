// Stand-in for the com.xulaoyao ezninegridimage library (a personal library, no registry
// artifact): lays out up to nine ImageViews, one wide image alone, four as two by two, otherwise
// three to a row, square cells, and asks its adapter to load each and to handle clicks on it.
package com.xulaoyao.ezninegridimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class EzNineGridImageView extends ViewGroup {

    /** Loads the image at url into the view, for every grid (set once, globally). */
    public interface ImageLoader {
        void loadImage(Context context, ImageView imageView, String url);
    }

    private static final int MAX_IMAGES = 9;
    private static ImageLoader imageLoader;

    private final int gap;
    private EzNineGridImageViewAdapter adapter;
    private int columns = 3;

    public EzNineGridImageView(Context context) {
        this(context, null);
    }

    public EzNineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    public static void setImageLoaderListener(ImageLoader loader) {
        imageLoader = loader;
    }

    static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setAdapter(EzNineGridImageViewAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        final List<EzImage> images = adapter == null ? null : adapter.getImageList();
        int count = images == null ? 0 : Math.min(images.size(), MAX_IMAGES);
        columns = count == 4 ? 2 : Math.min(count, 3);
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(v -> adapter.onImageItemClick(adapter.getContext(), this, index, images));
            addView(imageView);
            adapter.onDisplayImage(adapter.getContext(), imageView, images.get(i));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int content = width - getPaddingLeft() - getPaddingRight();
        // A lone image takes two thirds of the width, the others share the width by three.
        int cell = count == 1 ? content * 2 / 3 : (content - 2 * gap) / 3;
        int rows = (count + columns - 1) / columns;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(width, getPaddingTop() + getPaddingBottom() + rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % columns) * (cell + gap);
            int top = getPaddingTop() + (i / columns) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
