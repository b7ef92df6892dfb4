/*
 * Adapts a list of tour post detail rows (body content, body header, comment header and comments)
 * into data-bound RecyclerView items, choosing a layout from each row's numeric type. Each layout
 * resource id doubles as the view type, so getViewType and createBinding must stay in step. bind
 * wires clicks on the avatar, name, nested reply names and image rows to the shared
 * OnItemActionListener, which receives a comment id and nickname for replies, or an image URL and
 * size. Nested replies are rendered by setComments into a collapsible comment list view.
 */
package com.pritania.app.android.travel.ui.feature.team.tour;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.adapter.PostDetail;
import com.pritania.app.android.travel.data.model.db.CommentBean;
import com.pritania.app.android.travel.databinding.PostCommentBinding;
import com.pritania.app.android.travel.databinding.PostImageBinding;
import com.pritania.app.android.travel.ui.common.BaseViewHolder;
import com.pritania.app.android.travel.ui.common.MultiDataBoundRvAdapter;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.uikit.ui.model.CommentInfo;
import com.pritania.uikit.ui.widget.EzCommentListTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class TourNewsDetailAdapter extends MultiDataBoundRvAdapter<PostDetail> {
    private final DataBindingComponent dataBindingComponent;
    private final OnItemActionListener listener;

    /**
     * Callbacks raised from bound rows; a null listener is allowed, and every click handler checks
     * for it before calling.
     */
    public interface OnItemActionListener {
        void onReply(Long commentId, String toNickname);

        void onImageClick(String url, int width, int height);
    }

    public TourNewsDetailAdapter(DataBindingComponent dataBindingComponent, OnItemActionListener listener) {
        this.dataBindingComponent = dataBindingComponent;
        this.listener = listener;
    }

    @Override
    protected ViewDataBinding createBinding(ViewGroup parent, int viewType) {
        // Returns null for any id not listed here, so each layout returned by getViewType needs a
        // branch in this method.
        if (viewType == R.layout.tour_post_detail_body_item) {
            return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.tour_post_detail_body_item, parent, false, dataBindingComponent);
        } else if (viewType == R.layout.tour_news_comment_item) {
            return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.tour_news_comment_item, parent, false, dataBindingComponent);
        } else if (viewType == R.layout.tour_post_detail_body_head_item) {
            return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.tour_post_detail_body_head_item, parent, false, dataBindingComponent);
        } else if (viewType == R.layout.tour_post_detail_comment_head_item) {
            return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.tour_post_detail_comment_head_item, parent, false, dataBindingComponent);
        } else {
            return null;
        }
    }

    @Override
    protected int getViewType(int position, PostDetail item) {
        // Type codes 0, 1, 3 and 4 each get their own layout; any other code, such as 2, falls
        // back to the body layout.
        if (item.getType() == 0) {
            return R.layout.tour_post_detail_body_item;
        } else if (item.getType() == 1) {
            return R.layout.tour_news_comment_item;
        } else if (item.getType() == 3) {
            return R.layout.tour_post_detail_body_head_item;
        } else if (item.getType() == 4) {
            return R.layout.tour_post_detail_comment_head_item;
        }
        return R.layout.tour_post_detail_body_item;
    }

    @Override
    protected boolean areItemsTheSame(PostDetail oldItem, PostDetail newItem) {
        // Rows count as the same item only when type, title, creation time and read count all
        // match, so a change in read count makes the row a different item rather than changed
        // content.
        return ObjectsUtil.equals(oldItem.getType(), newItem.getType())
                && ObjectsUtil.equals(oldItem.getTitle(), newItem.getTitle())
                && ObjectsUtil.equals(oldItem.getCreateAt(), newItem.getCreateAt())
                && ObjectsUtil.equals(oldItem.getReadNum(), newItem.getReadNum());
    }

    @Override
    protected boolean areContentsTheSame(PostDetail oldItem, PostDetail newItem) {
        return ObjectsUtil.equals(oldItem.getPostContent(), newItem.getPostContent())
                && ObjectsUtil.equals(oldItem.getComment(), newItem.getComment());
    }

    @Override
    protected Object getChangePayload(PostDetail oldItem, PostDetail newItem) {
        // Returns true when the comments are equal, or when both comments have non-null child
        // lists that are equal; otherwise false. It reads getComment() on both rows without a null
        // check.
        return ObjectsUtil.equals(oldItem.getComment(), newItem.getComment()) || (oldItem.getComment().getChildList() != null && newItem.getComment().getChildList() != null && ObjectsUtil.equals(oldItem.getComment().getChildList(), newItem.getComment().getChildList()));
    }

    @Override
    protected void bind(ViewDataBinding binding, PostDetail item) {
        // Both type checks run in turn, so a binding class matching both would get both sets of
        // handlers.
        if (binding instanceof PostCommentBinding) {
            PostCommentBinding commentBinding = (PostCommentBinding) binding;
            if (commentBinding != null) {
                // Nested replies are rendered only when there is a comment with a non-null child
                // list; an empty list reaches setComments, which hides the view.
                if (item.getComment() != null && item.getComment().getChildList() != null) {
                    setComments(item.getComment().getChildList(), commentBinding.commentText);
                }
                commentBinding.avatar.setOnClickListener(v -> {
                    if (listener != null && item.getComment() != null) {
                        // Tapping the avatar or the name replies to this top-level comment,
                        // passing its id widened to long and its author's name.
                        Long mComReplyId = (long) item.getComment().getCommentId();
                        listener.onReply(mComReplyId, item.getComment().getProducerName());
                    }
                });
                commentBinding.nameText.setOnClickListener(v -> {
                    if (listener != null && item.getComment() != null) {
                        Long mComReplyId = (long) item.getComment().getCommentId();
                        listener.onReply(mComReplyId, item.getComment().getProducerName());
                    }
                });
            }
        }
        if (binding instanceof PostImageBinding) {
            PostImageBinding imageBinding = (PostImageBinding) binding;
            // Only content whose type equals 101102 gets an image click handler.
            if (imageBinding != null && item.getPostContent() != null && item.getPostContent().getType() == 101102) {
                imageBinding.getRoot().setOnClickListener(v -> {
                    if (listener != null) {
                        // A non-empty path domain is joined to the content with File.separator,
                        // which is "/" on Android, so domain d and content a.jpg give d/a.jpg;
                        // otherwise the content is used as the URL on its own.
                        String url = ObjectsUtil.isNotEmpty(item.getPostContent().getPathDomain()) ? item.getPostContent().getPathDomain() + File.separator + item.getPostContent().getContent() : item.getPostContent().getContent();
                        listener.onImageClick(url, item.getPostContent().getWidth(), item.getPostContent().getHeight());
                    }
                });
            } else {
                // Clears the handler so a recycled view does not keep a click handler from an
                // earlier row.
                imageBinding.getRoot().setOnClickListener(null);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Hands the payloads on to the base adapter unchanged.
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Configures the list view, converts each child CommentBean into a CommentInfo, renders the
     * list and attaches a listener. The listener captures this call's infoList, so each bind
     * replaces it with one for the current data.
     */
    private void setComments(List<CommentBean> commentBeans, EzCommentListTextView mEzText) {
        // At most six nested comments are shown before the more label appears.
        mEzText.setMaxCount(6);
        mEzText.setMoreText("查看更多");
        mEzText.setReplyText("回复");
        mEzText.setCollapseText("收起");
        mEzText.setCommentColor(-1);
        List<CommentInfo> infoList = new ArrayList<>();
        for (CommentBean comment : commentBeans) {
            infoList.add(new CommentInfo().setId(comment.getCommentId())
                    .setComment(comment.getContent())
                    .setNickname(comment.getProducerName())
                    .setToNickname(comment.getConsumerName()));
        }
        // An empty list hides the view entirely rather than rendering an empty block.
        if (infoList == null || (infoList != null && infoList.size() == 0)) {
            mEzText.setVisibility(View.GONE);
        } else {
            mEzText.setVisibility(View.VISIBLE);
            mEzText.setData(infoList)
                    .render();
            mEzText.setOnCommentListener(new EzCommentListTextView.OnCommentListener() {
                @Override
                public void onNickNameClick(int position, CommentInfo mInfo) {
                    Logger.debug("onNickNameClick  position = [" + position + "], mInfo = [" + mInfo + "]" + "\r\n");
                    if (listener != null) {
                        // A tap on the author's nickname replies to that nested comment with the
                        // author as the target.
                        Long mComReplyId = mInfo.getId();
                        listener.onReply(mComReplyId, mInfo.getNickname());
                    }
                }

                @Override
                public void onToNickNameClick(int position, CommentInfo mInfo) {
                    Logger.debug("onToNickNameClick  position = [" + position + "], mInfo = [" + mInfo + "]" + "\r\n");
                    if (listener != null) {
                        // A tap on the addressee's name uses the same comment id but passes the
                        // addressee's name as the target.
                        Long mComReplyId = mInfo.getId();
                        listener.onReply(mComReplyId, mInfo.getToNickname());
                    }
                }

                @Override
                public void onCommentItemClick(int position, CommentInfo mInfo) {
                    Logger.debug("onCommentItemClick  position = [" + position + "], mInfo = [" + mInfo + "]" + "\r\n");
                }

                @Override
                public void onCommentItemLongClick(int position, CommentInfo mInfo) {
                    Logger.debug("---- 长按事件需要单独实现");
                    Logger.debug("onCommentItemLongClick  position = [" + position + "], mInfo = [" + mInfo + "]" + "\r\n");
                }

                @Override
                public void onToggleClick(boolean isShrink) {
                    Logger.debug("---- 收起：%s", isShrink);
                    // When isShrink is true the limit becomes the full list size, so 10 replies
                    // show all 10. Otherwise the limit drops to 3, below the initial 6. render()
                    // is then called again to apply the new limit.
                    if (isShrink) {
                        mEzText.setMaxCount(infoList.size());
                    } else {
                        mEzText.setMaxCount(3);
                    }
                    mEzText.render();
                }

                @Override
                public void onOtherClick() {
                    Logger.debug("onOtherClick" + "\r\n");
                }
            });
        }
    }
}
