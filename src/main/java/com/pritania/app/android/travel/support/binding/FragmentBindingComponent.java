/*
 * Creates a single FragmentBindingAdapters for the fragment and returns that same instance on
 * every call, so all bindings share its state.
 */
package com.pritania.app.android.travel.support.binding;

import android.databinding.DataBindingComponent;
import android.support.v4.app.Fragment;

/**
 * 用于手动创建绑定适配器
 */

public class FragmentBindingComponent implements DataBindingComponent {
	private final FragmentBindingAdapters adapters;

	public FragmentBindingComponent(Fragment fragment) {
		this.adapters = new FragmentBindingAdapters(fragment);
	}

	@Override
	public FragmentBindingAdapters getFragmentBindingAdapters() {
		return adapters;
	}
}
