/*
 * Holds the bindable title, message, visible and enabled values, plus six views of a firmware
 * update layout, for a subclass that supplies the views and implements the four setters.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FwUpdateBindingBase extends ViewDataBinding {

    // variables
    @Bindable
    protected Boolean mVisible;
    @Bindable
    protected Boolean mEnabled;
    @Bindable
    protected String mTitle;
    @Bindable
    protected String mMessage;

    // views
    @NonNull
    public final View separatorView;
    @NonNull
    public final TextView checkBox;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final View underBar;
    @NonNull
    public final TextView laterButton;
    @NonNull
    public final TextView okButton;

    protected FwUpdateBindingBase(
          Object bindingComponent
        , View root
        , int localFieldCount
        , TextView textView10
        , TextView textView7
        , TextView textView8
        , TextView textView9
        , View view2
        , View view3
    ) {
        // localFieldCount goes to the superclass, which uses it to size its observed fields.
        super(bindingComponent, root, localFieldCount);
        // Views are matched by position, not by parameter name: the fourth argument becomes
        // laterButton, the fifth checkBox, the sixth okButton and the seventh statusText, followed
        // by underBar and separatorView.
        this.laterButton   = textView10;
        this.checkBox      = textView7;
        this.okButton      = textView8;
        this.statusText    = textView9;
        this.underBar      = view2;
        this.separatorView = view3;
    }

    public abstract void setTitle(@Nullable String title);

    public abstract void setVisible(@Nullable Boolean visible);

    public abstract void setEnabled(@Nullable Boolean enabled);

    public abstract void setMessage(@Nullable String message);
}
