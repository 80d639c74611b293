/*
 * Drives the text and text colour of two buttons, laterButton and okButton, from four values
 * stored in the inherited fields mEnabled, mVisible, mTitle and mMessage. Each setter stores its
 * value, sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes a snapshot
 * of those bits, clears them, and updates only the views whose inputs changed. mEnabled picks
 * laterButton's colour and mMessage sets its text. mVisible picks okButton's colour and mTitle
 * sets its text. Bits 0x1, 0x2, 0x4 and 0x8 stand for those four values, and 0x10 marks everything
 * dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;

public class BatteryInfoBinding extends FwUpdateBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Slots 3 to 6 of the bindings array are found through this id map. Slots 0 to 2 are left to
     * mapBindings, which finds them by the binding tags in the layout.
     */
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.textView7, 3);
        VIEW_IDS.put(R.id.view2, 4);
        VIEW_IDS.put(R.id.textView9, 5);
        VIEW_IDS.put(R.id.view3, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mContainer;
    // Dirty Flag Fields.
    private long mDirtyFlags = -1;

    public BatteryInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans root once for 7 bound views, slots 0 to 6, so the private constructor can hand
        // ready views to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
    }
    private BatteryInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base binding that no observable fields are watched, which is why
        // onFieldChange has no cases. If the layout puts a different view type in any slot, the
        // matching cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            );
        this.mContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings used on the container and both buttons once
        // they have been mapped.
        this.mContainer.setTag(null);
        this.laterButton.setTag(null);
        this.okButton.setTag(null);
        setRootTag(root);
        // Without this call, the first pass would leave both texts and both colours at their
        // layout defaults until a setter ran.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x10 rather than ORing it in. Every mask in executeBindings (0x11,
     * 0x12, 0x14, 0x18) contains 0x10, so the next pass runs all four view updates.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts, including the initial -1. This returns true from construction until a
     * pass of executeBindings has run with no setter call in between.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids 6, 1, 2 and 7 go to their typed setters, and any other id returns false. A value of the
     * wrong type throws ClassCastException at the cast. A null Boolean is accepted and is later
     * unboxed to false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setEnabled((java.lang.Boolean) variable);
        }
        else if (1 == variableId) {
            setVisible((java.lang.Boolean) variable);
        }
        else if (2 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (7 == variableId) {
            setMessage((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 affects only laterButton's text colour. notifyPropertyChanged uses the same id, 6,
     * that setVariable accepts for this value.
     */
    @Override
    public void setEnabled(@Nullable java.lang.Boolean VibrationSensor) {
        this.mEnabled = VibrationSensor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Bit 0x2 affects only okButton's text colour. executeBindings sets no view visibility from
     * it.
     */
    @Override
    public void setVisible(@Nullable java.lang.Boolean BatteryInformation) {
        this.mVisible = BatteryInformation;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x4 affects only okButton's text.
     */
    @Override
    public void setTitle(@Nullable java.lang.String BatteryInformationText) {
        this.mTitle = BatteryInformationText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x8 affects only laterButton's text.
     */
    @Override
    public void setMessage(@Nullable java.lang.String VibrationSensorText) {
        this.mMessage = VibrationSensorText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * No fields are registered for observation, so every change is reported as unhandled and
     * triggers no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock. A setter that runs during this pass then sets
     * bits for the next pass instead of losing them. Each field is read once into a local so that
     * one pass works on consistent values.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean enabledJavaLangBooleanAndroidDatabindingBoundClass3IdBatteryInfoEnabled = mEnabled;
        java.lang.Boolean visibleAndroidDatabindingBoundClass3IdBatteryInfoVisible = mVisible;
        java.lang.String titleAndroidDatabindingBoundClass3IdBatteryInfoTitle = mTitle;
        boolean androidDatabindingViewDataBindingSafeUnboxEnabled = false;
        int androidColorStateListGetColorResourceEnabledJavaLangBooleanBooleanBatteryInfoLaterButtonAndroidDatabindingBoundClass3IdBatteryInfoEnabledAndroidColor1ColorAndroidColorStateListGetColorResourceEnabledJavaLangBooleanBooleanBatteryInfoLaterButtonAndroidDatabindingBoundClass3IdBatteryInfoEnabledAndroidColor12Color = 0;
        boolean androidDatabindingViewDataBindingSafeUnboxVisible = false;
        int androidColorStateListGetColorResourceVisibleJavaLangBooleanBooleanBatteryInfoOkButtonAndroidDatabindingBoundClass3IdBatteryInfoVisibleAndroidColor2ColorAndroidColorStateListGetColorResourceVisibleJavaLangBooleanBooleanBatteryInfoOkButtonAndroidDatabindingBoundClass3IdBatteryInfoVisibleAndroidColor22Color = 0;
        java.lang.String messageAndroidDatabindingBoundClass3IdBatteryInfoMessage = mMessage;

        // Runs when mEnabled changed or after invalidateAll. For example, setEnabled(null) sets
        // 0x1, safeUnbox turns null into false, and laterButton gets the text_disable colour;
        // setEnabled(true) gives it primary instead.
        if ((dirtyFlags & 0x11L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(enabled)
                androidDatabindingViewDataBindingSafeUnboxEnabled = androidx.databinding.ViewDataBinding.safeUnbox(enabledJavaLangBooleanAndroidDatabindingBoundClass3IdBatteryInfoEnabled);
            if((dirtyFlags & 0x11L) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxEnabled) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(enabled) ? @color/primary : @color/text_disable
                androidColorStateListGetColorResourceEnabledJavaLangBooleanBooleanBatteryInfoLaterButtonAndroidDatabindingBoundClass3IdBatteryInfoEnabledAndroidColor1ColorAndroidColorStateListGetColorResourceEnabledJavaLangBooleanBooleanBatteryInfoLaterButtonAndroidDatabindingBoundClass3IdBatteryInfoEnabledAndroidColor12Color = ((androidDatabindingViewDataBindingSafeUnboxEnabled) ? (getColorFromResource(laterButton, R.color.primary)) : (getColorFromResource(laterButton, R.color.text_disable)));
        } else {
        }
        // Makes the same colour choice for okButton from mVisible, under bit 0x2 or a full
        // invalidate.
        if ((dirtyFlags & 0x12L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(visible)
                androidDatabindingViewDataBindingSafeUnboxVisible = androidx.databinding.ViewDataBinding.safeUnbox(visibleAndroidDatabindingBoundClass3IdBatteryInfoVisible);
            if((dirtyFlags & 0x12L) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxVisible) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(visible) ? @color/primary : @color/text_disable
                androidColorStateListGetColorResourceVisibleJavaLangBooleanBooleanBatteryInfoOkButtonAndroidDatabindingBoundClass3IdBatteryInfoVisibleAndroidColor2ColorAndroidColorStateListGetColorResourceVisibleJavaLangBooleanBooleanBatteryInfoOkButtonAndroidDatabindingBoundClass3IdBatteryInfoVisibleAndroidColor22Color = ((androidDatabindingViewDataBindingSafeUnboxVisible) ? (getColorFromResource(okButton, R.color.primary)) : (getColorFromResource(okButton, R.color.text_disable)));
        } else {
        }
        // This binding adapter's setText returns without touching the view when the new text
        // matches the current one.
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.laterButton, messageAndroidDatabindingBoundClass3IdBatteryInfoMessage);
        }
        // The colour is applied only when bit 0x1 or 0x10 is set, so changing the message text
        // alone never recolours laterButton.
        if ((dirtyFlags & 0x11L) != 0) {

            this.laterButton.setTextColor(androidColorStateListGetColorResourceEnabledJavaLangBooleanBooleanBatteryInfoLaterButtonAndroidDatabindingBoundClass3IdBatteryInfoEnabledAndroidColor1ColorAndroidColorStateListGetColorResourceEnabledJavaLangBooleanBooleanBatteryInfoLaterButtonAndroidDatabindingBoundClass3IdBatteryInfoEnabledAndroidColor12Color);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.okButton, titleAndroidDatabindingBoundClass3IdBatteryInfoTitle);
        }
        // Recolours okButton only under bit 0x2 or 0x10, independently of a title change.
        if ((dirtyFlags & 0x12L) != 0) {

            this.okButton.setTextColor(androidColorStateListGetColorResourceVisibleJavaLangBooleanBooleanBatteryInfoOkButtonAndroidDatabindingBoundClass3IdBatteryInfoVisibleAndroidColor2ColorAndroidColorStateListGetColorResourceVisibleJavaLangBooleanBooleanBatteryInfoOkButtonAndroidDatabindingBoundClass3IdBatteryInfoVisibleAndroidColor22Color);
        }
    }
}
