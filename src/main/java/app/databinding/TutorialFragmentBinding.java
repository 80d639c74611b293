/*
 * Declares typed handles for the tutorial layout, namely a tab indicator, a view pager and six
 * buttons, plus the bindable view-model slot. The static inflate methods hand that layout to
 * inflateInternal with no parent, so the caller attaches the returned root. The concrete subclass
 * implements setViewModel, and getViewModel returns the stored field, which is null until set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md37_Tutorial.mu37_01_Tutorial.TutorialViewModel;

public abstract class TutorialFragmentBinding extends ViewDataBinding {

    @NonNull
    public final TabLayout indicator;
    @NonNull
    public final Button helpCommonButton;
    @NonNull
    public final Button helpLexusButton;
    @NonNull
    public final Button helpToyotaButton;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final Button skipButton;
    @NonNull
    public final Button startSettingButton;
    @NonNull
    public final ViewPager2 viewPager;
    @Bindable
    protected TutorialViewModel mViewModel;

    /**
     * The button parameters carry tutorial-prefixed names and are stored under button-suffixed
     * fields, for example tutorialNext into nextButton. Callers must pass them in exactly this
     * order, since all six share the Button type and a swap would still compile.
     */
    protected TutorialFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout indicator, Button tutorialHelpCommon, Button tutorialHelpLEXUS, Button tutorialHelpTOYOTA, Button tutorialNext, Button tutorialSkip, Button tutorialStartSetting, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicator = indicator;
        this.helpCommonButton = tutorialHelpCommon;
        this.helpLexusButton = tutorialHelpLEXUS;
        this.helpToyotaButton = tutorialHelpTOYOTA;
        this.nextButton = tutorialNext;
        this.skipButton = tutorialSkip;
        this.startSettingButton = tutorialStartSetting;
        this.viewPager = viewPager;
    }

    /**
     * Left to the concrete binding. getViewModel returns mViewModel, so it reflects a value only
     * if that implementation stores it there.
     */
    public abstract void setViewModel(@Nullable TutorialViewModel viewModel);


    @Nullable

    public TutorialViewModel getViewModel() {

        return mViewModel;

    }

    @NonNull
    public static TutorialFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TutorialFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // Passes no parent and attachToParent false, so layout parameters from a container are not
        // applied at inflation.
        return ViewDataBinding.<TutorialFragmentBinding>inflateInternal(inflater, R.layout.mu37_01_tutorial_fragment, null, false, _bindingComponent);
    }
}
