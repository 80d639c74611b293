/*
 * Declares the binding for the key-share registration-complete layout. It holds the layout's
 * check-circle image, its title text and the model variable, and builds itself from the layout
 * resource through the static inflate methods. A concrete subclass supplies setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_10_KeyShareByShareRegistrationComplete.MU105_10_KeyShareByShareRegistrationCompleteViewModel;

public abstract class KeyShareByShareRegistrationCompleteFragmentBinding extends ViewDataBinding {
    @Bindable
    protected MU105_10_KeyShareByShareRegistrationCompleteViewModel mViewModel;

    @NonNull
    public final ImageView systemCheckCircle;
    @NonNull
    public final TextView verificationTextTitle;

    /**
     * A subclass passes in the views after mapping the layout. _localFieldCount is the number of
     * observables that subclass registers.
     */
    protected KeyShareByShareRegistrationCompleteFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                                 ImageView systemCheckCircle, TextView verificationTextTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.systemCheckCircle = systemCheckCircle;
        this.verificationTextTitle = verificationTextTitle;
    }
    public abstract void setViewModel(@Nullable MU105_10_KeyShareByShareRegistrationCompleteViewModel viewModel);

    @NonNull
    public static KeyShareByShareRegistrationCompleteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument form using the process-wide default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static KeyShareByShareRegistrationCompleteFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a container itself.
        return inflateInternal(
                inflater, R.layout.mu105_10_key_share_by_share_registration_complete_fragment, null, false, bindingComponent);
    }

    @Nullable
    public MU105_10_KeyShareByShareRegistrationCompleteViewModel getViewModel() {
        // Returns mViewModel, which stays null until a subclass assigns it.
        return mViewModel;
    }
}
