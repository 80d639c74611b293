/*
 * Binds the login-top layout to its view model. The constructor maps the layout's views into an
 * eight-slot array, hands them to the base binding and creates two click callbacks. setViewModel
 * and invalidateAll set bits in dirtyFlags and request a rebind, and executeBindings then uses
 * those bits to fill the version text and attach the listeners. Clicks come back through
 * _internalCallbackOnClick, which picks a view-model action by callback id. dirtyFlags is only
 * read or changed while holding the binding's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.ClickListener;
import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md23_Login.mu23_01_BeforeLoginTop.MU23_01_BeforeLoginTopViewModel;

public class BeforeLoginTopBinding extends BeforeLoginTopFragmentBinding implements ClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Bit 0x1 means the view model changed and bit 0x2 means a full invalidation. Starting at -1
     * sets every bit, but the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout2;
    @Nullable
    private final View.OnClickListener loginCallback;
    @Nullable
    private final View.OnClickListener secondaryCallback;

    static {
        // These ids fill slots 4 to 7 of the binding array. Slots 0 to 3 come from tagged views,
        // as the private constructor's casts show.
        sViewsWithIds.put(R.id.mu23_01_image_toyota_logo, 4);
        sViewsWithIds.put(R.id.mu23_01_text_title, 5);
        sViewsWithIds.put(R.id.linearLayout, 6);
        sViewsWithIds.put(R.id.mu23_01_text_description1, 7);
    }

    public BeforeLoginTopBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indexes 0 to 7, which the private constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public void setViewModel(@Nullable MU23_01_BeforeLoginTopViewModel viewModel) {
        this.mViewModel = viewModel;

        synchronized (this) {
            dirtyFlags |= 0x1L;
        }

        // Id 8 is the same variable id that setVariable accepts.
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String mu23011AppVersion;

        synchronized (this) {
            // Copying and clearing under the lock means flags set by another thread after this
            // point trigger a later pass and are not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        mu23011AppVersion = null;

        MU23_01_BeforeLoginTopViewModel viewModel = this.mViewModel;
        // Mask 0x3 matches either a new view model or a full invalidation. For example,
        // construction leaves 0x2 and setViewModel adds 0x1, giving 0x3, so the version text is
        // rebuilt once. With a null view model the text is set to null.
        if ((dirtyFlags & 0x3L) != 0L) {
            if (viewModel != null) {
                mu23011AppVersion = viewModel.appendVersionSuffix(appVersionText.getResources().getString(R.string.mu23_01_app_version));
            }
        }
        // Only bit 0x2 reattaches the click listeners, so a new view model (0x1) keeps the
        // existing listeners. They read this.mViewModel at click time, so they still reach the
        // current model.
        if ((dirtyFlags & 0x2L) != 0L) {
            this.loginByCommonIdButton.setOnClickListener(this.loginCallback);

            this.description2Text.setOnClickListener(this.secondaryCallback);
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.appVersionText, mu23011AppVersion);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops a pending 0x1, but 0x2 alone still passes the 0x3
            // test in executeBindings, so the version text is recomputed anyway.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private BeforeLoginTopBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts fix the slot layout: 0 is the root, 1 the login button, 2 the version text, 3
        // the second description, and 4 to 7 the id-mapped views.
        super(bindingComponent, root, 0, (LinearLayout) bindings[6], (Button) bindings[1], (ImageView) bindings[4], (TextView) bindings[2], (TextView) bindings[7], (TextView) bindings[3], (TextView) bindings[5]);
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        // The tagged views have their tags reset to null once mapping is done.
        this.rootLayout2.setTag(null);
        this.loginByCommonIdButton.setTag(null);
        this.appVersionText.setTag(null);
        this.description2Text.setTag(null);

        setRootTag(root);

        // Ids 1 and 2 are the values _internalCallbackOnClick switches on.
        loginCallback = new ClickListener(this, 1);
        secondaryCallback = new ClickListener(this, 2);

        // Leaves the flags at 0x2 so the first pass attaches both listeners and sets the version
        // text.
        invalidateAll();
    }


    @Override
    public boolean setVariable(int variableId, @Nullable  final Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the binding unchanged.
        if (8 == variableId) {
            setViewModel((MU23_01_BeforeLoginTopViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is never a
        // field change to handle.
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int callbackId, View view) {
        MU23_01_BeforeLoginTopViewModel viewModel;

        // Id 1 (the login button) calls openAuth with the login parameter string, and id 2 (the
        // second description text) calls openHelp. Any other id, or a null view model, does
        // nothing.
        if (callbackId != 1) {
            if (callbackId == 2) {
                viewModel = this.mViewModel;
                if ((viewModel != null ? 1 : 0) != 0) {
                    viewModel.openHelp();
                }
            }
        } else {
            viewModel = this.mViewModel;
            if ((viewModel != null ? 1 : 0) != 0) {
                viewModel.openAuth(this.loginByCommonIdButton.getResources().getString(R.string.mu23_01_login_param));
            }
        }
    }
}
