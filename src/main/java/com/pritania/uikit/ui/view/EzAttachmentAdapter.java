/*
 * Supplies EzAttachmentInfo items and builds a fresh EzAttachmentComponent for each position,
 * showing that item's voice or file attachment. EzAttachmentView reads the list through
 * getEzAttachmentInfoList and forwards component clicks to onAttachmentItemClick. That method does
 * nothing here and is meant to be overridden.
 */
package com.pritania.uikit.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pritania.uikit.ui.model.EzAttachmentInfo;
import com.pritania.uikit.ui.widget.EzAttachmentComponent;

import java.io.Serializable;
import java.util.List;

public class EzAttachmentAdapter extends BaseAdapter implements Serializable {
    /**
     * 上下文
     */
    protected Context mContext;

    /**
     * 数据源
     */
    private List<EzAttachmentInfo> mEzAttachmentInfoList;

    /**
     * The list is stored by reference, so later changes to it show through getCount and getItem.
     */
    public EzAttachmentAdapter(Context mContext, List<EzAttachmentInfo> mEzAttachmentInfoList) {
        this.mContext = mContext;
        this.mEzAttachmentInfoList = mEzAttachmentInfoList;
    }


    public List<EzAttachmentInfo> getEzAttachmentInfoList() {
        return mEzAttachmentInfoList;
    }

    /**
     * Replacing the list does not call notifyDataSetChanged. An EzAttachmentView shows the new
     * items only after setAdapter is called again.
     */
    public void setEzAttachmentInfoList(List<EzAttachmentInfo> attachmentInfoList) {
        this.mEzAttachmentInfoList = attachmentInfoList;
    }

    /**
     * Throws NullPointerException if the list is null; EzAttachmentView checks for null before it
     * asks for views.
     */
    @Override
    public int getCount() {
        return mEzAttachmentInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mEzAttachmentInfoList.get(position);
    }

    /**
     * The position doubles as the id, so an item's id changes when it moves in the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView and parent are ignored and a new component is built on every call, so nothing is
     * recycled. This is also why EzAttachmentView can pass null for both.
     */
    @Override
    public EzAttachmentComponent getView(final int position, View convertView, ViewGroup parent) {
        EzAttachmentComponent ezAttachmentComponent = new EzAttachmentComponent(mContext);
        ezAttachmentComponent.setVoiceOrFileLinearLayout(mEzAttachmentInfoList.get(position));
        return ezAttachmentComponent;
    }

    /**
     * 子类实现有需求重写该方法
     */
    protected void onAttachmentItemClick(final Context context, final EzAttachmentComponent ezAttachmentComponent,
                                         final int position, final List<EzAttachmentInfo> data) {
    }
}
