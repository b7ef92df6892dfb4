/*
 * Shows the welcome layout with sign-in and register buttons; each button pops the top back-stack
 * entry and then asks the ScreenNavigator for the login or register screen. While the fragment
 * exists, the status bar is switched to a light style with white. onDestroy sets it back with the
 * theme blue color.
 */
package com.pritania.app.android.travel.ui.feature.welcome;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.util.comm.BarUtils;

public class WelcomeFragment extends Fragment implements AppBindings {
    /**
     * Not set here; WelcomeFragmentInjector.setNavigator must assign it before either button is
     * clicked.
     */
    ScreenNavigator navigator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the call in onDestroy, which passes false and the theme blue color.
        BarUtils.MIUISetStatusBarLightMode(getActivity(), true, getResources().getColor(R.color.white));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.welcome_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.welcome_btn_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs synchronously, so the entry is already popped when the navigator shows the
                // next screen.
                getFragmentManager().popBackStackImmediate();
                navigator.showLogin();
            }
        });

        view.findViewById(R.id.welcome_btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStackImmediate();
                navigator.showRegister();
            }
        });
    }

    @Override
    public void onDestroy() {
        BarUtils.MIUISetStatusBarLightMode(getActivity(), false, getResources().getColor(R.color.jx_theme_blue));
        super.onDestroy();
    }
}
