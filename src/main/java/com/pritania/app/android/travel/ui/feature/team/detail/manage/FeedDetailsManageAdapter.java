/*
 * Renders one homework submission per list row. bindSubmit fills the row binding from a
 * HomeworkSubmitBean: teacher remarks become a comment list, image files become a nine-grid view
 * and other files become an attachment list. The diff callbacks tell the base list adapter which
 * rows hold the same submission and when a row needs redrawing. Clicks on the rate view, on grid
 * images and on attachments all go out through the one ClickCallback given to the constructor,
 * which may be null. The status field, set through setStatus, is read at bind time to decide
 * whether the rate view shows.
 */
package com.pritania.app.android.travel.ui.feature.team.detail.manage;

import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.FeedDetailsManageItemBinding;
import com.pritania.app.android.travel.data.model.api.AttachmentBean;
import com.pritania.app.android.travel.data.model.api.HomeworkSubmitBean;
import com.pritania.app.android.travel.data.model.db.CommentBean;
import com.pritania.app.android.travel.ui.common.DataBoundListAdapter;
import com.pritania.app.android.travel.ui.common.DataBoundViewHolder;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.uikit.ui.geometry.FileHasher;
import com.pritania.uikit.ui.model.CommentInfo;
import com.pritania.uikit.ui.model.EzAttachmentInfo;
import com.pritania.uikit.ui.view.EzAttachmentAdapter;
import com.pritania.uikit.ui.widget.EzAttachmentComponent;
import com.pritania.uikit.ui.widget.EzCommentListTextView;
import com.xulaoyao.ezninegridimage.EzImage;
import com.xulaoyao.ezninegridimage.EzNineGridImageView;
import com.xulaoyao.ezninegridimage.EzNineGridImageViewAdapter;
import logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds each list item into a FeedDetailsManageItemBinding. Every item must be a HomeworkSubmitBean,
 * because bindItem and the diff callbacks cast it without checking.
 */
public class FeedDetailsManageAdapter extends DataBoundListAdapter<Object, FeedDetailsManageItemBinding> {
    /**
     * Passed to DataBindingUtil.inflate so that the row's binding expressions use this component.
     */
    private final DataBindingComponent bindingComponent;
    /**
     * Kept so that new grid and attachment adapters can be built while binding.
     */
    private final Context context;

    /**
     * May be null, and every use below checks it before calling.
     */
    private final ClickCallback clickCallback;
    /**
     * Compared at bind time against 0 and 100100 to show or hide tvRate. Because 0 is the default,
     * the rate view shows until setStatus sets another value, and changing the value does not
     * redraw rows that are already bound.
     */
    private int status = 0;

    public FeedDetailsManageAdapter(Context context,
                                    DataBindingComponent bindingComponent,
                                    ClickCallback callback) {
        this.context = context;
        this.bindingComponent = bindingComponent;
        this.clickCallback = callback;
    }

    @Override
    protected FeedDetailsManageItemBinding createBinding(ViewGroup parent) {
        return inflateBinding(parent);
    }

    /**
     * Inflates without attaching to the parent, as a recycled row needs, and wires the rate click
     * once for each inflated binding.
     */
    protected FeedDetailsManageItemBinding inflateBinding(ViewGroup parent) {
        final FeedDetailsManageItemBinding delegate = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.feed_details_manage_list_item, parent, false, bindingComponent);

