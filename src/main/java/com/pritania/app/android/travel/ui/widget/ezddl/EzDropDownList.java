/*
 * Shows a list of CommonItem values in a dialog window stretched to full width and pinned a given
 * distance below the top of the screen. newInstance stores the offset, a translucent-navigation
 * flag and the items in the arguments, and onCreate reads them back. onCreateView sets up the
 * window before inflating, and onActivityCreated attaches a vertical list whose adapter forwards
 * each chosen item to the selection listener. The listener lives only in a field, so a recreated
 * instance has none until setItemSelectListener is called again.
 */
package com.pritania.app.android.travel.ui.widget.ezddl;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.DropdownListBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.util.LeftPaddingDividerItemDecoration;
import com.pritania.app.android.travel.vo.CommonItem;

import java.util.ArrayList;
import java.util.List;

public class EzDropDownList extends DialogFragment implements AppBindings {

    @VisibleForTesting
    FragmentValueHolder<DropdownListBinding> binding;

    DataBindingComponent dataBindingComponent = new FragmentBindingComponent(this);

    private boolean translucentDecor;
    private int yOffset;

    private List<CommonItem> items = new ArrayList<>();

    private ItemSelectListener itemSelectListener;

    public EzDropDownList() {
        // Required empty public constructor
    }

    /**
     * CommonItem is Parcelable, so the list can travel in the arguments, which are kept when the
     * fragment is recreated.
     */
    public static EzDropDownList newInstance(int yOffset, ArrayList<CommonItem> items, boolean isTranslucentDecor) {
        EzDropDownList fragment = new EzDropDownList();
        Bundle args = new Bundle();
        args.putInt("y_value", yOffset);
        args.putBoolean("isTranslucentDecor", isTranslucentDecor);
        args.putParcelableArrayList("ddl_list", items);
        fragment.setArguments(args);
        return fragment;
    }

    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            yOffset = bundle.getInt("y_value", 0);
            translucentDecor = bundle.getBoolean("isTranslucentDecor", false);
            // Can be null if the key is absent; the adapter's getItemCount then returns 0.
            items = bundle.getParcelableArrayList("ddl_list");
        } else {
            this.yOffset = 0;
            translucentDecor = false;
            items = new ArrayList<>();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before inflating, because requestWindowFeature has to be called before the
        // dialog's content is set.
        applyWindowAttributes();
        DropdownListBinding dropdownListBinding =
                DataBindingUtil.inflate(inflater, R.layout.ez_drop_down_list, container, false , dataBindingComponent);
        binding = new FragmentValueHolder<>(this, dropdownListBinding);

        return dropdownListBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        binding.getValue().list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.getValue().list.addItemDecoration(new LeftPaddingDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));


        EzDropDownListNormalAdapter adapter = new EzDropDownListNormalAdapter(items, item -> {
            // Checked at click time, so a listener set after the list is built is still used.
            if (itemSelectListener != null ) {
                itemSelectListener.onItemSelected(item);
            }

        });
        binding.getValue().list.setAdapter(adapter);
    }

    private void applyWindowAttributes() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getDialog().getWindow();

        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Plain assignment replaces any flags already on the params; not-touch-modal passes
        // touches outside the dialog to the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        if (translucentDecor) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }
        // With top gravity, y is the distance from the top: a yOffset of 200 puts the window's top
        // edge 200px down.
        params.gravity = Gravity.TOP;
        params.y = yOffset;

        window.setAttributes(params);
    }

}
