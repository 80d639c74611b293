/*
 * Holds final, typed references to the views of one fragment layout, together with a bindable slot
 * for that screen's view model. The static inflate methods build the view tree from the layout
 * resource through ViewDataBinding.inflateInternal and return the binding created for it. The
 * constructor receives the views already located in that tree and stores each one once.
 * setViewModel is abstract, so storing a model and refreshing the views is left to the
 * implementing class, while getViewModel only reads the protected field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_05_KeyShareByOwnerDetailedSetting.MU104_05_KeyShareByOwnerDetailedSettingViewModel;

/**
 * Abstract, so instances come only from inflate or from a subclass constructor. Every view field
 * is final and assigned once in the constructor, so which view a field refers to never changes
 * after binding; only the content of those views changes.
 */
public abstract class KeyShareByOwnerDetailedSettingFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView datePicker;
    @NonNull
    public final TextView datePicker2;
    @NonNull
    public final EditText editText;
    @NonNull
    public final RelativeLayout endExpirationLayout;
    @NonNull
    public final TextView engineSettingTextView;
    @NonNull
    public final TextView expirationDate;
    @NonNull
    public final TextView expirationDateLabel;
    @NonNull
    public final ImageView headerImageView;
    @NonNull
    public final TextView headerTextView;
    @NonNull
    public final TextView introductionTextView;
    @NonNull
    public final Button issueButton;
    @NonNull
    public final ScrollView keyShareByOwnerDetailedSettingScrollView;
    @NonNull
    public final ConstraintLayout mu10405constraintLayout;
    @NonNull
    public final TextView mu10405textView4;
    @NonNull
    public final TextView permissionEngineSettingTextView;
    @NonNull
    public final View separator1;
    @NonNull
    public final View separator2;
    @NonNull
    public final View separator4;
    @NonNull
    public final View separator5;
    @NonNull
    public final View separator6;
    @NonNull
    public final TextView shareKeySettingsCautionTextView;
    @NonNull
    public final TextView startDateLabelTextView;
    @NonNull
    public final TextView startDateTextView;
    @NonNull
    public final RelativeLayout startExpirationLayout;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView9;
    @NonNull
    public final Switch toggleButton;
    @NonNull
    public final Switch toggleButton2;
    @NonNull
    public final Switch toggleButton4;
    @Bindable
    protected MU104_05_KeyShareByOwnerDetailedSettingViewModel mViewModel;

    /**
     * _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it.
     * The views are assigned purely by position, so callers must pass them in exactly this
     * parameter order. For example, the second TextView argument becomes datePicker2, not
     * expirationDate, even though both are TextViews and a swap would still compile.
     */
    protected KeyShareByOwnerDetailedSettingFragmentBinding(Object _bindingComponent, View _root,
                                                            int _localFieldCount, TextView datePicker, TextView datePicker2, EditText editText, RelativeLayout endExpirationLayout,
                                                            TextView engineSettingTextView, TextView expirationDate, TextView expirationDateLabel,
                                                            ImageView headerImageView, TextView headerTextView, TextView introductionTextView, Button issueButton,
                                                            ScrollView keyShareByOwnerDetailedSettingScrollView, ConstraintLayout mu10405constraintLayout,
                                                            TextView mu10405textView4, TextView permissionEngineSettingTextView, View separator1,
                                                            View separator2, View separator4, View separator5, View separator6,
                                                            TextView shareKeySettingsCautionTextView, TextView startDateLabelTextView,
                                                            TextView startDateTextView, RelativeLayout startExpirationLayout, TextView textView2,
                                                            TextView textView5, TextView textView9, Switch toggleButton, Switch toggleButton2,
                                                            Switch toggleButton4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.datePicker = datePicker;
        this.datePicker2 = datePicker2;
        this.editText = editText;
        this.endExpirationLayout = endExpirationLayout;
        this.engineSettingTextView = engineSettingTextView;
        this.expirationDate = expirationDate;
        this.expirationDateLabel = expirationDateLabel;
        this.headerImageView = headerImageView;
        this.headerTextView = headerTextView;
        this.introductionTextView = introductionTextView;
        this.issueButton = issueButton;
        this.keyShareByOwnerDetailedSettingScrollView = keyShareByOwnerDetailedSettingScrollView;
        this.mu10405constraintLayout = mu10405constraintLayout;
        this.mu10405textView4 = mu10405textView4;
        this.permissionEngineSettingTextView = permissionEngineSettingTextView;
        this.separator1 = separator1;
        this.separator2 = separator2;
        this.separator4 = separator4;
        this.separator5 = separator5;
        this.separator6 = separator6;
        this.shareKeySettingsCautionTextView = shareKeySettingsCautionTextView;
        this.startDateLabelTextView = startDateLabelTextView;
        this.startDateTextView = startDateTextView;
        this.startExpirationLayout = startExpirationLayout;
        this.textView2 = textView2;
        this.textView5 = textView5;
        this.textView9 = textView9;
        this.toggleButton = toggleButton;
        this.toggleButton2 = toggleButton2;
        this.toggleButton4 = toggleButton4;
    }

    /**
     * Abstract, so the implementing binding decides how a new model is stored and when the views
     * are refreshed. The annotation allows null.
     */
    public abstract void setViewModel(@Nullable MU104_05_KeyShareByOwnerDetailedSettingViewModel viewModel);

    @NonNull
    public static KeyShareByOwnerDetailedSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default component registered with DataBindingUtil, which is null when
        // none has been set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static KeyShareByOwnerDetailedSettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToParent false. The returned root is not added to any
        // container and gets no layout params from a parent, so the caller must attach it. This
        // overload is deprecated and exists for callers that supply their own component.
        return ViewDataBinding.<KeyShareByOwnerDetailedSettingFragmentBinding>inflateInternal(inflater, R.layout.mu104_05_key_share_by_owner_detailed_setting_fragment, null, false, component);
    }

    @Nullable
    public MU104_05_KeyShareByOwnerDetailedSettingViewModel getViewModel() {
        // Plain read of the field; returns null before the first setViewModel.
        return mViewModel;
    }
}
