/*
 * Abstract binding for the frg_upgrade_simple layout. It holds final references to the layout's
 * progress bars, text views, image and container views, keeps the bindable DeviceSimpleModel and
 * UpgradeDeviceSimpleFragment.Callback, and offers static inflate and bind factories. Setting the
 * model or callback is left abstract for a concrete subclass, while the getters return whatever
 * was last stored in mModel and mCallback. Each factory ends in inflateInternal or bind with the
 * same layout resource, so every returned object is tied to that layout.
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
import com.raldarex.chengdian.ui.page.UpgradeDeviceSimpleFragment;
import com.raldarex.chengdian.ui.viewmodel.DeviceSimpleModel;

public abstract class FrgUpgradeSimpleBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progress1;
    @NonNull
    public final ProgressBar progress2;
    @NonNull
    public final TextView tvConnectState;
    @NonNull
    public final TextView tvDataFreq;
    @NonNull
    public final TextView tvDataPower;
    @NonNull
    public final TextView tvDataSpeed;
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
    public final View view0;
    @NonNull
    public final LinearLayout view00;
    @NonNull
    public final View view0001;
    @NonNull
    public final View view001;
    @NonNull
    public final LinearLayout view01;
    @NonNull
    public final View view2;
    @NonNull
    public final LinearLayout view3;
    @NonNull
    public final View view4;
    @NonNull
    public final LinearLayout view5;
    @NonNull
    public final View view6;
    @NonNull
    public final LinearLayout view7;
    @NonNull
    public final View view8;
    @NonNull
    public final LinearLayout view9;

    @Bindable
    protected DeviceSimpleModel mModel;

    /**
     * Stored by the concrete setCallback and returned by getCallback, under its own BR id.
     */
    @Bindable
    protected UpgradeDeviceSimpleFragment.Callback mCallback;

    /**
     * _localFieldCount is the number of observable slots the concrete binding watches, handed to
     * ViewDataBinding; the views arrive already resolved from the layout and are kept unchanged.
     */
    protected FrgUpgradeSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar progress1, ProgressBar progress2, TextView tvConnectState, TextView tvDataFreq,
            TextView tvDataPower, TextView tvDataSpeed, TextView tvProgress, TextView tvStatusInfo,
            RelativeLayout upgradeImageview, ImageView upgradeIvDevice, LinearLayout view, View view0,
            LinearLayout view00, View view0001, View view001, LinearLayout view01, View view2,
            LinearLayout view3, View view4, LinearLayout view5, View view6, LinearLayout view7,
            View view8, LinearLayout view9) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progress1 = progress1;
        this.progress2 = progress2;
        this.tvConnectState = tvConnectState;
        this.tvDataFreq = tvDataFreq;
        this.tvDataPower = tvDataPower;
        this.tvDataSpeed = tvDataSpeed;
        this.tvProgress = tvProgress;
        this.tvStatusInfo = tvStatusInfo;
        this.upgradeImageview = upgradeImageview;
        this.upgradeIvDevice = upgradeIvDevice;
        this.view = view;
        this.view0 = view0;
        this.view00 = view00;
        this.view0001 = view0001;
        this.view001 = view001;
        this.view01 = view01;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
        this.view7 = view7;
        this.view8 = view8;
        this.view9 = view9;
    }

    /**
     * Abstract so the concrete binding can store the model and schedule a rebind of the views that
     * depend on it.
     */
    public abstract void setModel(@Nullable DeviceSimpleModel Model);

    @Nullable
    public DeviceSimpleModel getModel() {
        return mModel;
    }

    public abstract void setCallback(@Nullable UpgradeDeviceSimpleFragment.Callback Callback);

    @Nullable
    public UpgradeDeviceSimpleFragment.Callback getCallback() {
        return mCallback;
    }

    @NonNull
    public static FrgUpgradeSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default DataBindingComponent registered with DataBindingUtil, which may be
        // null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FrgUpgradeSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.<FrgUpgradeSimpleBinding>inflateInternal(inflater, R.layout.frg_upgrade_simple, root, attachToRoot, component);
    }

    @NonNull
    public static FrgUpgradeSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the layout is inflated detached, with no layout parameters from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FrgUpgradeSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the overload above with root null and attachToRoot false.
        return ViewDataBinding.<FrgUpgradeSimpleBinding>inflateInternal(inflater, R.layout.frg_upgrade_simple, null, false, component);
    }

    @NonNull
    public static FrgUpgradeSimpleBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrgUpgradeSimpleBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding type, which is what makes the cast to this class hold.
        return (FrgUpgradeSimpleBinding)bind(component, view, R.layout.frg_upgrade_simple);
    }
}
