/*
 * Binds feed items of three issue types (homework 100100, notice 100101, announcement 100102) into
 * list rows. For each item, bind highlights the producer name in a source line and sets a
 * watermark when the item has a status. It also loads an icon font, picks a background by type and
 * fills an icon glyph: by subject for homework, and a fixed glyph for notices and announcements.
 * The comparison overrides match items by issue id and compare subject, time, content and status.
 * They report whether the status code stayed the same as the change payload. Row clicks go to the
 * listener with the item currently bound to that row.
 */
package com.pritania.app.android.travel.ui.feature.team.otherfeed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import logging.Logger;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.FeedOtherItemBinding;
import com.pritania.app.android.travel.data.model.api.IssueByTypeBean;
import com.pritania.app.android.travel.ui.common.DataBoundListAdapter;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class FeedOtherListAdapter extends DataBoundListAdapter<IssueByTypeBean, FeedOtherItemBinding> {

    private final DataBindingComponent bindingComponent;
    private final OnItemClickListener itemClickListener;


    public FeedOtherListAdapter(DataBindingComponent bindingComponent, OnItemClickListener itemClickListener) {
        this.bindingComponent = bindingComponent;
        this.itemClickListener = itemClickListener;
    }


    @Override
    protected FeedOtherItemBinding createBinding(ViewGroup parent) {
        FeedOtherItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.feed_other_list_item,
                parent,
                false,
                bindingComponent);
        // Set once per created row but reads binding.getItem() at click time, so a reused row
        // reports its current item; a click before the first bind, when the item is null, is
        // ignored.
        binding.getRoot().setOnClickListener(v -> {
            IssueByTypeBean item = binding.getItem();
            if (item != null && itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        });
        return binding;
    }

    @Override
    protected void bind(FeedOtherItemBinding binding, IssueByTypeBean item) {
        // Failures in the source-line and watermark code are caught and printed, so binding still
        // goes on to the font, background and icon below.
        try {

            if (item.getIssueStatus() != null) {
                String printStr = binding.getRoot().getContext().getString(R.string.feed_other_item_source, item.getProducerName());

                // indexOf finds the first occurrence of the name in the formatted text, and the
                // span covers exactly its length; for example, a two-character name at index 3 is
                // colored from 3 to 5.
                int mindex = printStr.indexOf(item.getProducerName());
                SpannableStringBuilder style = new SpannableStringBuilder(printStr);
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(binding.getRoot().getContext(), R.color.jx_feed_news_item_type_announcement)), mindex, mindex + item.getProducerName().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                binding.sourceView.setText(style);
                binding.sourceView.setVisibility(View.VISIBLE);

                // Water mark
                bindWaterMark(binding, item);
            } else {
                // Items without a status still go through bindWaterMark, which treats the status
                // as 0 and hides the mark.
                bindWaterMark(binding, item);
            }

        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }

        //加载字体
        Typeface iconAppFont = Typeface.createFromAsset(binding.getRoot().getContext().getAssets(), "fonts/jxonline_app.ttf");
        binding.subjectView.setTypeface(iconAppFont);

        Logger.debug("------ bind ----- %s", item.toString());
        bindBackground(binding, item.getIssueType());

        // homework: icon by subject
        if (item.getIssueType() == 100100) {


            String subject = item.getIssueSubject();
            // For homework the subject must be non-null, because a string switch on null throws
            // outside the try. An unknown subject clears subjectView's text.
            switch (subject) {
                case "语文":
                    binding.subjectView.setText(R.string.jx_online_font_chinese);
                    break;
                case "英语":
                    binding.subjectView.setText(R.string.jx_online_font_english);
                    break;
                case "物理":
                    binding.subjectView.setText(R.string.jx_online_font_physical);
                    break;
                case "化学":
                    binding.subjectView.setText(R.string.jx_online_font_chemical);
                    break;
                case "生物":
                    binding.subjectView.setText(R.string.jx_online_font_biological);
                    break;
                case "历史":
                    binding.subjectView.setText(R.string.jx_online_font_history);
                    break;
                case "政治":
                    binding.subjectView.setText(R.string.jx_online_font_political);
                    break;
                case "地理":
                    binding.subjectView.setText(R.string.jx_online_font_geographic);
                    break;
                case "数学":
                    binding.subjectView.setText(R.string.jx_online_font_math);
                    break;
                default:
                    binding.subjectView.setText("");
                    break;
            }
        }

        // announcement
        if (item.getIssueType() == 100102) {
            binding.subjectView.setText(R.string.jx_online_font_announcement);
        }
        // notice
        if (item.getIssueType() == 100101) {
            binding.subjectView.setText(R.string.jx_online_font_notice);
        }
        // Set last; the click handler from createBinding reads this item.
        binding.setItem(item);
    }

    @Override
    protected boolean areItemsTheSame(IssueByTypeBean oldItem, IssueByTypeBean newItem) {
        // Two rows are the same issue when their issueId values match.
        return ObjectsUtil.equals(oldItem.getIssueId(), newItem.getIssueId());
    }

    @Override
    protected boolean areContentsTheSame(IssueByTypeBean oldItem, IssueByTypeBean newItem) {
        // Only these four fields count as content, so a change to another field, such as the
        // producer name, is not reported as a content change.
        return ObjectsUtil.equals(oldItem.getIssueSubject(), newItem.getIssueSubject())
                && ObjectsUtil.equals(oldItem.getCreateTime(), newItem.getCreateTime())
                && ObjectsUtil.equals(oldItem.getIssueContent(), newItem.getIssueContent())
                && ObjectsUtil.equals(oldItem.getIssueStatus(), newItem.getIssueStatus());
    }

    @Override
    protected Object getChangePayload(IssueByTypeBean oldItem, IssueByTypeBean newItem) {
        // 比较状态是否相同
        int oldStatus = 0;
        int newStatus = 0;
        // A null item or status counts as status 0, so an old null and a new 0 compare equal; the
        // payload is a Boolean telling whether the status code stayed the same.
        if (oldItem != null && oldItem.getIssueStatus() != null) {
            oldStatus = oldItem.getIssueStatus().getStatus();
        }

        if (newItem != null && newItem.getIssueStatus() != null) {
            newStatus = newItem.getIssueStatus().getStatus();
        }
        return ObjectsUtil.equals(oldStatus, newStatus);
    }


    // Water mark
    private void bindWaterMark(FeedOtherItemBinding binding, IssueByTypeBean item) {
        // A missing status is 0. Homework with status 5 gets the rated image, a non-homework item
        // with 5 or any item with 4 gets the commit image, and status 3 or below hides the mark.
        int type = item != null && item.getIssueStatus() != null ? item.getIssueStatus().getStatus() : 0;
        int issueType = item != null ? item.getIssueType() : 0;
        Logger.debug(" ========= ---------- ez water ll type: %s, issue type:%s",type,issueType);
        // Set source watermark images
        if (type == 4 || (issueType != 100100 && type == 5)) {
            binding.watermarkRoot.setResId(R.drawable.ico_water_bg_commit);
        }

        // homework with status 5 shows the rated mark
        if (issueType == 100100
                && type == 5) {
            binding.watermarkRoot.setResId(R.drawable.ico_water_bg_rated);
        }
        binding.watermarkRoot.setShowWaterMark(type > 3);
    }


    private void bindBackground(FeedOtherItemBinding binding, int type) {
        binding.typeContainer.setBackgroundResource(getItemBackground(type));
    }

    @DrawableRes
    private int getItemBackground(int type) {

        // Any type other than notice or announcement gets the homework drawable.
        int bg = R.drawable.jx_feed_news_item_type_homework_chinese_bg;
        if (type == 100100) { // homework
            bg = R.drawable.jx_feed_news_item_type_homework_chinese_bg;
        } else if (type == 100102) { // announcement
            bg = R.drawable.jx_feed_news_item_type_announcement_bg;
        } else if (type == 100101) { // notice
            bg = R.drawable.jx_feed_news_item_type_notice_bg;
        }

        return bg;
    }


    /**
     * Receives the clicked row's bound item; a null listener in the constructor turns clicks off.
     */
    public interface OnItemClickListener {
        void onItemClick(IssueByTypeBean bean);
    }
}
