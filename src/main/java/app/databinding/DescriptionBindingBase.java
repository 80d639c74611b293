/*
 * Abstract view binding base that carries a bindable description string; concrete subclasses
 * implement setDescription and pass the root view and local field count through to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DescriptionBindingBase extends ViewDataBinding {

    @Bindable
    protected String description;

    protected DescriptionBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setDescription(@Nullable String description);

}