        // The bean is read from the binding at click time, not captured here, so after the row is
        // recycled a click reports the submission the row currently shows.
        delegate.tvRate.setOnClickListener(v -> {
            HomeworkSubmitBean submit = delegate.getSubmitBean();
            if (clickCallback != null) {
                clickCallback.onSubmitClick(submit);
            }
        });
        return delegate;
    }

    @Override
    protected void bind(FeedDetailsManageItemBinding binding, Object item) {
        bindSubmit(binding, (HomeworkSubmitBean) item);
    }

    /**
     * Rebuilds every part of the row from the bean on each call, so nothing from a previous
     * submission survives recycling.
     */
    protected void bindSubmit(FeedDetailsManageItemBinding binding, HomeworkSubmitBean submitBean) {
        binding.setSubmitBean(submitBean);

        Logger.debug("   ************** --------> bind : %s", submitBean);

        List<EzImage> images = new ArrayList<>();
        List<AttachmentBean> submitAnnex = submitBean.getSubmitAnnex();

        List<HomeworkSubmitBean.ReadContentBean> readContentBeans = submitBean.getReadContent();
        List<EzAttachmentInfo> ezAttaInfos = new ArrayList<>();
        List<AttachmentBean> readAnnexes = new ArrayList<>();

        // Hidden first on every bind, so a recycled row that last showed remarks drops them when
        // this submission has no entry with text.
        binding.commentList.setVisibility(View.GONE);
        if (readContentBeans != null && readContentBeans.size() > 0) {
            List<CommentBean> comments = new ArrayList<>();

            // Each read entry may add one comment, when its text is non-empty, and any number of
            // image attachments. Every comment built here takes the submission id as its comment
            // id.
            for (HomeworkSubmitBean.ReadContentBean contentBean : readContentBeans) {
                if (ObjectsUtil.isNotEmpty(contentBean.getReadContent())) {
                    CommentBean commentBean = new CommentBean();
                    commentBean.setCommentId(submitBean.getIssueSubmitId());
                    commentBean.setContent(contentBean.getReadContent());
                    commentBean.setProducerId(contentBean.getTeacherId());
                    commentBean.setProducerName(contentBean.getTeacherName());
                    comments.add(commentBean);
                }
                if (contentBean.getReadAnnex() != null && contentBean.getReadAnnex().size() > 0) {
                    for (AttachmentBean annex : contentBean.getReadAnnex()) {
                        // Only attachments whose extension FileHasher.isImage accepts are kept,
                        // and other read attachments are dropped here.
                        if (FileHasher.isImage(annex.getExt())) {
                            readAnnexes.add(annex);
                        }
                    }
                }
            }
            // showComments is reached only when at least one entry had text. Otherwise the comment
            // view stays hidden.
            if (comments != null && comments.size() > 0) {
                showComments(comments, binding.commentList);
            }
        }

        // Read images go into the grid first, and only for a submission marked read. Each URL is
        // the domain and the file key joined with File.separator, and an entry missing either part
        // is skipped.
        if (submitBean.isIsRead() && readAnnexes.size() > 0) {
            for (AttachmentBean annex : readAnnexes) {
                if (ObjectsUtil.isNotEmpty(annex.getDomain()) && ObjectsUtil.isNotEmpty(annex.getFileKey())) {
                    images.add(new EzImage(annex.getDomain() + File.separator + annex.getFileKey()));
                }
            }
        }
        if (submitAnnex != null && submitAnnex.size() > 0) {
            for (AttachmentBean attch : submitAnnex) {
                if (ObjectsUtil.isNotEmpty(attch.getDomain()) && ObjectsUtil.isNotEmpty(attch.getFileKey())) {
                    String url = attch.getDomain() + File.separator + attch.getFileKey();
                    // Submitted files of type 101102 go to the grid, and all others go to the
                    // attachment list. For a read submission, these submitted images show only
                    // when no read image was collected. For example, a read submission with 2 read
                    // images and 3 submitted images shows the 2 read ones, a read one with no read
                    // images shows the 3 submitted ones, and an unread one always shows the 3
                    // submitted ones.
                    if (attch.getFileType().equals(String.valueOf(101102))) {
                        if (submitBean.isIsRead()) { // read
                            if (readAnnexes.size() == 0) {
                                images.add(new EzImage(url));
                            }
                        } else { // no-read
                            images.add(new EzImage(url));
                        }
                    } else {
                        // Files that are not images keep their name, extension and numeric type
                        // for the attachment view.
                        EzAttachmentInfo info = new EzAttachmentInfo();
                        info.setUrl(url);
                        info.setTitle(attch.getFileName());
                        info.setExt(attch.getExt());
                        try {
                            info.setType(Integer.valueOf(attch.getFileType()));
                        } finally {
                            ezAttaInfos.add(info);
                        }
                    }
                }
            }
        }

        // Each view is shown only when it has entries and gets a fresh adapter on every bind.
        // Otherwise it is hidden, so a recycled row drops its old content.
        if (images != null && images.size() > 0) {
            binding.nineGridImage.setVisibility(View.VISIBLE);
            try {
                binding.nineGridImage.setAdapter(new DetailManageEzNineGridImageViewAdapter(context, images, clickCallback, submitBean));
            } catch (Exception e) {
            }
        } else {
            binding.nineGridImage.setVisibility(View.GONE);
        }
        if (ezAttaInfos != null && ezAttaInfos.size() > 0) {
            binding.attachmentView.setVisibility(View.VISIBLE);
            try {
                binding.attachmentView.setAdapter(new MyEzAttachmentAdapter(context, ezAttaInfos, clickCallback));
            } catch (Exception e) {
            }
        } else {
            binding.attachmentView.setVisibility(View.GONE);
        }
        // The watermark follows the read flag of the submission.
        binding.watermarkLayout.setShowWaterMark(submitBean.isIsRead());

        if(status == 0 || status == 100100) {
            binding.tvRate.setVisibility(View.VISIBLE);
        } else {
            binding.tvRate.setVisibility(View.GONE);
        }
    }

    /**
     * Passes straight through to the base onBindViewHolder with the payload list unchanged.
     */
    public void bindViewHolder(DataBoundViewHolder<FeedDetailsManageItemBinding> holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Two items count as the same when their issue submission ids are equal.
     */
    @Override
    protected boolean areItemsTheSame(Object oldItem, Object newItem) {
        return isSameIssue((HomeworkSubmitBean) oldItem, (HomeworkSubmitBean) newItem);
    }

    /**
     * Compared through ObjectsUtil.equals on the issue submission ids alone, so edits to other
     * fields still count as the same row.
     */
    protected boolean isSameIssue(HomeworkSubmitBean oldBean, HomeworkSubmitBean newBean) {
        return ObjectsUtil.equals(oldBean.getIssueSubmitId(), newBean.getIssueSubmitId());
    }

    @Override
    protected boolean areContentsTheSame(Object oldItem, Object newItem) {
        return isSameContent((HomeworkSubmitBean) oldItem, (HomeworkSubmitBean) newItem);
    }

    /**
     * submitAnnex, content and read content are compared, so a new remark redraws the row.
     */
    protected boolean isSameContent(HomeworkSubmitBean oldBean, HomeworkSubmitBean newBean) {
        return ObjectsUtil.equals(oldBean.getSubmitAnnex(), newBean.getSubmitAnnex())
                && ObjectsUtil.equals(oldBean.getContent(), newBean.getContent())
                && ObjectsUtil.equals(oldBean.getReadContent(), newBean.getReadContent());
    }

    @Override
    protected Object getChangePayload(Object oldItem, Object newItem) {
        // The payload is a Boolean from isSameReadContent: true when the read content lists are
        // equal and false when they differ.
        return isSameReadContent((HomeworkSubmitBean) oldItem, (HomeworkSubmitBean) newItem);
    }

    protected Object isSameReadContent(HomeworkSubmitBean oldBean, HomeworkSubmitBean newBean) {
        return ObjectsUtil.equals(oldBean.getReadContent(), newBean.getReadContent());
    }

    /**
     * Sets a limit of 6 and the labels for more, reply and collapse, converts each CommentBean
     * into a CommentInfo, then renders the list.
     */
    private void showComments(List<CommentBean> commentList, EzCommentListTextView commentList2) {
        commentList2.setMaxCount(6);
        commentList2.setMoreText("查看更多");
        commentList2.setReplyText("回复");
        commentList2.setCollapseText("收起");
        commentList2.setNameColor(-1);
        List<CommentInfo> comments = new ArrayList<>();
        CommentInfo info;
        for (CommentBean bean : commentList) {
            info = new CommentInfo()
                    .setId(bean.getCommentId())
                    .setComment(bean.getContent())
                    .setNickname(bean.getProducerName())
                    .setToNickname(bean.getConsumerName());
            comments.add(info);
        }
        // bindSubmit calls this only with a non-empty list, so from there the visible branch is
        // the one taken.
        if (comments == null || (comments != null && comments.size() == 0)) {
            commentList2.setVisibility(View.GONE);
        } else {
            commentList2.setVisibility(View.VISIBLE);
            commentList2.setData(comments).render();

            // A new listener is set on every call, and only the toggle does more than log.
            commentList2.setOnCommentListener(new EzCommentListTextView.OnCommentListener() {

                @Override
                public void onNickNameClick(int position, CommentInfo mInfo) {
                    Logger.debug("onNickNameClick  position = [" + position + "], mInfo = [" + mInfo + "]\r\n");
                }

                @Override
                public void onToNickNameClick(int position, CommentInfo mInfo) {
                    Logger.debug("onToNickNameClick  position = [" + position + "], mInfo = [" + mInfo + "]\r\n");
                }

                @Override
                public void onCommentItemClick(int position, CommentInfo mInfo) {
                    Logger.debug("onCommentItemClick  position = [" + position + "], mInfo = [" + mInfo + "]\r\n");
                }

                @Override
                public void onCommentItemLongClick(int position, CommentInfo mInfo) {
                    //---- 长按事件需要单独实现
                    Logger.debug("---- 长按事件需要单独实现");
                    Logger.debug("onCommentItemLongClick  position = [" + position + "], mInfo = [" + mInfo + "]\r\n");
                }

                @Override
                public void onToggleClick(boolean isClosed) {
                    Logger.debug("---- 收起：%s", isClosed);

                    // The toggle swaps the limit between the full comment count and 3, then
                    // renders again. With 10 comments, closing sets the limit to 10 and opening
                    // sets it to 3, and the starting limit of 6 is not set again here.
                    if (isClosed) {
                        commentList2.setMaxCount(comments.size());
                    } else {
                        commentList2.setMaxCount(3);
                    }
                    commentList2.render();
                }

                @Override
                public void onOtherClick() {
                    Logger.debug("onOtherClick\r\n");
                }
            });
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Implemented by the screen: onSubmitClick for the rate view, onImageClick with the submission
     * and the tapped image URL, and onAttachmentClick with the info and the tapped view.
     */
    public interface ClickCallback {
        void onSubmitClick(HomeworkSubmitBean submitBean);

        void onImageClick(HomeworkSubmitBean submitBean, String url);

        void onAttachmentClick(EzAttachmentInfo info, View view);
    }

    /**
     * Holds the submission so that an image tap can report which row it came from. The base
     * behaviour runs first, then the callback gets the URL at the tapped index.
     */
    private static class DetailManageEzNineGridImageViewAdapter extends EzNineGridImageViewAdapter {

        private ClickCallback clickCallback;
        private HomeworkSubmitBean hsb;

        public DetailManageEzNineGridImageViewAdapter(Context context, List<EzImage> mList, ClickCallback clickCallback, HomeworkSubmitBean hsb) {
            super(context, mList);
            this.clickCallback = clickCallback;
            this.hsb = hsb;
        }

        @Override
        protected void onImageItemClick(Context context, EzNineGridImageView nineGridImageView, int index, List<EzImage> list) {
            super.onImageItemClick(context, nineGridImageView, index, list);

            if (clickCallback != null) {
                clickCallback.onImageClick(hsb, list.get(index).getUrl());
            }
        }
    }

    /**
     * The two-argument constructor leaves clickCallback null, so taps then run only the base
     * behaviour and the log.
     */
    public static class MyEzAttachmentAdapter extends EzAttachmentAdapter {

        private ClickCallback clickCallback;

        public MyEzAttachmentAdapter(Context context, List<EzAttachmentInfo> mList, ClickCallback clickCallback) {
            super(context, mList);
            this.clickCallback = clickCallback;
        }

        public MyEzAttachmentAdapter(Context context, List<EzAttachmentInfo> mList) {
            super(context, mList);
        }

        @Override
        protected void onAttachmentItemClick(Context context, EzAttachmentComponent component, int index, List<EzAttachmentInfo> list) {
            super.onAttachmentItemClick(context, component, index, list);
            Logger.debug("----- attachment click item:%s", list.get(index).toString());

            if (clickCallback != null) {
                EzAttachmentInfo info = list.get(index);
                // Null entries in the list are skipped rather than reported.
                if (info != null) {
                    clickCallback.onAttachmentClick(info, component);
                }
            }
        }
    }
}
