/*
 * Holds the bindable KeyRotationCarvingViewModel and inflate helpers for the layout
 * mu110_key_rotation_carving_fragment; it exposes no view fields, so callers reach views only
 * through the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_KeyRotation.KeyRotationCarvingViewModel;

public abstract class KeyRotationCarvingFragmentBinding extends ViewDataBinding {


    /**
     * Written only by subclasses; getViewModel hands it back unchanged.
     */
    @Bindable
    protected KeyRotationCarvingViewModel viewModel;

    protected KeyRotationCarvingFragmentBinding(Object component, View viewDocument, int counter) {
        // counter is passed to ViewDataBinding unchanged as its observed field count.
        super(component, viewDocument, counter);
    }

    public abstract void setViewModel(@Nullable KeyRotationCarvingViewModel viewModel);

    @Nullable
    public KeyRotationCarvingViewModel getViewModel() {
        return viewModel;
    }

    @Deprecated
    @NonNull
    public static KeyRotationCarvingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach: the caller adds the returned root to a container itself.
        return (KeyRotationCarvingFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.mu110_key_rotation_carving_fragment, null, false, component);
    }

    @NonNull
    public static KeyRotationCarvingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes the default component, which is null when none has been set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());    }

}
