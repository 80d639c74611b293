/*
 * Holds references to the main screen's views and to the main view model, while a concrete
 * subclass performs the binding. The views are the app bar with its toolbar and title, the
 * fragment host, the bottom navigation, the progress bar and the divider views. inflate builds the
 * main_activity layout unattached to any parent and returns the subclass instance. Callers then
 * supply the view model through setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import jp.co.melneren.digitalkey.R;

public abstract class MainActivityBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final View appBarView;
    @NonNull
    public final BottomNavigationView bottomNavigation;
    @NonNull
    public final View itemLine;
    @NonNull
    public final FragmentContainerView navHostFragment;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;

    /**
     * Stored only by the subclass's setViewModel; this class has no getter for it.
     */
    @Bindable
    protected jp.co.melneren.digitalkey.activity.MainViewModel mViewModel;

    /**
     * Views arrive already found in the inflated layout, and the constructor only stores them.
     */
    protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, View appBarView, BottomNavigationView bottomNavigation, View itemLine, FragmentContainerView navHostFragment, ProgressBar progressBar, Toolbar toolbar, TextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.appBarView = appBarView;
        this.bottomNavigation = bottomNavigation;
        this.itemLine = itemLine;
        this.navHostFragment = navHostFragment;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    public abstract void setViewModel(@Nullable jp.co.melneren.digitalkey.activity.MainViewModel viewModel);

    @Deprecated
    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // A null parent with attachToParent false returns a detached root, which the caller must
        // set as content or attach itself.
        return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, null, false, _bindingComponent);
    }
    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the application's default binding component, which can be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
}
