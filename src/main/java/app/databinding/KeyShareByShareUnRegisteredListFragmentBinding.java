/*
 * Declares the binding for the unregistered-key list layout. It exposes the layout's list view,
 * its two text views and the model variable, and inflates that layout through its static methods.
 * A subclass supplies setViewModel and the binding logic.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_02_KeyShareByShareUnRegisteredList.MU105_02_KeyShareByShareUnRegisteredListViewModel;

public abstract class KeyShareByShareUnRegisteredListFragmentBinding extends ViewDataBinding {
    @Bindable
    protected MU105_02_KeyShareByShareUnRegisteredListViewModel viewModel;

    @NonNull
    public final ListView unRegisteredList;
    @NonNull
    public final TextView listText;
    @NonNull
    public final TextView listTitle;

    /**
     * The subclass passes the mapped views in this order: list, body text, title. _localFieldCount
     * is the number of observables that subclass registers.
     */
    protected KeyShareByShareUnRegisteredListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                             ListView unRegisteredList, TextView listText, TextView listTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.unRegisteredList = unRegisteredList;
        this.listText = listText;
        this.listTitle = listTitle;
    }
    public abstract void setViewModel(@Nullable MU105_02_KeyShareByShareUnRegisteredListViewModel viewModel);

    @NonNull
    public static KeyShareByShareUnRegisteredListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the process-wide default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static KeyShareByShareUnRegisteredListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToParent false, so the returned root must be added to
        // a container by the caller.
        return inflateInternal(
                inflater, R.layout.mu105_02_key_share_by_share_un_registered_list_fragment, null, false, bindingComponent);
    }

    @Nullable
    public MU105_02_KeyShareByShareUnRegisteredListViewModel getViewModel() {
        // Returns null until a subclass has stored a model in the field.
        return viewModel;
    }
}
