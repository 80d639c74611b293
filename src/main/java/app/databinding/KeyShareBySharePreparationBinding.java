/*
 * Declares the abstract binding for the key share preparation screen layout, holding final
 * references to that screen's views and a bindable view model slot. The static inflate methods
 * inflate the layout and cast the result to this type, so the concrete object is whichever binding
 * the data binding library creates for that layout. A subclass hands every view to the constructor
 * and implements setViewModel, while getViewModel returns whatever mViewModel currently holds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_05_KeyShareBySharePreparation.KeyShareBySharePreparationViewModel;

/**
 * Abstract, so instances only come from a subclass, and the inflate methods return such a subclass
 * typed as this class.
 */
public abstract class KeyShareBySharePreparationBinding extends ViewDataBinding {
    /**
     * Held as an FwUpdateBindingBase object rather than a view, unlike the other public fields of
     * this class.
     */
    @NonNull
    public final FwUpdateBindingBase commonFunction;
    @NonNull
    public final TextView description;
    @NonNull
    public final ConstraintLayout descriptionConstraintLayout;
    @NonNull
    public final TextView function;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView noteCaution;
    @NonNull
    public final RelativeLayout noteConstraintLayout;
    @NonNull
    public final TextView noteText;
    /**
     * Typed as Button despite its name, as is smartphoneRelativeLayout, so callers get Button
     * methods and not layout ones.
     */
    @NonNull
    public final Button qrRelativeLayout;
    @NonNull
    public final ConstraintLayout preparationConstraintLayout;
    @NonNull
    public final TextView preparationTitle;
    @NonNull
    public final Button requestButton;
    @NonNull
    public final TextView requestTitle;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView settingDescription;
    /**
     * These five rows pair with settingDescriptionNum1 to 5 and settingDescriptionText1 to 5.
     */
    @NonNull
    public final RelativeLayout settingDescriptionConstraintLayout1;
    @NonNull
    public final RelativeLayout settingDescriptionConstraintLayout2;
    @NonNull
    public final RelativeLayout settingDescriptionConstraintLayout3;
    @NonNull
    public final RelativeLayout settingDescriptionConstraintLayout4;
    @NonNull
    public final RelativeLayout settingDescriptionConstraintLayout5;
    @NonNull
    public final ImageView settingDescriptionArrow1;
    @NonNull
    public final ImageView settingDescriptionArrow2;
    @NonNull
    public final ImageView settingDescriptionArrow3;
    /**
     * Only four arrows exist for the five numbered rows, so there is no settingDescriptionArrow5
     * field.
     */
    @NonNull
    public final ImageView settingDescriptionArrow4;
    @NonNull
    public final TextView settingDescriptionNum1;
    @NonNull
    public final TextView settingDescriptionNum2;
    @NonNull
    public final TextView settingDescriptionNum3;
    @NonNull
    public final TextView settingDescriptionNum4;
    @NonNull
    public final TextView settingDescriptionNum5;
    @NonNull
    public final TextView settingDescriptionText1;
    @NonNull
    public final TextView settingDescriptionText2;
    @NonNull
    public final TextView settingDescriptionText3;
    @NonNull
    public final TextView settingDescriptionText4;
    @NonNull
    public final TextView settingDescriptionText5;
    @NonNull
    public final Button smartphoneRelativeLayout;
    @NonNull
    public final TextView title;
    /**
     * Protected so the subclass's setViewModel can write it. The Bindable annotation gives the
     * property a generated id that change notifications for the view model use.
     */
    @Bindable
    protected KeyShareBySharePreparationViewModel mViewModel;

