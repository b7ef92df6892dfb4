/*
 * Hosts NewRssAdapter's list inside a swipe-to-refresh recycler view and fills it from one of two
 * NewRssViewModel streams. The rss type argument picks the stream: type 0 loads the team page of
 * new members, and any other type loads issue comments, which are converted into NewMemberMsgBean
 * rows. The injectors must set navigator and viewModelFactory first. Then onCreateView creates the
 * binding, and onActivityCreated reads the arguments, builds the view model and adapter, and
 * starts observing. A row click either marks the team read and pops back (type 1) or replaces this
 * screen with a detail screen chosen by team role.
 */
package com.pritania.app.android.travel.ui.feature.team.feed.news.rss;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.RssNewListBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.data.model.api.MemberCommnetMsgBean;
import com.pritania.app.android.travel.data.model.api.MemberCommnetMsgEntity;
import com.pritania.app.android.travel.data.model.api.NewMemberMsgBean;
import com.pritania.app.android.travel.data.model.api.NewMemberMsgEntity;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.livedata.LiveDataBus;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.util.LeftPaddingDividerItemDecoration;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.comm.SizeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewRssFragment extends Fragment implements AppBindings{
    /**
     * Package-private so NewRssFragmentInjector can assign this field and viewModelFactory before
     * onActivityCreated reads them.
     */
    ScreenNavigator navigator;
    /**
     * binding is set in onCreateView and adapter in setupAdapter, so neither may be read before
     * those run.
     */
    FragmentValueHolder<RssNewListBinding> binding;
    FragmentValueHolder<NewRssAdapter> adapter;
    ViewModelProvider.Factory viewModelFactory;
    private NewRssViewModel viewModel;
    private BundleArguments arguments;
    DataBindingComponent bindingComponent = new FragmentBindingComponent(this);
    /**
     * 0 selects the team-page stream and any other value selects the comment stream. The value 1
     * also changes what a row click does.
     */
    private int rssType= 0;

    public NewRssFragment(  ) {
    }

    /**
     * The type and the team context go into the argument bundle so they are still there when the
     * fragment is recreated.
     */
    public static NewRssFragment newInstance(BundleArguments arguments,int type ){
        Bundle bundle = new Bundle();
        bundle.putInt("arg_new_rss_type",type);
        bundle.putParcelable("team_context",arguments);
        NewRssFragment rssFragment = new NewRssFragment();
        rssFragment.setArguments(bundle);
        return rssFragment;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RssNewListBinding listBinding = DataBindingUtil.inflate(inflater, R.layout.feed_news_rss_new_fragment, container, false,bindingComponent);
        binding = new FragmentValueHolder<>(this,listBinding);
        return listBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, rssType stays 0 and arguments stays null, so observeData sends no
        // request.
        if(getArguments()!=null){
            rssType = getArguments().getInt("arg_new_rss_type");
            arguments =  getArguments().getParcelable("team_context");
        }
        setupAdapter();
        observeData();
    }

    private void setupAdapter() {
        // The view model must exist before the click lambda and observeData use it.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(NewRssViewModel.class);
        NewRssAdapter listAdapter = new NewRssAdapter(bindingComponent,(model)->{
            timber.log.Timber.d("--- %s",model.toString());
            // Sets the issue id on the shared team context so it is carried into the detail
            // screens that receive arguments.
            arguments.setIssueId(model.getIssueId());
            if(rssType==1){
                // This request reaches the repository only while its result stream is observed,
                // which observeData does through getActionError.
                viewModel.requestMarkRead(arguments.getTeamId());
                // Posts the clicked issue id on bus key 0, then returns to the back-stack entry
                // named feed_news_rss/.
                LiveDataBus.post(0,model.getIssueId());
                navigator.popBackStack("feed_news_rss/");
            }else{
                FragmentManager fragmentManager = getFragmentManager();
                // Pops this screen synchronously before navigating to the detail screen.
                fragmentManager.popBackStackImmediate();
                // Role 2 gets showFeedDetail and every other role gets showFeedDetailsManage. Both
                // receive the item's issue type.
                if(arguments.getTeamRole()== 2){
                    navigator.showFeedDetail(arguments,model.getIssueType());
                }else{
                    navigator.showFeedDetailsManage(arguments,model.getIssueType());
                }
            }
        });
        adapter = new FragmentValueHolder<>(this,listAdapter);
        binding.getValue().recyclerView.setAdapter(listAdapter);
        LeftPaddingDividerItemDecoration itemDecoration = new LeftPaddingDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        // Indents the dividers by 70dp, converted to pixels.
        itemDecoration.setVerticalPaddingLeft(SizeUtils.dp2px(70));
        binding.getValue().recyclerView.addItemDecoration(itemDecoration);
        binding.getValue().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh repeats the request observeData made at start, using the same rssType
                // test. Posting it again makes the view model reload that stream.
                if(rssType==0){
                    viewModel.requestTeamPage(arguments.getTeamId());
                }else{
                    viewModel.requestIssue(arguments.getTeamId());
                }

            }
        });
    }

    private void observeData() {
        if(viewModel!=null){
            if(arguments!=null){
                timber.log.Timber.d(arguments.toString());
                // Requests are posted before the observers attach. The switchMap streams start
                // their repository calls once they are observed.
                if(rssType==0){
                    viewModel.requestTeamPage(arguments.getTeamId());
                }else{
                    viewModel.requestIssue(arguments.getTeamId());
                }
            }
            // Clearing this fragment's observers first stops a repeated onActivityCreated from
            // attaching a second observer to each stream.
            viewModel.getNewMembers().removeObservers(this);
            viewModel.getCommentMsgs().removeObservers(this);
            viewModel.getActionError().removeObservers(this);
            viewModel.getNewMembers().observe(this,(resource)->{
                // The spinner follows the stream: it is on while LOADING and off for SUCCESS or
                // ERROR.
                binding.getValue().refreshLayout.setRefreshing(
                        resource.status == Status.LOADING
                );
                if (resource.status == Status.SUCCESS) {
                    if(resource!=null && resource.data!=null){
                        NewMemberMsgEntity entity = resource.data;
                        adapter.getValue().setItems(entity.getRows());
                        binding.getValue().setHasMore(false);
                    }else{
                        // A SUCCESS with no data empties the list, sets hasMore to true and pops
                        // this screen.
                        binding.getValue().setHasMore(true);
                        adapter.getValue().setItems(Collections.emptyList());
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.popBackStackImmediate();
                    }
                }else if(resource.status==Status.ERROR){
                    // Errors only show a toast, and only when the message is non-empty. The list
                    // keeps its previous rows.
                    if(ObjectsUtil.isNotEmpty(resource.message)){
                        Toast.makeText(getContext(),resource.message,Toast.LENGTH_SHORT).show();
                    }
                }
            });

            viewModel.getCommentMsgs().observe(this,(resource)->{
                binding.getValue().refreshLayout.setRefreshing(
                        resource.status == Status.LOADING
                );
                if (resource.status == Status.SUCCESS) {
                    if(resource!=null && resource.data!=null){
                        MemberCommnetMsgEntity commnetMsgEntity = resource.data;

                        List<MemberCommnetMsgBean> commnetMsgBeanList = commnetMsgEntity.getRows();
                        // Comment rows are copied into NewMemberMsgBean so the same adapter and
                        // layout can show both streams.
                        List<NewMemberMsgBean> newMemberMsgList = new ArrayList<>();

                        for (MemberCommnetMsgBean bean : commnetMsgBeanList){
                            NewMemberMsgBean newMemberMsgBean = new NewMemberMsgBean();

                            newMemberMsgBean.setIssueContent(bean.getIssueContent());
                            newMemberMsgBean.setIssueType(bean.getIssueType());
                            newMemberMsgBean.setIssueId(bean.getIssueId());
                            newMemberMsgBean.setIssueContent(bean.getIssueContent());
                            newMemberMsgBean.setProducerId(bean.getProducerId());
                            newMemberMsgBean.setProducerName(bean.getProducerName());

                            StringBuilder commentTip = new StringBuilder();
                            // Joins every non-null comment content, each followed by a space, into
                            // the row's tip text. For example, contents "a", null, "b" give "a b
                            // ", and no comments give an empty string.
                            for(MemberCommnetMsgBean.CommentListBean listBean : bean.getCommentList()){
                                if(listBean.getContent()!=null){
                                    commentTip.append(listBean.getContent()+" ");
                                }
                            }

                            newMemberMsgBean.setTipInfo(commentTip.toString());
                            newMemberMsgBean.setIssueSubject(bean.getIssueSubject());

                            newMemberMsgList.add(newMemberMsgBean);
                        }

                        // Replaces the whole list. The adapter's diff matches rows by issue id.
                        adapter.getValue().setItems(newMemberMsgList);
                        binding.getValue().setHasMore(false);
                    }else{
                       adapter.getValue().setItems(Collections.emptyList());
                       binding.getValue().setHasMore(true);
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.popBackStackImmediate();
                    }
                }else if(resource.status==Status.ERROR){
                    //来查看出错的错误信息
                    if(ObjectsUtil.isNotEmpty(resource.message)){
                        Toast.makeText(getContext(),resource.message,Toast.LENGTH_SHORT).show();
                    }
                }

            });

            // Observing keeps the mark-read stream active, so requestMarkRead actually reaches the
            // repository. Its result is otherwise ignored.
            viewModel.getActionError().observe(this,(resource)->{
                if (resource.status == Status.ERROR) {

                }
            });
        }
    }
}
