/*
 * Shows tour news items in a data-bound list and lets the user like one. Each row gets a click on
 * its root that reports the bound item. Binding fills in the news, a cover image with a review
 * label, up to four liker avatars and a like button. A tap stores that row's like view, count
 * label and item in adapter fields and asks the fragment-scoped TourViewModel to act on the issue.
 * The observer registered in the constructor reads those fields when a result arrives.
 */
package com.pritania.app.android.travel.ui.feature.team.tour;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pritania.app.android.travel.ImageLoader;
import com.pritania.app.android.travel.OnlineClassApp;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.api.LikeHadImagesBean;
import com.pritania.app.android.travel.data.model.db.TourNews;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.databinding.TourNewsItemBinding;
import com.pritania.app.android.travel.ui.common.DataBoundListAdapter;
import com.pritania.app.android.travel.ui.common.DataBoundViewHolder;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.comm.SizeUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.List;

import logging.Logger;

public class TourNewsAdapter extends DataBoundListAdapter<TourNews, TourNewsItemBinding> {

    /**
     * Used both to inflate each row and to reach the fragment binding adapters that load the
     * cover.
     */
    private final DataBindingComponent bindingComponent;

    private final NewsClickListener clickListener;

    private final Context context;

    ViewModelProvider.Factory viewModelFactory;
    private TourViewModel viewModel;
    /**
     * The like view, count label and item of the row tapped last. They are set on each tap and
     * cleared to null after a successful result, so they stay set when a result is not a success.
     */
    private View likeView;
    private TextView likeCountView;
    private TourNews likedNews;
    private final Fragment fragment;

    /**
     * Receives the item of a tapped row; the adapter accepts a null listener, in which case taps
     * do nothing.
     */
    public interface NewsClickListener {
        void onNewsClick(TourNews news);
    }

    @Override
    protected TourNewsItemBinding createBinding(ViewGroup parent) {
        return createItemBinding(parent);
    }

    @Override
    protected void bind(TourNewsItemBinding binding, TourNews item) {
        bindNews(binding, item);
    }

    @Override
    protected boolean areItemsTheSame(TourNews oldItem, TourNews newItem) {
        return isSameItem(oldItem, newItem);
    }

    @Override
    protected boolean areContentsTheSame(TourNews oldItem, TourNews newItem) {
        return isSameContent(oldItem, newItem);
    }

    @Override
    protected Object getChangePayload(TourNews oldItem, TourNews newItem) {
        // Returns a Boolean as the change payload, true when comment count, like count and status
        // all match.
        return hasSameCounts(oldItem, newItem);
    }

    @Override
    public void onBindViewHolder(DataBoundViewHolder<TourNewsItemBinding> holder, int position, List<Object> payloads) {
        bindViewHolder(holder, position, payloads);
    }

    public TourNewsAdapter(Fragment fragment,
                           DataBindingComponent bindingComponent, NewsClickListener clickListener) {
        this.bindingComponent = bindingComponent;
        this.clickListener = clickListener;
        this.context = fragment.getContext();
        this.fragment = fragment;

        this.viewModel = ViewModelProviders.of(fragment, viewModelFactory).get(TourViewModel.class);

        // Registered only here, so each adapter has one observer for its whole life.
        observeLikeResult();
    }

    protected TourNewsItemBinding createItemBinding(ViewGroup parent) {
        TourNewsItemBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.tour_news_list_item,
                        parent,
                        false,
                        bindingComponent);

