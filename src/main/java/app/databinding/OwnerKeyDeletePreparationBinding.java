/*
 * Typed binding for the owner key deletion preparation screen. It holds a title with its
 * underline, a description block, a key card (image, name, type, vehicle name) and a two-step
 * setting description with numbered lines and an arrow, all inside one scroll view. A concrete
 * subclass passes the views to the constructor and implements setViewModel, and getViewModel reads
 * back the stored model. inflate creates the layout without a parent and returns the binding.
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
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_01_OwnerkeyDeletePreparation.OwnerKeyDeletePreparationViewModel;

public abstract class OwnerKeyDeletePreparationBinding extends ViewDataBinding {

    @NonNull
    public final TextView deleteKeyTitle;

    @NonNull
    public final View deleteKeyUnderBar;

    @NonNull
    public final TextView description;

    @NonNull
    public final ConstraintLayout descriptionConstraintLayout;

    /**
     * Typed as RelativeLayout despite its name, so any code that casts or configures it must treat
     * it as a RelativeLayout.
     */
    @NonNull
    public final RelativeLayout keyConstraintLayout;

    @NonNull
    public final ImageView keyImage;

    @NonNull
    public final TextView keyName;

    @NonNull
    public final TextView keyType;

    @NonNull
    public final TextView keyVehicleName;

    @NonNull
    public final TextView settingDescription;

    /**
     * Both numbered-step containers are RelativeLayout instances, like keyConstraintLayout,
     * whatever their names suggest.
     */
    @NonNull
    public final RelativeLayout settingDescriptionConstraintLayout1;

    @NonNull
    public final RelativeLayout settingDescriptionConstraintLayout2;

    /**
     * Filled from the constructor argument named ...ConstraintLayoutArrow; it is an ImageView, not
     * a layout.
     */
    @NonNull
    public final ImageView settingDescriptionArrow;

    @NonNull
    public final TextView settingDescriptionNum1;

    @NonNull
    public final TextView settingDescriptionNum2;

    @NonNull
    public final TextView settingDescriptionText1;

    @NonNull
    public final TextView settingDescriptionText2;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Named viewModel here, not mViewModel as in the sibling bindings, so a subclass must write to
     * this name for getViewModel to see it; null until set.
     */
    @Bindable
    protected OwnerKeyDeletePreparationViewModel viewModel;

    /**
     * Maps eighteen views purely by position. The mu10601 prefixes are dropped from the field
     * names and ownerkeyDeletePreparationScrollView becomes scrollView, so argument order, not
     * names, decides the mapping. Adding or moving a view means changing this signature and every
     * caller in step.
     */
    protected OwnerKeyDeletePreparationBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView mu10601DeleteKeyTitle, View mu10601DeleteKeyUnderBar, TextView mu10601Description, ConstraintLayout mu10601DescriptionConstraintLayout, RelativeLayout mu10601KeyConstraintLayout, ImageView mu10601KeyImage, TextView mu10601KeyName, TextView mu10601KeyType, TextView mu10601KeyVehicleName, TextView mu10601SettingDescription, RelativeLayout mu10601SettingDescriptionConstraintLayout1, RelativeLayout mu10601SettingDescriptionConstraintLayout2, ImageView mu10601SettingDescriptionConstraintLayoutArrow, TextView mu10601SettingDescriptionNum1, TextView mu10601SettingDescriptionNum2, TextView mu10601SettingDescriptionText1, TextView mu10601SettingDescriptionText2, ScrollView ownerkeyDeletePreparationScrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteKeyTitle = mu10601DeleteKeyTitle;
        this.deleteKeyUnderBar = mu10601DeleteKeyUnderBar;
        this.description = mu10601Description;
        this.descriptionConstraintLayout = mu10601DescriptionConstraintLayout;
        this.keyConstraintLayout = mu10601KeyConstraintLayout;
        this.keyImage = mu10601KeyImage;
        this.keyName = mu10601KeyName;
        this.keyType = mu10601KeyType;
        this.keyVehicleName = mu10601KeyVehicleName;
        this.settingDescription = mu10601SettingDescription;
        this.settingDescriptionConstraintLayout1 = mu10601SettingDescriptionConstraintLayout1;
        this.settingDescriptionConstraintLayout2 = mu10601SettingDescriptionConstraintLayout2;
        this.settingDescriptionArrow = mu10601SettingDescriptionConstraintLayoutArrow;
        this.settingDescriptionNum1 = mu10601SettingDescriptionNum1;
        this.settingDescriptionNum2 = mu10601SettingDescriptionNum2;
        this.settingDescriptionText1 = mu10601SettingDescriptionText1;
        this.settingDescriptionText2 = mu10601SettingDescriptionText2;
        this.scrollView = ownerkeyDeletePreparationScrollView;
    }

    public abstract void setViewModel(@Nullable OwnerKeyDeletePreparationViewModel viewModel);

    @Nullable
    public OwnerKeyDeletePreparationViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The parent is null and attachToParent is false, so the returned root is detached and the
     * caller must add it to a view tree.
     */
    @Deprecated
    @NonNull
    public static OwnerKeyDeletePreparationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.mu106_01_owner_key_delete_preparation_fragment,
                null, false, component);
    }

    /**
     * Uses the default component from DataBindingUtil, which may be null if none was set.
     */
    @NonNull
    public static OwnerKeyDeletePreparationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
}
