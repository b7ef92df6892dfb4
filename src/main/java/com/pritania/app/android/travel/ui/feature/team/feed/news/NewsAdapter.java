/*
 * Renders team feed issues as list rows through DataBoundListAdapter. Each row is styled from its
 * issue type, its status and whether its producer is the current user, and teacher mode also plays
 * a part. bind fills the row, attaches click listeners that look up the bound issue when clicked,
 * and hands comments to an EzCommentListTextView. The values set by setCurrentUserId and
 * setTeacherMode are read only when a row binds or a callback fires. Every user action goes out
 * through the OnNewsActionListener given at construction.
 */
package com.pritania.app.android.travel.ui.feature.team.feed.news;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.api.TeamIssuePageBean;
import com.pritania.app.android.travel.data.model.db.CommentBean;
import com.pritania.app.android.travel.databinding.FeedNewsItemBinding;
import com.pritania.app.android.travel.ui.common.DataBoundListAdapter;
import com.pritania.app.android.travel.ui.common.DataBoundViewHolder;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.uikit.ui.model.CommentInfo;
import com.pritania.uikit.ui.widget.EzCommentListTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import logging.Logger;

public class NewsAdapter extends DataBoundListAdapter<TeamIssuePageBean, FeedNewsItemBinding> {
    /**
     * Starts at 0 until setCurrentUserId is called. The ownership checks in bind and in the
     * comment callbacks compare producer and consumer ids against it.
     */
    private Long currentUserId = (long) 0;
    /**
     * Read in bind to show the read count and to suppress the watermark.
     */
    private boolean isTeacherMode = false;
    private final DataBindingComponent bindingComponent;
    private final OnNewsActionListener listener;


    public NewsAdapter(DataBindingComponent bindingComponent, OnNewsActionListener listener) {
        this.bindingComponent = bindingComponent;
        this.listener = listener;
    }

