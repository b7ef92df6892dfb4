package android.databinding;

import com.pritania.app.android.travel.support.binding.FragmentBindingAdapters;

/**
 * The binding adapters the bindings call through their component.
 */
public interface DataBindingComponent {
    FragmentBindingAdapters getFragmentBindingAdapters();
}