    /**
     * Parameter order differs from field declaration order: scrollView comes second and
     * preparationTitle last. Subclasses pass views by position, and many arguments share the
     * TextView or RelativeLayout type, so reordering parameters would still compile and would
     * silently swap views.
     */
    protected KeyShareBySharePreparationBinding(Object bindingComponent, View root, int localFieldCount, FwUpdateBindingBase commonFunction, ScrollView scrollView, TextView description, ImageView noteCaution, RelativeLayout noteConstraintLayout, TextView noteText, Button qrRelativeLayout, Button requestButton, TextView requestTitle, Button smartphoneRelativeLayout, TextView title, ConstraintLayout descriptionConstraintLayout, TextView function, ImageView image, ConstraintLayout preparationConstraintLayout, TextView settingDescription, RelativeLayout settingDescriptionConstraintLayout1, RelativeLayout settingDescriptionConstraintLayout2, RelativeLayout settingDescriptionConstraintLayout3, RelativeLayout settingDescriptionConstraintLayout4, RelativeLayout settingDescriptionConstraintLayout5, ImageView settingDescriptionArrow1, ImageView settingDescriptionArrow2, ImageView settingDescriptionArrow3, ImageView settingDescriptionArrow4, TextView settingDescriptionNum1, TextView settingDescriptionNum2, TextView settingDescriptionNum3, TextView settingDescriptionNum4, TextView settingDescriptionNum5, TextView settingDescriptionText1, TextView settingDescriptionText2, TextView settingDescriptionText3, TextView settingDescriptionText4, TextView settingDescriptionText5, TextView preparationTitle) {
        // localFieldCount is passed straight to ViewDataBinding, which sizes its table of observed
        // fields from it. The subclass picks the value.
        super(bindingComponent, root, localFieldCount);
        // Each final field is assigned once from its same-named parameter. The order of these
        // assignments has no effect, only the parameter positions do.
        this.commonFunction = commonFunction;
        this.scrollView = scrollView;
        this.description = description;
        this.noteCaution = noteCaution;
        this.noteConstraintLayout = noteConstraintLayout;
        this.noteText = noteText;
        this.qrRelativeLayout = qrRelativeLayout;
        this.requestButton = requestButton;
        this.requestTitle = requestTitle;
        this.smartphoneRelativeLayout = smartphoneRelativeLayout;
        this.title = title;
        this.descriptionConstraintLayout = descriptionConstraintLayout;
        this.function = function;
        this.image = image;
        this.preparationConstraintLayout = preparationConstraintLayout;
        this.settingDescription = settingDescription;
        this.settingDescriptionConstraintLayout1 = settingDescriptionConstraintLayout1;
        this.settingDescriptionConstraintLayout2 = settingDescriptionConstraintLayout2;
        this.settingDescriptionConstraintLayout3 = settingDescriptionConstraintLayout3;
        this.settingDescriptionConstraintLayout4 = settingDescriptionConstraintLayout4;
        this.settingDescriptionConstraintLayout5 = settingDescriptionConstraintLayout5;
        this.settingDescriptionArrow1 = settingDescriptionArrow1;
        this.settingDescriptionArrow2 = settingDescriptionArrow2;
        this.settingDescriptionArrow3 = settingDescriptionArrow3;
        this.settingDescriptionArrow4 = settingDescriptionArrow4;
        this.settingDescriptionNum1 = settingDescriptionNum1;
        this.settingDescriptionNum2 = settingDescriptionNum2;
        this.settingDescriptionNum3 = settingDescriptionNum3;
        this.settingDescriptionNum4 = settingDescriptionNum4;
        this.settingDescriptionNum5 = settingDescriptionNum5;
        this.settingDescriptionText1 = settingDescriptionText1;
        this.settingDescriptionText2 = settingDescriptionText2;
        this.settingDescriptionText3 = settingDescriptionText3;
        this.settingDescriptionText4 = settingDescriptionText4;
        this.settingDescriptionText5 = settingDescriptionText5;
        this.preparationTitle = preparationTitle;
    }

    /**
     * Inflates with a null parent and attachToParent false, so the returned root is detached and
     * the caller must add it to a hierarchy. The cast requires the layout's generated binding to
     * be a subclass of this type.
     */
    @NonNull
    @Deprecated
    public static KeyShareBySharePreparationBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // The component argument is passed through unchanged and may be null. The layout resource
        // id fixes which screen is inflated.
        return (KeyShareBySharePreparationBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mu105_05_key_share_by_share_preparation_fragment, null, false, component);
    }

    /**
     * Unlike inflateWithComponent, this overload is not deprecated, so callers without their own
     * component go through it.
     */
    @NonNull
    public static KeyShareBySharePreparationBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses the process-wide default binding component registered with DataBindingUtil.
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Null is accepted; what a null model leaves on screen is decided by the subclass.
     */
    public abstract void setViewModel(@Nullable KeyShareBySharePreparationViewModel keyShareBySharePreparationViewModel);

    /**
     * Returns null until a model is set or after setViewModel(null). Reading it triggers no
     * rebind.
     */
    @Nullable
    public KeyShareBySharePreparationViewModel getViewModel() {
        return mViewModel;
    }
}
