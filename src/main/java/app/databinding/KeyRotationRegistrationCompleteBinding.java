/*
 * Declares the abstract binding for the key-rotation registration-complete layout, with its eight
 * views as public final fields, a bindable view model field and static inflate helpers that build
 * the concrete binding through the data binding library.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import jp.co.melneren.digitalkey.R;

/**
 * Subclasses provide setViewModel and the update logic; this class only stores what they pass in.
 */
abstract public class KeyRotationRegistrationCompleteBinding extends androidx.databinding.ViewDataBinding {

  /**
   * The annotation marks viewModel as a bindable property, so changes to it can be reported
   * through notifyPropertyChanged.
   */
  @Bindable
    protected jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_08_KeyRotationRegistrationComplete.KeyRotationRegistrationCompleteViewModel mViewModel;
  @NonNull
  public final android.widget.LinearLayout mLayout;
  @NonNull
  public final android.widget.TextView mDescriptionText;
  @NonNull
  public final android.widget.TextView mDescriptionText2;
  @NonNull
  public final android.widget.ImageView mImage;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mKeyConstraintLayout;
  @NonNull
  public final android.widget.Button mKeyListButton;
  @NonNull
  public final android.widget.Button mMypageButton;
  @NonNull
  public final android.widget.TextView mTitleText;

  /**
   * Each parameter is stored under a field with a different name, for example mu11008KeyListBtn
   * becomes mKeyListButton; the subclass must pass views in this exact order, or two views of the
   * same type are silently swapped.
   */
  protected KeyRotationRegistrationCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.LinearLayout layout
      , android.widget.TextView mu11008Description
      , android.widget.TextView mu11008Description2
      , android.widget.ImageView mu11008Image
      , androidx.constraintlayout.widget.ConstraintLayout mu11008KeyConstraintLayout
      , android.widget.Button mu11008KeyListBtn
      , android.widget.Button mu11008MypageBtn
      , android.widget.TextView mu11008Title
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mLayout = layout;
    this.mDescriptionText = mu11008Description;
    this.mDescriptionText2 = mu11008Description2;
    this.mImage = mu11008Image;
    this.mKeyConstraintLayout = mu11008KeyConstraintLayout;
    this.mKeyListButton = mu11008KeyListBtn;
    this.mMypageButton = mu11008MypageBtn;
    this.mTitleText = mu11008Title;
  }
  public abstract void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_08_KeyRotationRegistrationComplete.KeyRotationRegistrationCompleteViewModel viewModel);

  @Nullable
  public jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_08_KeyRotationRegistrationComplete.KeyRotationRegistrationCompleteViewModel getViewModel() {
      return mViewModel;
  }

  @NonNull
  public static KeyRotationRegistrationCompleteBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Uses the default component set through DataBindingUtil, which may be null.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static KeyRotationRegistrationCompleteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToParent set to false, so the caller must add the returned
    // root view itself.
    return androidx.databinding.ViewDataBinding.<KeyRotationRegistrationCompleteBinding>inflateInternal(inflater, R.layout.mu110_08_key_rotation_registration_complete_fragment, null, false, component);
  }
}
