/*
 * Abstract binding for the frg_upgrade_simple_m1b layout, a smaller view set than
 * frg_upgrade_simple that omits the data text views and several spacer views. It keeps final
 * references to its views and the bindable DeviceSimpleM1BModel and
 * UpgradeDeviceM1BFragment.Callback, and exposes static factories. The setters are abstract for a
 * concrete subclass, the getters return the stored fields, and every factory resolves to
 * inflateInternal or bind with R.layout.frg_upgrade_simple_m1b.
 */
package com.raldarex.chengdian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raldarex.chengdian.R;
import com.raldarex.chengdian.ui.page.UpgradeDeviceM1BFragment;
import com.raldarex.chengdian.ui.viewmodel.DeviceSimpleM1BModel;

public abstract class FrgUpgradeSimpleM1bBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progress1;
    @NonNull
    public final ProgressBar progress2;
    @NonNull
    public final TextView tvConnectState;
    @NonNull
    public final TextView tvProgress;
    @NonNull
    public final TextView tvStatusInfo;
    @NonNull
    public final RelativeLayout upgradeImageview;
    @NonNull
    public final ImageView upgradeIvDevice;
    @NonNull
    public final LinearLayout view;
    @NonNull
    public final LinearLayout view00;
    @NonNull
    public final View view0001;
    @NonNull
    public final View view001;
    @NonNull
    public final View view6;
    @NonNull
    public final LinearLayout view7;

    @Bindable
    protected DeviceSimpleM1BModel mModel;

    /**
     * Written by the concrete setCallback and read by getCallback.
     */
    @Bindable
    protected UpgradeDeviceM1BFragment.Callback mCallback;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots the concrete binding uses;
     * the view references are stored as passed.
     */
    protected FrgUpgradeSimpleM1bBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar progress1, ProgressBar progress2, TextView tvConnectState, TextView tvProgress,
            TextView tvStatusInfo, RelativeLayout upgradeImageview, ImageView upgradeIvDevice,
            LinearLayout view, LinearLayout view00, View view0001, View view001, View view6,
            LinearLayout view7) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progress1 = progress1;
        this.progress2 = progress2;
        this.tvConnectState = tvConnectState;
        this.tvProgress = tvProgress;
        this.tvStatusInfo = tvStatusInfo;
        this.upgradeImageview = upgradeImageview;
        this.upgradeIvDevice = upgradeIvDevice;
        this.view = view;
        this.view00 = view00;
        this.view0001 = view0001;
        this.view001 = view001;
        this.view6 = view6;
        this.view7 = view7;
    }

    /**
     * Left abstract so the concrete binding can record the model and request a rebind.
     */
    public abstract void setModel(@Nullable DeviceSimpleM1BModel Model);

    @Nullable
    public DeviceSimpleM1BModel getModel() {
        return mModel;
    }

    public abstract void setCallback(@Nullable UpgradeDeviceM1BFragment.Callback Callback);

    @Nullable
    public UpgradeDeviceM1BFragment.Callback getCallback() {
        return mCallback;
    }

    @NonNull
    public static FrgUpgradeSimpleM1bBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FrgUpgradeSimpleM1bBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated layout to root; false uses root only for layout
        // parameters.
        return ViewDataBinding.<FrgUpgradeSimpleM1bBinding>inflateInternal(inflater, R.layout.frg_upgrade_simple_m1b, root, attachToRoot, component);
    }

    @NonNull
    public static FrgUpgradeSimpleM1bBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FrgUpgradeSimpleM1bBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FrgUpgradeSimpleM1bBinding>inflateInternal(inflater, R.layout.frg_upgrade_simple_m1b, null, false, component);
    }

    @NonNull
    public static FrgUpgradeSimpleM1bBinding bind(@NonNull View view) {
        // Binds an existing view inflated from this layout rather than inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrgUpgradeSimpleM1bBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the layout id determines which binding class is created.
        return (FrgUpgradeSimpleM1bBinding)bind(component, view, R.layout.frg_upgrade_simple_m1b);
    }
}
