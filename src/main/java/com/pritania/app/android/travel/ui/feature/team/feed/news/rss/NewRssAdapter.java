/*
 * Shows NewMemberMsgBean feed items in a data-bound recycler list. Each row is inflated once with
 * a click handler, then bound by choosing an icon-font glyph and a background drawable from the
 * item's issue type, and for type 100100 also from its subject. Diffing treats rows with equal
 * issue ids as the same item and redraws them only when one of five compared fields changes.
 * Clicks go to the OnItemClickListener given at construction.
 */
package com.pritania.app.android.travel.ui.feature.team.feed.news.rss;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.FeedNewsRemindItemBinding;
import com.pritania.app.android.travel.data.model.api.NewMemberMsgBean;
import com.pritania.app.android.travel.ui.common.DataBoundListAdapter;
import com.pritania.app.android.travel.util.ObjectsUtil;

public class NewRssAdapter extends DataBoundListAdapter<NewMemberMsgBean,FeedNewsRemindItemBinding> {
    private final DataBindingComponent bindingComponent;
    /**
     * May be null, in which case row clicks are ignored.
     */
    private final OnItemClickListener listener;

    public interface OnItemClickListener{
        void onItemClick(NewMemberMsgBean model);
    }

    public NewRssAdapter(DataBindingComponent bindingComponent, OnItemClickListener listener) {
        this.bindingComponent = bindingComponent;
        this.listener = listener;
    }

    @Override
    protected FeedNewsRemindItemBinding createBinding(ViewGroup parent) {
        return inflateBinding(parent);

    }

    @Override
    protected void bind(FeedNewsRemindItemBinding remindItemBinding, NewMemberMsgBean newMemberMsgBean) {
        bindMessage(remindItemBinding,newMemberMsgBean);
    }

    @Override
    protected boolean areItemsTheSame(NewMemberMsgBean oldItem, NewMemberMsgBean newItem) {
        return isSameIssue(oldItem,newItem);
    }

    @Override
    protected boolean areContentsTheSame(NewMemberMsgBean oldItem, NewMemberMsgBean newItem) {
        return isSameContent(oldItem,newItem);
    }

    protected FeedNewsRemindItemBinding inflateBinding(ViewGroup parent){
        // Inflated with the shared bindingComponent and not attached to parent, because
        // RecyclerView attaches item views itself.
        FeedNewsRemindItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.feed_news_new_remind_item, parent, false, bindingComponent);
        itemBinding.getRoot().setOnClickListener(v->{
            // The item is read from the binding when the click happens rather than captured here.
            // The one listener set at inflation therefore follows whatever item the recycled row
            // shows now. Before the first bind the member is null and the click is dropped.
            NewMemberMsgBean model = itemBinding.getMember();
            if (model != null && listener != null) {
                listener.onItemClick(model);
            }
        });
        return itemBinding;
    }

    protected void  bindMessage(FeedNewsRemindItemBinding binding,NewMemberMsgBean model){
        // subjectText is drawn in this asset font, and the glyph string resources set below are
        // shown in it.
        Typeface iconTypeface = Typeface.createFromAsset(binding.getRoot().getContext().getAssets(), "fonts/jxonline_app.ttf");
        binding.subjectText.setTypeface(iconTypeface);
        setTypeBackground(binding,model.getIssueType());
        // homework items show the icon of their subject
        if(model.getIssueType()==100100){
            // Any subject string not listed here, including an empty one, falls to the
            // announcement glyph.
            switch (model.getIssueSubject()){
                case "数学":
                    binding.subjectText.setText(R.string.jx_online_font_math);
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
                case "政治":
                    binding.subjectText.setText(R.string.jx_online_font_political);
                    break;
                case "历史":
                    binding.subjectText.setText(R.string.jx_online_font_history);
                    break;
                case "地理":
                    binding.subjectText.setText(R.string.jx_online_font_geographic);
                    break;
                case "英语":
                    binding.subjectText.setText(R.string.jx_online_font_english);
                    break;
                case "语文":
                    binding.subjectText.setText(R.string.jx_online_font_chinese);
                    break;
                default:
                    binding.subjectText.setText(R.string.jx_online_font_announcement);
                    break;
            }
        }
        // Types 100102 and 100101 get fixed glyphs whatever the subject. Other types set no glyph
        // in this method.
        if(model.getIssueType()==100102){
            binding.subjectText.setText(R.string.jx_online_font_announcement);
        }
        if(model.getIssueType()==100101){
            binding.subjectText.setText(R.string.jx_online_font_notice);
        }
        // The item is set after the icon and background are chosen. The click handler in
        // inflateBinding reads the item back from here.
        binding.setMember(model);
    }

    protected boolean isSameIssue(NewMemberMsgBean oldItem, NewMemberMsgBean newItem) {
        // Two rows are the same item when their issue ids are equal, with null ids compared
        // through ObjectsUtil rather than by calling equals on them.
        return  ObjectsUtil.equals(oldItem.getIssueId(),newItem.getIssueId());
    }

    protected boolean isSameContent(NewMemberMsgBean oldItem, NewMemberMsgBean newItem) {
        // Only these five fields are compared. issueSubject is not among them, although
        // bindMessage reads it.
        return  ObjectsUtil.equals(oldItem.getIssueContent(),newItem.getIssueContent())
                && ObjectsUtil.equals(oldItem.getIssueType(),newItem.getIssueType())
                && ObjectsUtil.equals(oldItem.getProducerName(),newItem.getProducerName())
                &&ObjectsUtil.equals(oldItem.getProducerId(),newItem.getProducerId())
                && ObjectsUtil.equals(oldItem.getTipInfo(),newItem.getTipInfo());

    }

    @Override
    protected Object getChangePayload(NewMemberMsgBean oldItem, NewMemberMsgBean newItem) {
        // No partial-change payload is supplied for rows whose contents changed.
        return null;
    }

    private void setTypeBackground(FeedNewsRemindItemBinding binding ,int type){
        binding.remindType.setBackgroundResource(backgroundForType(type));
    }

    @DrawableRes
    private int backgroundForType(int type) {
        // Any type other than the three listed gets the same background as 100100.
        if (type == 100100) {
            return R.drawable.jx_feed_news_item_type_homework_chinese_bg;
        } else if (type == 100102) {
            return R.drawable.jx_feed_news_item_type_announcement_bg;
        } else if (type == 100101) {
            return R.drawable.jx_feed_news_item_type_notice_bg;
        }
        return R.drawable.jx_feed_news_item_type_homework_chinese_bg;
    }
}
