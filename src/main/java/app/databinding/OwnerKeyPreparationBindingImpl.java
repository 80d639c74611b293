/*
 * Connects a layout to an OwnerKeyPreparationRegistrationViewModel. The constructor looks up the
 * layout's views and the included common_function binding, then marks everything dirty. Setting
 * the view model, or a change in any of its five observed LiveData values, sets bits in
 * mDirtyFlags. executeBindings then clears those bits and rereads only the LiveData whose bits
 * were set. It passes battery and vibration-sensor values into the included binding, sets the
 * UX-dependent text and visibility, and attaches issueButton's click listener, which forwards
 * clicks to the view model's onNextButtonClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.databinding.ClickListener;
import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_02_OwnerKeyPreparationRegistration.OwnerKeyPreparationRegistrationViewModel;

public class OwnerKeyPreparationBindingImpl extends OwnerKeyPreparationRegistrationFragmentBinding implements ClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The slot table has 24 entries: 0 is the root, and 1 is the layout that includes
    // common_function, whose binding lands in slot 5. Slots 2 to 4 hold views not listed by id
    // below, and 6 to 23 come from the id map.
    sIncludes = new ViewDataBinding.IncludedLayouts(24);
    sIncludes.setIncludes(1, 
        new String[] {"common_function"},
        new int[] {5},
        new int[] {R.layout.common_function});
    // Maps each plain view id to its slot; these views get fields on the base class but receive no
    // bound values here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ownerKeyPreparationRegistrationScrollView, 6);
    sViewsWithIds.put(R.id.imageView1, 7);
    sViewsWithIds.put(R.id.textView1, 8);
    sViewsWithIds.put(R.id.textView2, 9);
    sViewsWithIds.put(R.id.constraintLayout, 10);
    sViewsWithIds.put(R.id.textView3, 11);
    sViewsWithIds.put(R.id.image_constraint1, 12);
    sViewsWithIds.put(R.id.imageView2, 13);
    sViewsWithIds.put(R.id.textView4, 14);
    sViewsWithIds.put(R.id.arrow1, 15);
    sViewsWithIds.put(R.id.image_constraint2, 16);
    sViewsWithIds.put(R.id.imageView3, 17);
    sViewsWithIds.put(R.id.textView5, 18);
    sViewsWithIds.put(R.id.arrow2, 19);
    sViewsWithIds.put(R.id.image_constraint3, 20);
    sViewsWithIds.put(R.id.imageView4, 21);
    sViewsWithIds.put(R.id.engineSettingTextView, 22);
    sViewsWithIds.put(R.id.permissionEngineSettingTextView, 23);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final ConstraintLayout mboundView1;
  /**
   * Created once in the constructor and attached to issueButton only when the 0x80 bit is set.
   */
  @Nullable
  private final View.OnClickListener mCallback1;

  /**
   * Bits: 0x1 included binding, 0x2 vibrationSensor, 0x4 batteryInformation, 0x8
   * batteryInformationText, 0x10 vibrationSensorText, 0x20 isUxVehicle, 0x40 view model replaced,
   * 0x80 full invalidation. The initial -1 has every bit set until the constructor's invalidateAll
   * replaces it.
   */
  private long mDirtyFlags = -1L;
  /**
   * Builds the 24-slot view array from root and hands it to the private constructor.
   */
  public OwnerKeyPreparationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }
  private OwnerKeyPreparationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // 6 is the count of local observable slots and matches cases 0 to 5 of onFieldChange. Each
      // cast must match the view type in its slot, or construction fails with a
      // ClassCastException.
      super(bindingComponent, root, 6
            , (View) bindings[15]
            , (View) bindings[19]
            , (FwUpdateBindingBase) bindings[5]
            , (ConstraintLayout) bindings[10]
            , (TextView) bindings[22]
            , (ConstraintLayout) bindings[12]
            , (ConstraintLayout) bindings[16]
            , (ConstraintLayout) bindings[20]
            , (ImageView) bindings[7]
            , (ImageView) bindings[13]
            , (ImageView) bindings[17]
            , (ImageView) bindings[21]
            , (Button) bindings[4]
            , (ScrollView) bindings[6]
            , (TextView) bindings[23]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[14]
            , (TextView) bindings[18]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
    setContainedBinding(this.commonFunctionBinding);
    // Resets the tags of the bound views to null now that the views are held in fields.
    this.issueButton.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.permissionText6.setTag(null);
    this.permissionTextUx.setTag(null);
    setRootTag(root);
    mCallback1 = new ClickListener(this, 1);
    // Marks everything dirty, so the first executeBindings fills every view and attaches the click
    // listener.
    invalidateAll();
  }

  /**
   * Overwrites the flags with 0x80 instead of ORing it in; every mask tested in executeBindings
   * includes 0x80, so this one bit forces all values to be reread.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x80L;
    }
    commonFunctionBinding.invalidateAll();
    requestRebind();
  }

  /**
   * Reports pending work when this binding has any dirty bit, or when the included binding has
   * pending work of its own.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (commonFunctionBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  /**
   * Only variable id 8, the view model, is accepted; any other id changes nothing and returns
   * false.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (8 == variableId) {
      setViewModel((OwnerKeyPreparationRegistrationViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Sets bit 0x40, which every lookup block in executeBindings tests, so a new or null view model
   * makes all five LiveData be looked up and registered again.
   */
  @Override
  public void setViewModel(@Nullable OwnerKeyPreparationRegistrationViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  /**
   * Passes the owner on so the included binding observes its LiveData with the same lifecycle.
   */
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    commonFunctionBinding.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * localFieldId is the slot passed to updateLiveDataRegistration in executeBindings (1 to 5), or
   * 0 for the included binding. A true return means a rebind is needed; unknown slots return
   * false.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeCommonFunction((FwUpdateBindingBase) object, fieldId);
      case 1 :
        return onChangeViewModelVibrationSensor((MutableLiveData<Boolean>) object, fieldId);
      case 2 :
        return onChangeViewModelBatteryInformation((MutableLiveData<Boolean>) object, fieldId);
      case 3 :
        return onChangeViewModelBatteryInfoText((MutableLiveData<String>) object, fieldId);
      case 4 :
        return onChangeViewModelVibrationSensorText((MutableLiveData<String>) object, fieldId);
      case 5 :
        return onChangeViewModelIsUxVehicle((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  /**
   * Each handler reacts only to fieldId 0, a change of the whole value, by setting its own dirty
   * bit.
   */
  private boolean onChangeCommonFunction(FwUpdateBindingBase CommonFunction, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelVibrationSensor(MutableLiveData<Boolean> ViewModelVibrationSensor, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelBatteryInformation(MutableLiveData<Boolean> ViewModelBatteryInformation, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelBatteryInfoText(MutableLiveData<String> ViewModelBatteryInformationText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelVibrationSensorText(MutableLiveData<String> ViewModelVibrationSensorText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsUxVehicle(MutableLiveData<Boolean> ViewModelIsUXVehicle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  /**
   * Example: if only vibrationSensor changed, dirtyFlags is 0x2. Since 0x2 & 0xfe is nonzero the
   * outer block runs, but only the 0xc2 test passes, so just vibrationSensor is reread and only
   * setEnabled is called. If only the included binding changed (0x1), 0x1 & 0xfe is zero, and only
   * executeBindingsOn runs.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are read and cleared under one lock, so changes that arrive during this pass leave
    // fresh bits for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    OwnerKeyPreparationRegistrationViewModel viewModel = mViewModel;
    Boolean viewModelVibrationSensorGetValue = null;
    Boolean viewModelBatteryInformationGetValue = null;
    String viewModelBatteryInfoTextGetValue = null;
    String viewModelVibrationSensorTextGetValue = null;
    String permissionText6Text = null;
    // Starts at 0, which equals View.VISIBLE; only the non-UX branch below changes it.
    int permissionTextUxVisibility = 0;

    if ((dirtyFlags & 0xfeL) != 0) {


        if ((dirtyFlags & 0xc2L) != 0) {
                LiveData<Boolean> viewModelVibrationSensor = null;

                if (viewModel != null) {
                    // read viewModel.vibrationSensor
                    viewModelVibrationSensor = viewModel.getVibrationSensor();
                }
                // Points local field 1 at the LiveData just read, or at null when there is no view
                // model, so later changes to it come back through onFieldChange case 1.
                updateLiveDataRegistration(1, viewModelVibrationSensor);


                if (viewModelVibrationSensor != null) {
                    // read viewModel.vibrationSensor.getValue()
                    viewModelVibrationSensorGetValue = viewModelVibrationSensor.getValue();
                }
        }
        if ((dirtyFlags & 0xc4L) != 0) {
                LiveData<Boolean> viewModelBatteryInformation = null;

                if (viewModel != null) {
                    // read viewModel.batteryInformation
                    viewModelBatteryInformation = viewModel.getBatteryInformation();
                }
                updateLiveDataRegistration(2, viewModelBatteryInformation);


                if (viewModelBatteryInformation != null) {
                    // read viewModel.batteryInformation.getValue()
                    viewModelBatteryInformationGetValue = viewModelBatteryInformation.getValue();
                }
        }
        if ((dirtyFlags & 0xc8L) != 0) {
                LiveData<String> viewModelBatteryInfoText = null;

                if (viewModel != null) {
                    // read viewModel.batteryInfoText
                    viewModelBatteryInfoText = viewModel.getBatteryInformationText();
                }
                updateLiveDataRegistration(3, viewModelBatteryInfoText);


                if (viewModelBatteryInfoText != null) {
                    // read viewModel.batteryInfoText.getValue()
                    viewModelBatteryInfoTextGetValue = viewModelBatteryInfoText.getValue();
                }
        }
        if ((dirtyFlags & 0xd0L) != 0) {
                LiveData<String> viewModelVibrationSensorText = null;

                if (viewModel != null) {
                    // read viewModel.vibrationSensorText
                    viewModelVibrationSensorText = viewModel.getVibrationSensorText();
                }
                updateLiveDataRegistration(4, viewModelVibrationSensorText);


                if (viewModelVibrationSensorText != null) {
                    // read viewModel.vibrationSensorText.getValue()
                    viewModelVibrationSensorTextGetValue = viewModelVibrationSensorText.getValue();
                }
        }
        if ((dirtyFlags & 0xe0L) != 0) {
                LiveData<Boolean> viewModelIsUxVehicle = null;

                if (viewModel != null) {
                    // read viewModel.isUxVehicle
                    viewModelIsUxVehicle = viewModel.getIsUxVehicle();
                }
                // safeUnbox on the next lines turns a missing view model, a missing LiveData or a
                // null value into false, so those cases take the non-UX text and hide
                // permissionTextUx.
                updateLiveDataRegistration(5, viewModelIsUxVehicle);


                // read safeUnbox(viewModel.isUxVehicle.getValue())
                boolean isUxVehicle = ViewDataBinding.safeUnbox(viewModelIsUxVehicle != null ? viewModelIsUxVehicle.getValue() : null);
            if((dirtyFlags & 0xe0L) != 0) {
                if(isUxVehicle) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }

                // UX vehicles get their own image description and show the extra text
                permissionText6Text = permissionText6.getResources().getString(isUxVehicle ? R.string.mu103_02_img_description_ux1 : R.string.mu103_02_img_description3);
                if (!isUxVehicle) {
                    permissionTextUxVisibility = View.GONE;
                }
        }
    }
    // Each value is applied only if its own bits were dirty. The included binding's visible flag
    // comes from batteryInformation, its title from batteryInformationText, enabled from
    // vibrationSensor and message from vibrationSensorText.
    if ((dirtyFlags & 0xc4L) != 0) {
        this.commonFunctionBinding.setVisible(viewModelBatteryInformationGetValue);
    }
    if ((dirtyFlags & 0xc8L) != 0) {
        this.commonFunctionBinding.setTitle(viewModelBatteryInfoTextGetValue);
    }
    if ((dirtyFlags & 0xc2L) != 0) {
        this.commonFunctionBinding.setEnabled(viewModelVibrationSensorGetValue);
    }
    if ((dirtyFlags & 0xd0L) != 0) {
        this.commonFunctionBinding.setMessage(viewModelVibrationSensorTextGetValue);
    }
    // mCallback1 never changes, so the listener is set only on full invalidation.
    if ((dirtyFlags & 0x80L) != 0) {
        this.issueButton.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0xe0L) != 0) {
        TextViewBindingAdapter.setText(this.permissionText6, permissionText6Text);
        this.permissionTextUx.setVisibility(permissionTextUxVisibility);
    }
    // Runs the included binding's pending bindings after its variables were set above, so its
    // views reflect this pass.
    executeBindingsOn(commonFunctionBinding);
  }

  /**
   * sourceId and the clicked view are ignored, so every click routed here calls onNextButtonClick;
   * with no view model bound, the click does nothing.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // localize variables for thread safety
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    OwnerKeyPreparationRegistrationViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


                viewModel.onNextButtonClick();
        }
  }
}