        // The item is read from the binding at click time rather than captured, so a recycled row
        // reports whatever it is bound to now. Nothing happens when there is no item or no
        // listener.
        binding.getRoot().setOnClickListener(v -> {
            TourNews news = binding.getTourNews();
            if (news != null && clickListener != null) {
                clickListener.onNewsClick(news);
            }
        });
        return binding;
    }


    protected void bindNews(TourNewsItemBinding binding, TourNews item) {
        binding.setTourNews(item);

        // These defaults, an empty label and 0, are passed on unless the item's producer id equals
        // OnlineClassApp.launchElapsed and its status is one of the three codes below.
        String reviewStatus = "";
        int isShow = 0;

        // 只显示审核中和失败
        if (item.getProducerId() == OnlineClassApp.launchElapsed) {
            // Status 102100 or 102101 gives "审核中" with isShow 1, and 102103 gives "审核失败" with
            // isShow 1. Any other status keeps the defaults.
            if (item.getStatus() == 102100 || item.getStatus() == 102101) {
                // 审核中
                reviewStatus = "审核中";
                isShow = 1;
            }
            if (item.getStatus() == 102103) {
                // 审核失败
                reviewStatus = "审核失败";
                isShow = 1;
            }
        }

        // 封面图为空不显示要做的处理
        if (ObjectsUtil.isNotEmpty(item.getCoverDomain()) && ObjectsUtil.isNotEmpty(item.getCover())) {
            binding.imageView.setVisibility(View.VISIBLE);

            // With cover domain d and cover c the url is d, the platform file separator, then c.
            // If either part is empty the image view is hidden and nothing is loaded.
            String url = item.getCoverDomain() + File.separator + item.getCover();
            bindingComponent.getFragmentBindingAdapters().setCoverImage(binding.imageView, url, reviewStatus, isShow);
        } else {
            binding.imageView.setVisibility(View.GONE);
        }

        // 循环添加点赞人的头像
        LinearLayout linearLayout = binding.llLikeAvatar;
        // Rows are recycled, so the avatars of the item bound before are removed first.
        linearLayout.removeAllViews();
        List<LikeHadImagesBean> lists = item.getLikeHadImages();
        if (lists != null && lists.size() > 0) {
            int count = 0;
            for (LikeHadImagesBean bean : lists) {
                // Only the first four likers get an avatar, and the loop still walks the rest
                // without adding them. With six likers, avatars go in at indexes 0 to 3.
                if (count < 4) {

                    // Joins domain, a slash, the avatar name and a fixed query suffix. It is built
                    // even for an empty avatar but only used when the avatar is not empty.
                    String avatarImage = bean.getDomain() + "/" + bean.getAvatar() + "?imageView2/1/w/100/h/100";

                    ImageView mImageView = new ImageView(context);
                    mImageView.setMaxWidth(SizeUtils.dp2px(20));
                    mImageView.setMaxHeight(SizeUtils.dp2px(20));
                    mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    // An empty avatar loads the default drawable instead, so every shown slot
                    // still gets a 20dp circle.
                    if (ObjectsUtil.isNotEmpty(bean.getAvatar())) {
                        ImageLoader.with(fragment).load(avatarImage).centerCrop().circleCrop().placeholder(R.drawable.ico_default_avatar).error(R.drawable.ico_default_avatar).diskCacheStrategy(DiskCacheStrategy.ALL).override(SizeUtils.dp2px(20), SizeUtils.dp2px(20)).into(mImageView);
                    } else {
                        ImageLoader.with(fragment).load(R.drawable.ico_default_avatar).centerCrop().circleCrop().override(SizeUtils.dp2px(20), SizeUtils.dp2px(20)).into(mImageView);
                    }
                    linearLayout.addView(mImageView, count);
                    count++;
                }
            }
        }

        // 点赞事件
        ImageView likeView = binding.getRoot().findViewById(R.id.iv_like);
        TextView likeCount = binding.getRoot().findViewById(R.id.tv_like);
        // The listener captures this row's item and count label at bind time, so binding the row
        // again replaces it with one for the new item.
        likeView.setOnClickListener(v -> {
            // Kept in fields so the observer this adapter registers in its constructor can
            // update the row tapped most recently; an earlier tap is overwritten by a later one.
            TourNewsAdapter.this.likeView = v;
            TourNewsAdapter.this.likeCountView = likeCount;
            TourNewsAdapter.this.likedNews = item;
            Logger.error("点赞了");

            // This only sends the request; the count changes only when the observer sees a
            // success.
            viewModel.performIssueAction(item.getIssueId(), OnlineClassApp.launchTimestamp);

        });
    }

    public void bindViewHolder(DataBoundViewHolder<TourNewsItemBinding> holder, int position, List<Object> payloads) {
        // Payloads are ignored, and the row is bound in full through the two-argument call.
        onBindViewHolder(holder, position);
    }

    protected boolean isSameItem(TourNews oldItem, TourNews newItem) {
        // Rows are matched by issue id alone.
        return ObjectsUtil.equals(oldItem.getIssueId(), newItem.getIssueId());
    }

    protected boolean isSameContent(TourNews oldItem, TourNews newItem) {
        // Comment and like counts and status are left out here and compared in hasSameCounts
        // instead.
        return ObjectsUtil.equals(oldItem.getContent(), newItem.getContent())
                && ObjectsUtil.equals(oldItem.getTitle(), newItem.getTitle())

                && ObjectsUtil.equals(oldItem.getCover(), newItem.getCover())
                && ObjectsUtil.equals(oldItem.getCoverDomain(), newItem.getCoverDomain())

                && ObjectsUtil.equals(oldItem.getCreateTime(), newItem.getCreateTime());
    }

    protected Object hasSameCounts(TourNews oldItem, TourNews newItem) {
        return ObjectsUtil.equals(oldItem.getCommentCount(), newItem.getCommentCount())
                && ObjectsUtil.equals(oldItem.getLikeCount(), newItem.getLikeCount())
                && ObjectsUtil.equals(oldItem.getStatus(), newItem.getStatus());
    }


    private void observeLikeResult() {
        viewModel.getIssueActionResult().observe(fragment, likeResult -> {
            Logger.error("点赞了返回..." + likeResult.toString());
            // Each view gets its own adapter, and a new adapter is sent the last result again, so
            // a result is counted once, for the row tapped in this adapter.
            if (likeResult.status == Status.SUCCESS && likeCountView != null) {
                // The label must hold a plain integer, since parseInt throws otherwise; a label of
                // 7 becomes 8.
                int count = Integer.parseInt(likeCountView.getText().toString()) + 1;
                likeCountView.setText(String.valueOf(count));
                // The item's count is raised only on success, so a row bound again shows it.
                likedNews.setLikeCount(likedNews.getLikeCount() + 1);
                // Clearing the fields makes the guard above skip any further success until the
                // next tap.
                likedNews = null;
                likeView = null;
                likeCountView = null;
                Toast.makeText(fragment.getActivity(), "点赞成功!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
