/*
 * setAdapter reads the adapter's list and asks the adapter for one component per item. It routes
 * each component's clicks back to the adapter and adds the components as children. onMeasure then
 * sums the visible children's heights and takes their widest width, and onLayout stacks them from
 * the top. The components list caches children by index for the current adapter and is emptied on
 * every setAdapter, so each adapter gets new components.
 */
package com.pritania.uikit.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pritania.uikit.ui.model.EzAttachmentInfo;
import com.pritania.uikit.ui.widget.EzAttachmentComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stacks the attachment components supplied by an {@link EzAttachmentAdapter} vertically.
 */
public class EzAttachmentView extends ViewGroup {

    /**
     * Components indexed by item position; setAdapter clears and refills this list.
     */
    private List<EzAttachmentComponent> components;
    private EzAttachmentAdapter adapter;
    /**
     * The adapter's list as of the last setAdapter call. It is null until then, and onLayout
     * places nothing while it is null.
     */
    private List<EzAttachmentInfo> attachmentInfos;
    private int hSpace = 0;
    private int vSpace = 0;


    public EzAttachmentView(Context context) {
        super(context, null);
        initComponents();
    }

    public EzAttachmentView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        initComponents();
    }

    public EzAttachmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initComponents();
    }

    /**
     * Nothing is placed before an adapter is set. Visible children are stacked top to bottom, from
     * this view's own left edge; GONE children take no space.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if (attachmentInfos == null) {
            return;
        }

        int count = getChildCount();
        int currentTop = 0;
        for (int index = 0; index < count; index++) {
            View childView = getChildAt(index);
            if (childView.getVisibility() != GONE) {
                int height = childView.getMeasuredHeight();
                int width = childView.getMeasuredWidth();
                // Each child keeps its measured width and starts at x 0. For example, heights 40
                // and 60 give tops of 0 and 40, and the stack ends at 100.
                childView.layout(0, currentTop, width, currentTop + height);
                currentTop += height;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set here by super is replaced by setMeasuredDimension below. Children are
        // measured with this view's own specs, so each may use the full width offered.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int maxContainerHeight = 0;
        int maxContainerWidth = 0;

        int count = getChildCount();
        // Visible heights are added while the width takes the maximum. Children of 200x40 and
        // 150x60 give content of 200 wide and 100 tall.
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                maxContainerHeight += child.getMeasuredHeight();
                maxContainerWidth = Math.max(maxContainerWidth, child.getMeasuredWidth());
            }
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        // EXACTLY keeps the parent's size. AT_MOST takes the content size capped by the limit, so
        // content of 100 under a limit of 80 gives 80. UNSPECIFIED takes the content size.
        if (MeasureSpec.EXACTLY != widthMode) {
            if (MeasureSpec.AT_MOST == widthMode) {
                width = Math.min(maxContainerWidth, width);
            } else {
                width = maxContainerWidth;
            }
        }

        if (MeasureSpec.EXACTLY != heightMode) {
            if (MeasureSpec.AT_MOST == heightMode) {
                height = Math.min(maxContainerHeight, height);
            } else {
                height = maxContainerHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Every constructor calls this, so the cache exists before setAdapter can use it.
     */
    private void initComponents() {
        components = new ArrayList<>();
    }

    /**
     * 设置适配器
     */
    public void setAdapter(@NonNull final EzAttachmentAdapter adapter) {
        // Stored first because getComponent and the click listeners read this field.
        this.adapter = adapter;
        // The previous adapter's components are dropped, so each call shows only this adapter's.
        removeAllViews();
        components.clear();
        attachmentInfos = adapter.getEzAttachmentInfoList();
        // A null or empty list leaves the view with no children.
        if (attachmentInfos != null && attachmentInfos.size() > 0) {
            for (int index = 0; index < attachmentInfos.size(); index++) {
                EzAttachmentComponent component = getComponent(index);
                // A null component ends setAdapter at once, so later items, requestLayout and
                // invalidate are skipped.
                if (component == null) {
                    return;
                }
                addView(component);
            }
        }

        // requestLayout runs onMeasure and onLayout again for the new children, and invalidate
        // schedules a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * Components are kept by index for the current adapter. The click listener captures the index
     * but reads the adapter's list at click time.
     */
    private EzAttachmentComponent getComponent(final int index) {
        EzAttachmentComponent component = null;
        if (index < components.size()) {
            component = components.get(index);
        } else {
            // Null convertView and parent are passed because the adapter's getView ignores both.
            component = adapter.getView(index, null, null);
            component.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index captured at creation is used against the list the adapter holds at
                    // click time. If that list has been replaced since, the index refers into the
                    // new list.
                    adapter.onAttachmentItemClick(getContext(), (EzAttachmentComponent) v, index, adapter.getEzAttachmentInfoList());
                }
            });
            components.add(component);
        }
        return component;
    }
}
