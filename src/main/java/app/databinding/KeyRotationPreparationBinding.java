/*
 * Holds non-null references to the views of the key rotation preparation layout, plus a nested
 * FwUpdateBindingBase object, so callers reach views through fields rather than lookups. A
 * concrete subclass supplies every reference through the protected constructor and implements
 * setViewModel, the only path that writes the bindable viewModel field that getViewModel returns.
 * The static inflate methods build the binding from
 * R.layout.mu110_02_key_rotation_preparation_fragment with no parent and without attaching, so the
 * caller must add getRoot() to its own hierarchy.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_02_KeyRotationPreparation.KeyRotationPreparationViewModel;

public abstract class KeyRotationPreparationBinding extends ViewDataBinding {
  /**
   * Unlike the other fields this is a binding object of type FwUpdateBindingBase, not a view,
   * though it is set once by the constructor like the rest.
   */
  @NonNull
  public final FwUpdateBindingBase commonFunction;

  @NonNull
  public final ScrollView keyRotationPreparationScrollView;

  @NonNull
  public final ConstraintLayout description;

  @NonNull
  public final ConstraintLayout descriptionLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView function;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final TextView settingDescription;

  @NonNull
  public final RelativeLayout settingDescriptionLayout1;

  @NonNull
  public final RelativeLayout settingDescriptionLayout2;

  @NonNull
  public final RelativeLayout settingDescriptionLayout3;

  @NonNull
  public final ImageView settingArrow;

  @NonNull
  public final ImageView settingArrow2;

  @NonNull
  public final TextView settingNum1;

  @NonNull
  public final TextView settingNum2;

  @NonNull
  public final TextView settingNum3;

  @NonNull
  public final TextView settingText1;

  @NonNull
  public final TextView settingText2;

  @NonNull
  public final TextView settingText3;

  @NonNull
  public final TextView settingTextUx;

  @NonNull
  public final TextView title;

  @Bindable
  protected KeyRotationPreparationViewModel viewModel;

  protected KeyRotationPreparationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FwUpdateBindingBase commonFunction, ScrollView keyRotationPreparationScrollView,
      ConstraintLayout description, ConstraintLayout descriptionLayout, TextView descriptionText,
      TextView function, ImageView image, TextView nextText, TextView settingDescription,
      RelativeLayout settingDescriptionLayout1, RelativeLayout settingDescriptionLayout2,
      RelativeLayout settingDescriptionLayout3, ImageView settingArrow, ImageView settingArrow2,
      TextView settingNum1, TextView settingNum2, TextView settingNum3, TextView settingText1,
      TextView settingText2, TextView settingText3, TextView settingTextUx, TextView title) {
    // The base class gets the binding component, root view and number of observed local fields
    // before any view is stored; the final fields below then stay fixed for the life of the
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.commonFunction = commonFunction;
    this.keyRotationPreparationScrollView = keyRotationPreparationScrollView;
    this.description = description;
    this.descriptionLayout = descriptionLayout;
    this.descriptionText = descriptionText;
    this.function = function;
    this.image = image;
    this.nextText = nextText;
    this.settingDescription = settingDescription;
    this.settingDescriptionLayout1 = settingDescriptionLayout1;
    this.settingDescriptionLayout2 = settingDescriptionLayout2;
    this.settingDescriptionLayout3 = settingDescriptionLayout3;
    this.settingArrow = settingArrow;
    this.settingArrow2 = settingArrow2;
    this.settingNum1 = settingNum1;
    this.settingNum2 = settingNum2;
    this.settingNum3 = settingNum3;
    this.settingText1 = settingText1;
    this.settingText2 = settingText2;
    this.settingText3 = settingText3;
    this.settingTextUx = settingTextUx;
    this.title = title;
  }

  /**
   * Abstract, so the subclass both stores the model in viewModel and schedules a rebind; the
   * annotation allows null.
   */
  public abstract void setViewModel(@Nullable KeyRotationPreparationViewModel viewModel);

  @Nullable
  public KeyRotationPreparationViewModel getViewModel() {
      return viewModel;
  }

  @NonNull
  public static KeyRotationPreparationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with DataBindingUtil's default component, which may
    // be null if none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KeyRotationPreparationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attaching mean no parent layout params are applied and the root
    // comes back detached; the type argument casts the result to this class.
    return ViewDataBinding.<KeyRotationPreparationBinding>inflateInternal(inflater, R.layout.mu110_02_key_rotation_preparation_fragment, null, false, component);
  }
}
