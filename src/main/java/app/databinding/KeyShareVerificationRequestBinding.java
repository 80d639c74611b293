/*
 * Gives typed access to the three views of the key share verification request layout and to its
 * bindable view model. The inflate methods create the view tree from the layout resource, and the
 * constructor stores each resolved view in a final field. The model is set through the abstract
 * setViewModel and read back through getViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01d_KeyShareByShareVerificationResult.KeyShareVerificationRequestViewModel;

public abstract class KeyShareVerificationRequestBinding extends ViewDataBinding {

  @Bindable
  protected KeyShareVerificationRequestViewModel mViewModel;

  @NonNull
  public final TextView description;

  @NonNull
  public final ConstraintLayout systemCheckCircle;

  @NonNull
  public final TextView verificationTitle;

  /**
   * The views must be passed in the declared order, since the two TextView arguments could be
   * swapped without a compile error.
   */
  protected KeyShareVerificationRequestBinding(Object bindingComponent, View root,
      int localFieldCount, TextView description, ConstraintLayout systemCheckCircle,
      TextView verificationTitle) {
    super(bindingComponent, root, localFieldCount);
    this.description = description;
    this.systemCheckCircle = systemCheckCircle;
    this.verificationTitle = verificationTitle;
  }

  public abstract void setViewModel(@Nullable KeyShareVerificationRequestViewModel viewModel);

  @NonNull
  public static KeyShareVerificationRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KeyShareVerificationRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places getRoot() into its own
    // container.
    return ViewDataBinding.<KeyShareVerificationRequestBinding>inflateInternal(inflater,
        R.layout.mu105_01d_key_share_verification_request_fragment,
        /* root = */ null,
        /* attachToRoot = */ false,
        /* component = */component);
  }

    /**
     * Returns null until a model has been set through setViewModel.
     */
    @Nullable
    public KeyShareVerificationRequestViewModel getViewModel() {
        return mViewModel;
    }
}
