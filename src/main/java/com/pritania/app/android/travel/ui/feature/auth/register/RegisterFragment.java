/*
 * Deprecated role-choice screen shown before registration. Its teacher and student buttons both
 * open the same register screen through the navigator. Its "login now" text has a clickable span
 * that opens login. The navigator is filled in by RegisterFragmentInjector and read only inside
 * the click handlers.
 */
package com.pritania.app.android.travel.ui.feature.auth.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;

/**
 * 注册前选择身份的页面 --- Deprecated
 */
@Deprecated
public class RegisterFragment extends Fragment implements AppBindings {


    ScreenNavigator navigator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.register_fragment, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //init text link
        TextView loginTxt = (TextView) view.findViewById(R.id.btn_now_login);
        // The span starts at character 5, so the string must be at least that long, or setSpan
        // throws.
        SpannableString loginTxtSpan = new SpannableString(getString(R.string.reg_now_login));
        ClickableSpan loginClickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                navigator.showLogin();
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                // Drops the default link underline and colours the clickable part with the theme
                // blue.
                paint.setUnderlineText(false);
                paint.setColor(getResources().getColor(R.color.jx_theme_blue));
            }
        };
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
        loginTxt.setMovementMethod(LinkMovementMethod.getInstance());
        loginTxtSpan.setSpan(loginClickable, 5, loginTxtSpan.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        loginTxt.setText(loginTxtSpan);

        view.findViewById(R.id.btn_reg_is_teacher).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both role buttons go to the same register screen; the chosen role is not passed
                // on.
                navigator.showRegister();
            }

        });
        view.findViewById(R.id.btn_reg_is_student).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigator.showRegister();
            }
        });
    }
}
