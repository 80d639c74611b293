/*
 * Declares the view fields and view-model slot of the owner key download screen's binding, and
 * leaves the data wiring to a subclass. A subclass constructor passes in the mapped views and its
 * count of observed fields. Callers create an instance through inflate, then hand it a view model
 * through setViewModel, which every subclass must implement. getViewModel returns whatever the
 * protected viewModel field holds.
 */
package app.databinding;

import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so a subclass must supply executeBindings and the other binding logic; this class only
 * holds references.
 */
public abstract class OwnerKeyDownloadBinding3 extends ViewDataBinding {
	// views
	@NonNull
	public final android.widget.Button cancelButton;
	@NonNull
	public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
	@NonNull
	public final android.widget.TextView downloadText;
	@NonNull
	public final android.widget.TextView downloadWarningText;
	@NonNull
	public final android.widget.EditText fileNameInput;
	@NonNull
	public final android.widget.ImageView statusImage;
	@NonNull
	public final android.widget.Button issueButton;
	@NonNull
	public final android.widget.RelativeLayout troubleContainer;
	@NonNull
	public final android.widget.TextView troubleTextView;
	@NonNull
	public final android.widget.ScrollView scrollView;
	@NonNull
	public final android.widget.ProgressBar progressBar;
	@NonNull
	public final android.widget.RelativeLayout settingDescriptionLayout;
	@NonNull
	public final android.widget.TextView descriptionText;
	@NonNull
	public final android.widget.TextView validationLabel;
	@NonNull
	public final android.widget.TextView troubleTitle;
	@NonNull
	public final android.widget.TextView validationText;
	// variables
	@Bindable
	protected jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload.OwnerKeyDownloadViewModel2 viewModel;

	/**
	 * localFieldCount goes straight to ViewDataBinding and sets how many observable slots the
	 * subclass may register. Each view is stored as given with no null check, so a subclass must
	 * pass the views in exactly this parameter order.
	 */
	protected OwnerKeyDownloadBinding3(Object bindingComponent, View root, int localFieldCount, android.widget.Button cancelButton, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.TextView downloadText, android.widget.TextView downloadWarningText, android.widget.EditText fileNameInput, android.widget.ImageView statusImage, android.widget.Button issueButton, android.widget.RelativeLayout troubleContainer, android.widget.TextView troubleTextView, android.widget.ScrollView scrollView, android.widget.ProgressBar progressBar, android.widget.RelativeLayout settingDescriptionLayout, android.widget.TextView descriptionText, android.widget.TextView validationLabel, android.widget.TextView troubleTitle, android.widget.TextView validationText) {
		super(bindingComponent, root, localFieldCount);
		this.cancelButton = cancelButton;
		this.rootLayout = rootLayout;
		this.downloadText = downloadText;
		this.downloadWarningText = downloadWarningText;
		this.fileNameInput = fileNameInput;
		this.statusImage = statusImage;
		this.issueButton = issueButton;
		this.troubleContainer = troubleContainer;
		this.troubleTextView = troubleTextView;
		this.scrollView = scrollView;
		this.progressBar = progressBar;
		this.settingDescriptionLayout = settingDescriptionLayout;
		this.descriptionText = descriptionText;
		this.validationLabel = validationLabel;
		this.troubleTitle = troubleTitle;
		this.validationText = validationText;
	}
	/**
	 * Inflates the owner key download layout with the given binding component.
	 * @param inflater The LayoutInflater used to inflate the view.
	 * @param component The DataBindingComponent used to inflate the view.
	 * @return The new view binding instance.
	 */
	@Deprecated
	@androidx.annotation.NonNull
	public static OwnerKeyDownloadBinding3 inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
		// Passes no parent and false, so the returned root view is not attached anywhere and the
		// caller must add it. The cast works only if the layout resource maps to this binding
		// type; otherwise it throws ClassCastException.
		return (OwnerKeyDownloadBinding3) ViewDataBinding.inflateInternal(inflater, jp.co.melneren.digitalkey.R.layout.mu103_05_owner_key_download_fragment, null, false, component);
	}
	@androidx.annotation.NonNull
	public static OwnerKeyDownloadBinding3 inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
		// Uses the application's default component, which is null unless one was set through
		// DataBindingUtil.
		return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
	public abstract void setViewModel(@androidx.annotation.Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload.OwnerKeyDownloadViewModel2 viewModel);

    /**
     * Returns the protected field as is, which is null until something assigns it.
     */
    @Nullable
    public jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload.OwnerKeyDownloadViewModel2 getViewModel() {
        return viewModel;
    }
}
