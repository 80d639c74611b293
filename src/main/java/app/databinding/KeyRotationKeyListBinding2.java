/*
 * Declares the binding for the key list screen, holding the list, description and heading views
 * plus the screen's view model; setViewModel is left to a concrete subclass. inflate uses the
 * default binding component and creates the layout without attaching it to a parent, so the caller
 * must add the returned root view itself.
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

public abstract class KeyRotationKeyListBinding2 extends ViewDataBinding {

    @Bindable
    protected jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_06_KeyRotationKeyList.KeyRotationKeyListViewModel viewModel;
    @NonNull
    public final ListView keyList;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView keyListHead;

    /**
     * The three views arrive already resolved by the subclass; localFieldCount tells the base
     * class how many observable slots to reserve.
     */
    protected KeyRotationKeyListBinding2(Object bindingComponent, View root, int localFieldCount, ListView keyList, TextView description, TextView keyListHead) {
        super(bindingComponent, root, localFieldCount);
        this.keyList = keyList;
        this.description = description;
        this.keyListHead = keyListHead;
    }

    @NonNull
    @Deprecated
    public static KeyRotationKeyListBinding2 inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToParent false, no parent layout params are applied to the
        // inflated root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.mu110_06_key_rotation_key_list_fragment, null, false, component);
    }

    @NonNull
    public static KeyRotationKeyListBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_06_KeyRotationKeyList.KeyRotationKeyListViewModel viewModel);


    @Nullable
    public jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_06_KeyRotationKeyList.KeyRotationKeyListViewModel getViewModel() {
        return viewModel;
    }
}