    @Override
    protected FeedNewsItemBinding createBinding(ViewGroup parent) {
        return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.feed_news_item, parent, false, bindingComponent);
    }

    @Override
    protected void bind(FeedNewsItemBinding binding, TeamIssuePageBean item) {
        // The font asset is loaded again on every bind, for the subject glyph text set below.
        Typeface font = Typeface.createFromAsset(binding.getRoot().getContext().getAssets(), "fonts/jxonline_app.ttf");
        binding.subjectText.setTypeface(font);
        applyTypeBackground(binding, item.getIssueType());

        // Rows without comments hide the whole comment block. bindComments makes it visible again
        // when a recycled row gets comments.
        if (ObjectsUtil.isNotEmpty(item.getCommentList())) {
            bindComments(binding, item.getCommentList());
        } else {
            binding.commentLayout.setVisibility(View.GONE);
        }

        // The read count shows only on the current user's own issue, with read data present, in
        // teacher mode. If any one of these fails, the count is hidden.
        if (Objects.equals(item.getProducerId(), currentUserId)
                && ObjectsUtil.isNotEmpty(item.getIssueRead())
                && isTeacherMode) {
            binding.readCountText.setVisibility(View.VISIBLE);
        } else {
            binding.readCountText.setVisibility(View.GONE);
        }

        // The watermark is set only for another user's issue of type 100100 outside teacher mode.
        // Other rows hide the watermark.
        if (!Objects.equals(item.getProducerId(), currentUserId)
                && !isTeacherMode
                && (item.getIssueType() == 100100
        )

        ) {

            // Status 5 swaps in the rated background and other statuses keep the commit one. The
            // watermark appears only above status 3: status 3 sets the drawable but keeps it
            // hidden, status 4 shows commit and status 5 shows rated.
            binding.bodyLayout.setResId(R.drawable.ico_water_bg_commit);
            if (item.getIssueStatus() == 5) {
                binding.bodyLayout.setResId(R.drawable.ico_water_bg_rated);
            }
            boolean showSchool = item.getIssueStatus() > 3;
            binding.bodyLayout.setShowWaterMark(showSchool);
        } else {
            binding.bodyLayout.setShowWaterMark(false);
        }

        if (item.getIssueType() == 100100) {
            // Subject names must match exactly. A missing or unlisted subject clears the glyph
            // text.
            switch (item.getIssueSubject() == null ? "" : item.getIssueSubject()) {
                case "语文":
                    binding.subjectText.setText(R.string.jx_online_font_chinese);
                    break;
                case "数学":
                    binding.subjectText.setText(R.string.jx_online_font_math);
                    break;
                case "英语":
                    binding.subjectText.setText(R.string.jx_online_font_english);
                    break;
                case "物理":
                    binding.subjectText.setText(R.string.jx_online_font_physical);
                    break;
                case "化学":
                    binding.subjectText.setText(R.string.jx_online_font_chemical);
                    break;

                case "生物":
                    binding.subjectText.setText(R.string.jx_online_font_biological);
                    break;
                case "历史":
                    binding.subjectText.setText(R.string.jx_online_font_history);
                    break;
                case "政治":
                    binding.subjectText.setText(R.string.jx_online_font_political);
                    break;
                case "地理":
                    binding.subjectText.setText(R.string.jx_online_font_geographic);
                    break;
                default:
                    binding.subjectText.setText("");
                    break;
            }
        }
        // Types 100102 and 100101 get a fixed glyph regardless of subject.
        if (item.getIssueType() == 100102) {

            binding.subjectText.setText(R.string.jx_online_font_announcement);
        }
        if (item.getIssueType() == 100101) {

            binding.subjectText.setText(R.string.jx_online_font_notice);
        }
        // Listeners are reattached on each bind. They read binding.getIssue() when clicked, so
        // setIssue below decides which issue they report.
        bindClickListeners(binding);
        binding.setIssue(item);
    }

    @Override
    public void onBindViewHolder(DataBoundViewHolder<FeedNewsItemBinding> holder, final int position, final List<Object> payloads) {
        // Payloads are dropped: the call goes to the two-argument overload with only holder and
        // position.
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected boolean areItemsTheSame(TeamIssuePageBean oldItem, TeamIssuePageBean newItem) {
        // Identity is issueId alone. The content and counter checks below run only for matching
        // ids.
        return ObjectsUtil.equals(oldItem.getIssueId(), newItem.getIssueId());
    }

    @Override
    protected boolean areContentsTheSame(TeamIssuePageBean oldItem, TeamIssuePageBean newItem) {
        // View count, read and submit fields are not compared here, so a change in them alone
        // leaves the contents equal. issueStatus is checked both here and in the payload.
        return ObjectsUtil.equals(oldItem.getIssueContent(), newItem.getIssueContent()) &&
                ObjectsUtil.equals(oldItem.getCommentList(), newItem.getCommentList()) &&
                ObjectsUtil.equals(oldItem.getProducerName(), newItem.getProducerName()) &&
                ObjectsUtil.equals(oldItem.getCreateTime(), newItem.getCreateTime()) &&
                ObjectsUtil.equals(oldItem.getIssueType(), newItem.getIssueType()) &&
                ObjectsUtil.equals(oldItem.getIssueStatus(), newItem.getIssueStatus());
    }

    @Override
    protected Object getChangePayload(TeamIssuePageBean oldItem, TeamIssuePageBean newItem) {
        // Returns a Boolean that is true only when all counter fields and status are unchanged.
        // For example, a view count going from 3 to 4 yields false. The onBindViewHolder override
        // above ignores payloads.
        boolean result =
                ObjectsUtil.equals(oldItem.getViewCount(), newItem.getViewCount()) &&
                        ObjectsUtil.equals(oldItem.getIssueSubmit(), newItem.getIssueSubmit()) &&
                        ObjectsUtil.equals(oldItem.getIssueRead(), newItem.getIssueRead()) &&
                        ObjectsUtil.equals(oldItem.getIsSubmit(), newItem.getIsSubmit()) &&
                        ObjectsUtil.equals(oldItem.getIssueStatus(), newItem.getIssueStatus());

        return result;
    }

    /**
     * Affects only rows bound afterwards; nothing here rebinds existing rows.
     */
    public void setCurrentUserId(Long userId) {
        this.currentUserId = userId;
    }

    public void setTeacherMode(boolean isTeacherMode) {
        this.isTeacherMode = isTeacherMode;
    }


    /**
     * Every card area leads to onIssueClick. The producer name has its own (avatar) callback.
     */
    private void bindClickListeners(FeedNewsItemBinding binding) {
        binding.bodyLayout.setOnClickListener(view -> dispatchIssueClick(binding));
        binding.contentText.setOnClickListener(view -> dispatchIssueClick(binding));
        binding.readCountText.setOnClickListener(view -> dispatchIssueClick(binding));
        binding.contentLayout.setOnClickListener(view -> dispatchIssueClick(binding));
        binding.cardView.setOnClickListener(view -> dispatchIssueClick(binding));

        binding.producerText.setOnClickListener(view -> {
            TeamIssuePageBean issue = binding.getIssue();
            if (issue != null && listener != null) {
                listener.onAvatarClick(issue);
            }
        });
    }

    /**
     * Shared by all five card areas so they behave the same. It drops clicks when no issue is
     * bound or no listener was given.
     */
    private void dispatchIssueClick(FeedNewsItemBinding binding) {
        TeamIssuePageBean issue = binding.getIssue();
        if (issue != null && listener != null) {
            listener.onIssueClick(issue);
        }
    }

    /**
     * The background comes from typeBackgroundRes, which also covers unknown types.
     */
    private void applyTypeBackground(FeedNewsItemBinding binding, int issueType) {
        binding.typeLayout.setBackgroundResource(typeBackgroundRes(issueType));
    }

    /**
     * Converts CommentBean entries to CommentInfo and renders them. The caller has already checked
     * for an empty list, so the guard below matters only for direct calls.
     */
    private void bindComments(FeedNewsItemBinding binding, List<CommentBean> commentList) {
        if (commentList == null || commentList.size() == 0) {
            return;
        }

        binding.commentLayout.setVisibility(View.VISIBLE);

        final EzCommentListTextView commentView = binding.commentListText;
        // Up to 20 comments show at first. Collapsing in onToggleClick lowers this to 3.
        commentView.setMaxCount(20);
        // The more, reply and collapse labels and the comment-count icon are reapplied on every
        // bind.
        commentView.setMoreText("查看更多");
        commentView.setReplyText("回复");
        commentView.setCollapseText("全部收起");
        commentView.setIconRes(R.mipmap.ic_comment_num);
        final List<CommentInfo> comments = new ArrayList<>();
        for (CommentBean citem : commentList) {
            // The reply target's nickname is blanked when the target is the current user. With
            // currentUserId 7, a reply to consumer 7 shows no target name, while a reply to 9
            // shows consumer 9's name.
            comments.add(new CommentInfo()
                    .setId(citem.getCommentId())
                    .setComment(citem.getContent())
                    .setNickname(citem.getProducerName())
                    .setFromId(citem.getProducerId())
                    .setToId(citem.getConsumerId())
                    .setToNickname(Objects.equals(citem.getConsumerId(), currentUserId) ? "" : citem.getConsumerName()));
        }

        if (comments == null || comments.size() == 0) {
            commentView.setVisibility(View.GONE);
            return;
        }


        commentView.setVisibility(View.VISIBLE);
        // render() must follow setData for the list to show. The listener is attached
        // afterwards.
        commentView.setData(comments).render();

        // The callbacks read currentUserId and binding.getIssue() when they fire, not at bind
        // time.
        commentView.setOnCommentListener(new EzCommentListTextView.OnCommentListener() {
            @Override
            public void onNickNameClick(int position, CommentInfo mInfo) {
                // Forwards only for a real other user. With currentUserId 7, fromId 9 reports the
                // comment, while fromId 7, 0 or null is ignored.
                if (mInfo.getFromId() != null && !ObjectsUtil.equals(mInfo.getFromId(), currentUserId) && mInfo.getFromId() != 0 && listener != null) {
                    listener.onCommentClick(binding.getIssue(), mInfo.getId());
                }
            }

            @Override
            public void onToNickNameClick(int position, CommentInfo mInfo) {
                Logger.debug("onToNickNameClick  position = [" + position + "], mInfo = [" + mInfo + "]\r\n");
                // The same rule applies to the reply target: toId 9 reports, while toId 7, 0 or
                // null does nothing.
                if (mInfo.getToId() != null && !ObjectsUtil.equals(mInfo.getToId(), currentUserId) && mInfo.getToId() != 0 && listener != null) {
                    listener.onCommentClick(binding.getIssue(), mInfo.getId());
                }
            }

            @Override
            public void onCommentItemClick(int position, CommentInfo mInfo) {
                Logger.debug("onCommentItemClick  position = [" + position + "], mInfo = [" + mInfo + "]\r\n");

                // True when the comment names another nonzero user as its target. With
                // currentUserId 7, a comment from 7 to 0 returns below, a comment from 7 to 9
                // reports, and any comment from 9 reports.
                boolean myComment = (mInfo.getToId() != null && !ObjectsUtil.equals(mInfo.getToId(), currentUserId) && mInfo.getToId() != 0);
                if (ObjectsUtil.equals(mInfo.getFromId(), currentUserId) && !myComment) {
                    return;
                }
                if (listener != null) {
                    listener.onCommentClick(binding.getIssue(), mInfo.getId());
                }
            }

            @Override
            public void onCommentItemLongClick(int position, CommentInfo mInfo) {
                // Long clicks are only logged.
                Logger.debug("---- 长按事件需要单独实现");
                Logger.debug("onCommentItemLongClick  position = [" + position + "], mInfo = [" + mInfo + "]\r\n");
            }

            @Override
            public void onToggleClick(boolean isU2DOrD2U) {
                Logger.debug("---- 收起：%s", isU2DOrD2U);
                // true expands to the full comment list and false collapses to 3. render() must
                // run again for the new limit to show.
                if (isU2DOrD2U) {
                    commentView.setMaxCount(comments.size());
                } else {
                    commentView.setMaxCount(3);
                }
                commentView.render();
            }

            @Override
            public void onOtherClick() {
                Logger.debug("onOtherClick\r\n");

            }
        });
    }

    @DrawableRes
    private int typeBackgroundRes(int issueType) {

        // Type 100100 and unlisted types share the same background; only 100102 and 100101 get
        // their own.
        if (issueType == 100100) {
            return R.drawable.jx_feed_news_item_type_homework_chinese_bg;
        } else if (issueType == 100102) {
            return R.drawable.jx_feed_news_item_type_announcement_bg;
        } else if (issueType == 100101) {
            return R.drawable.jx_feed_news_item_type_notice_bg;
        }
        return R.drawable.jx_feed_news_item_type_homework_chinese_bg;
    }

    /**
     * Host callbacks. Each receives the issue bound to the tapped row, and onCommentClick also
     * gets the id of the tapped comment.
     */
    public interface OnNewsActionListener {

        void onIssueClick(TeamIssuePageBean issue);

        void onCommentClick(TeamIssuePageBean issue, Long commentId);

        void onAvatarClick(TeamIssuePageBean issue);
    }
}
