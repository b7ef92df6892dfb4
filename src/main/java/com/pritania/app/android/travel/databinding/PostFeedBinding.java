/*
 * Connects a post-editing screen's layout to its included bindings: a toolbar, two post items and
 * a button bar. Typed setters record each variable and set a distinct bit in mDirtyFlags;
 * setContent is the exception and only stores its value. A later executeBindings pass takes those
 * bits and pushes each changed value into the matching child binding, then flushes every child in
 * a fixed order. Several values are routed across children: the item given to setPublisher ends up
 * in postItemTop's detail, and the value given to setToolbarConfig ends up in the toolbar.
 */
package com.pritania.app.android.travel.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class PostFeedBinding extends android.databinding.ViewDataBinding  {

    /**
     * Slot 0 includes toolbar_default at slot 2. Slot 1 includes jx_post_item twice (slots 3 and
     * 4) and jx_file_box_button_layout at slot 5.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 6 to 14. These views are exposed as public fields and receive no
     * bound values here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.support.design.widget.TabLayout postHeaderTab;
    @Nullable
    private com.pritania.uikit.vo.AttachmentActionListener mPost;
    @NonNull
    public final android.widget.LinearLayout homeworkLayout;
    @NonNull
    public final android.widget.LinearLayout feedLayout;
    @NonNull
    public final com.nornelin.ezaudioinputlib.view.EzAudioInputView audioInputView;
    @Nullable
    public final com.pritania.wiget.uikit.binding.ImageButtonBarBinding fileBoxButtons;
    @Nullable
    public final com.pritania.wiget.uikit.binding.PostItemBinding postItemBottom;
    @Nullable
    public final com.pritania.wiget.uikit.binding.PostItemBinding postItemTop;
    @NonNull
    public final android.widget.RelativeLayout postFeedLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView attachmentList;
    @NonNull
    public final android.support.v4.widget.NestedScrollView postBodyScroll;
    @NonNull
    public final android.widget.TextView contentTitle;
    @NonNull
    public final android.widget.EditText issueContent;
    @NonNull
    public final android.widget.LinearLayout toggleLayout;
    @Nullable
    private com.pritania.uikit.vo.PostContent mContent;
    @Nullable
    public final com.pritania.app.android.travel.databinding.ToolbarDefaultBinding toolbar;
    @Nullable
    private com.pritania.uikit.vo.SettingItem mTeam;
    @Nullable
    private com.pritania.uikit.vo.SettingItem mDetail;
    @Nullable
    private java.lang.Boolean mShowHomework;
    @Nullable
    private com.pritania.app.android.travel.vo.ToolbarConfig mPublisher;
    @Nullable
    private  com.pritania.uikit.vo.SettingItem.Attachment mBody;
    /**
     * Bits: 0x10 mPost, 0x40 mTeam, 0x80 mDetail, 0x100 mShowHomework, 0x200 mPublisher, 0x400
     * mBody, 0x800 mFooter, 0x1000 full rebind. The initial -1 marks all bits dirty.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private  com.pritania.uikit.vo.SettingItem.Attachment mFooter;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_default"},
            new int[] {2},
            new int[] {com.pritania.app.android.travel.R.layout.toolbar_default});
        sIncludes.setIncludes(1, 
            new String[] {"jx_post_item","jx_post_item","jx_file_box_button_layout"},
            new int[] {3,4,5},
            new int[] {com.pritania.app.android.travel.R.layout.jx_post_item,com.pritania.app.android.travel.R.layout.jx_post_item,com.pritania.app.android.travel.R.layout.jx_file_box_button_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.feed_post_tab_layout_post_header, 6);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.rl_post_feed, 7);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.sv_post_body, 8);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.toggle_layout, 9);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.linear_layout_homework, 10);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.team_feed_post_content_title, 11);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.team_issue_content, 12);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.rv_news_post_attachment, 13);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.post_ez_audio_input_view, 14);
    }

    public PostFeedBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        // Fills 15 slots: 0 contentLayout, 1 feedLayout, 2 to 5 the included bindings, 6 to 14 the
        // id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.contentLayout = ((android.widget.LinearLayout) bindings[0]);
        // Clears the tag that mapBindings used to find this view, so the view is left with no tag.
        this.contentLayout.setTag(null);
        this.postHeaderTab = ((android.support.design.widget.TabLayout) bindings[6]);
        this.toolbar = (com.pritania.app.android.travel.databinding.ToolbarDefaultBinding) bindings[2];
        // Registers the toolbar binding as contained in this one; the post items and button bar
        // below are registered the same way.
        setContainedBinding(this.toolbar);

        this.homeworkLayout = ((android.widget.LinearLayout) bindings[10]);
        this.feedLayout = ((android.widget.LinearLayout) bindings[1]);
        this.feedLayout.setTag(null);
        this.audioInputView = ((com.nornelin.ezaudioinputlib.view.EzAudioInputView) bindings[14]);
        this.fileBoxButtons = (com.pritania.wiget.uikit.binding.ImageButtonBarBinding) bindings[5];
        setContainedBinding(this.fileBoxButtons);

        this.postItemBottom = (com.pritania.wiget.uikit.binding.PostItemBinding) bindings[4];
        setContainedBinding(this.postItemBottom);

        this.postItemTop = (com.pritania.wiget.uikit.binding.PostItemBinding) bindings[3];
        setContainedBinding(this.postItemTop);

        this.postFeedLayout = ((android.widget.RelativeLayout) bindings[7]);
        this.attachmentList = ((android.support.v7.widget.RecyclerView) bindings[13]);
        this.postBodyScroll = ((android.support.v4.widget.NestedScrollView) bindings[8]);
        this.contentTitle = ((android.widget.TextView) bindings[11]);
        this.issueContent = ((android.widget.EditText) bindings[12]);
        this.toggleLayout = ((android.widget.LinearLayout) bindings[9]);
        // Stores this binding on the root view so it can be looked up from the view.
        setRootTag(root);
        // invalidate all to evaluate expressions
        invalidateAll();
    }
    /**
     * Resets the flags to 0x1000 alone. Each per-variable mask in executeBindings also contains
     * 0x1000, so the next pass pushes every value. All four children are invalidated as well.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 4096;
        }
        toolbar.invalidateAll();
        postItemTop.invalidateAll();
        postItemBottom.invalidateAll();
        fileBoxButtons.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true as soon as this binding or any of the four included bindings has pending work,
     * in the same order the children are flushed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (postItemTop.hasPendingBindings()) {
            return true;
        }
        if (postItemBottom.hasPendingBindings()) {
            return true;
        }
        if (fileBoxButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setBody((com.pritania.uikit.vo.AttachmentActionListener) variable);
        }
        else if (75 == variableId) {
            setContent((com.pritania.uikit.vo.PostContent) variable);
        }
        else if (96 == variableId) {
            setPublisher((com.pritania.uikit.vo.SettingItem) variable);
        }
        else if (24 == variableId) {
            setDetail((com.pritania.uikit.vo.SettingItem) variable);
        }
        else if (52 == variableId) {
            setShowHomework((java.lang.Boolean) variable);
        }
        else if (40 == variableId) {
            setToolbarConfig((com.pritania.app.android.travel.vo.ToolbarConfig) variable);
        }
        else if (23 == variableId) {
            setAttachment((com.pritania.uikit.vo.SettingItem.Attachment) variable);
        }
        else if (97 == variableId) {
            setFooter((com.pritania.uikit.vo.SettingItem.Attachment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores into mPost under bit 0x10. executeBindings hands this value to fileBoxButtons.
     */
    public void setBody(@Nullable com.pritania.uikit.vo.AttachmentActionListener Post) {
        this.mPost = Post;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setContent(@Nullable com.pritania.uikit.vo.PostContent Content) {
        this.mContent = Content;
    }
    /**
     * Stores into mTeam under bit 0x40. executeBindings passes it to postItemTop.setDetail.
     */
    public void setPublisher(@Nullable com.pritania.uikit.vo.SettingItem Team) {
        this.mTeam = Team;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }
    public void setDetail(@Nullable com.pritania.uikit.vo.SettingItem Detail) {
        this.mDetail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    /**
     * A null value is kept as is and only becomes false at bind time, through safeUnbox.
     */
    public void setShowHomework(@Nullable java.lang.Boolean ShowHomework) {
        this.mShowHomework = ShowHomework;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    /**
     * Stores into mPublisher under bit 0x200. executeBindings hands it to toolbar.setItem.
     */
    public void setToolbarConfig(@Nullable com.pritania.app.android.travel.vo.ToolbarConfig ToolbarConfig) {
        this.mPublisher = ToolbarConfig;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    /**
     * Stores into mBody under bit 0x400. It becomes postItemBottom's body.
     */
    public void setAttachment(@Nullable com.pritania.uikit.vo.SettingItem.Attachment Body) {
        this.mBody = Body;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    /**
     * Stores into mFooter under bit 0x800. It becomes postItemTop's body.
     */
    public void setFooter(@Nullable com.pritania.uikit.vo.SettingItem.Attachment Footer) {
        this.mFooter = Footer;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pritania.uikit.vo.AttachmentActionListener post = mPost;
        com.pritania.uikit.vo.SettingItem team = mTeam;
        com.pritania.uikit.vo.SettingItem detail = mDetail;
        java.lang.Boolean showHomework = mShowHomework;
        com.pritania.app.android.travel.vo.ToolbarConfig publisher = mPublisher;
        com.pritania.uikit.vo.SettingItem.Attachment body = mBody;
        com.pritania.uikit.vo.SettingItem.Attachment footer = mFooter;

        // Each mask pairs one variable's bit with 0x1000. For example, after setDetail alone the
        // flags are 0x80, so only dirtyFlagsDetail (0x80 & 0x1080) is non-zero, and
        // postItemBottom.setDetail is the only child call before the flushes.
        long dirtyFlagsPost = dirtyFlags & 0x1010L;
        long dirtyFlagsTeam = dirtyFlags & 0x1040L;
        long dirtyFlagsDetail = dirtyFlags & 0x1080L;
        long dirtyFlagsShowHomework = dirtyFlags & 0x1100L;
        long dirtyFlagsPublisher = dirtyFlags & 0x1200L;
        long dirtyFlagsBody = dirtyFlags & 0x1400L;
        long dirtyFlagsFooter = dirtyFlags & 0x1800L;
        boolean showHomeworkValue = false;

        // safeUnbox turns a null Boolean into false, so postItemBottom always receives a primitive
        // value.
        if ((dirtyFlagsShowHomework) != 0) {
            showHomeworkValue = safeUnbox(showHomework);
        }
        if ((dirtyFlagsPublisher) != 0) {
            this.toolbar.setItem(publisher);
        }
        if ((dirtyFlagsPost) != 0) {
            this.fileBoxButtons.setItem(post);
        }
        // postItemBottom receives three values, showHomework, detail and body, each under its own
        // bit, so changing one does not resend the others.
        if ((dirtyFlagsShowHomework) != 0) {
            this.postItemBottom.setShowHomework(showHomeworkValue);
        }
        if ((dirtyFlagsDetail) != 0) {
            this.postItemBottom.setDetail(detail);
        }
        if ((dirtyFlagsBody) != 0) {
            this.postItemBottom.setBody(body);
        }
        // postItemTop receives team as its detail and footer as its body.
        if ((dirtyFlagsTeam) != 0) {
            this.postItemTop.setDetail(team);
        }
        if ((dirtyFlagsFooter) != 0) {
            this.postItemTop.setBody(footer);
        }
        // Runs every child's pending bindings immediately, toolbar first and fileBoxButtons last,
        // so the values set above are applied in this same pass.
        executeBindingsOn(toolbar);
        executeBindingsOn(postItemTop);
        executeBindingsOn(postItemBottom);
        executeBindingsOn(fileBoxButtons);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
