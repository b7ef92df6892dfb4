package com.pritania.app.android.travel.ui.feature.team;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.TeamEmptyFragmentBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.vo.ToolbarConfig;

import javax.inject.Inject;

/**
 * 已经废弃 。
 */
@Deprecated
public class TeamEmptyFragment extends Fragment implements AppBindings {

    DataBindingComponent bindingComponent = new FragmentBindingComponent(this);

    @Inject
    ScreenNavigator navigator;
    FragmentValueHolder<TeamEmptyFragmentBinding> bindingHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        TeamEmptyFragmentBinding binding= DataBindingUtil.inflate(inflater, R.layout.team_empty_fragment, container, false, bindingComponent);
        bindingHolder = new FragmentValueHolder<>(this, binding);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ToolbarConfig toolbarConfig = new ToolbarConfig(getResources().getString(R.string.team_title));
        bindingHolder.getValue().setTeam(toolbarConfig);
        SpannableString spannableString = new SpannableString(getString(R.string.team_is_empty_new_add_team));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                navigator.showJoinTeam();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);      // 去掉下划线
                ds.setColor(getResources().getColor(R.color.jx_theme_blue));   //设置链接文本颜色
            }
        };
        bindingHolder.getValue().addTeamText.setMovementMethod(LinkMovementMethod.getInstance());
        spannableString.setSpan(clickableSpan, 11, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        bindingHolder.getValue().addTeamText.setText(spannableString);
    }

}
