/*
 * Abstract binding holder for a menu item layout: a concrete subclass passes in the title TextView
 * when it is built, and its setTitle stores the bindable title string and applies it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CommonMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView commonMenuItemTitle;

  @Bindable
  protected String title;

  protected CommonMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView commonMenuItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonMenuItemTitle = commonMenuItemTitle;
  }

  public abstract void setTitle(@Nullable String title);
}
