/*
 * Gives typed access to the views of the owner key registration complete layout and to the view
 * model bound to it. The inflate methods build the view tree from the layout resource, and the
 * constructor stores the four resolved views in final fields. Unlike the other bindings here, the
 * bindable field is named viewModel, and getViewModel reads that field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_08_OwnerKeyRegistrationComplete.OwnerKeyRegistrationCompleteViewModel;

public abstract class OwnerKeyRegistrationCompleteBinding extends ViewDataBinding {

  @Bindable
  protected OwnerKeyRegistrationCompleteViewModel viewModel;

  @NonNull
  public final TextView announceText;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final Button goToMyPage;

  @NonNull
  public final TextView pairingStopText;

  /**
   * Stores the four views after ViewDataBinding has been set up with the component, root and
   * observed-field count. The argument order fixes which TextView becomes announceText and which
   * becomes pairingStopText.
   */
  protected OwnerKeyRegistrationCompleteBinding(Object bindingComponent, View root,
      int localFieldCount, TextView announceText, ImageView checkMark, Button goToMyPage,
      TextView pairingStopText) {
    super(bindingComponent, root, localFieldCount);
    this.announceText = announceText;
    this.checkMark = checkMark;
    this.goToMyPage = goToMyPage;
    this.pairingStopText = pairingStopText;
  }

  public abstract void setViewModel(@Nullable OwnerKeyRegistrationCompleteViewModel viewModel);

  @NonNull
  public static OwnerKeyRegistrationCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OwnerKeyRegistrationCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false: the root comes back detached and must be added by the
    // caller.
    return ViewDataBinding.<OwnerKeyRegistrationCompleteBinding>inflateInternal(inflater,
        R.layout.mu103_08_owner_key_registration_complete_fragment,
        /* root = */ null,
        /* attachToRoot = */ false,
        /* component = */component);
  }

    /**
     * Null until setViewModel has stored a model in viewModel.
     */
    @Nullable
    public OwnerKeyRegistrationCompleteViewModel getViewModel() {
        return viewModel;
    }
}
