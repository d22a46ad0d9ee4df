/*
 * Declares the data-binding type for the frg_upgrade_riding layout, with one public final
 * reference per view that the layout gives an ID. These include a toolbar with a back image and
 * title, a frame container, several LinearLayout groups, text views and two buttons. The
 * constructor only stores what it is given, so resolving the views is left to the ViewDataBinding
 * machinery reached through the static methods. Non-deprecated inflate and bind overloads supply
 * DataBindingUtil.getDefaultComponent() and forward to deprecated overloads that take a component.
 * Those overloads pass R.layout.frg_upgrade_riding to ViewDataBinding.
 */
package com.raldarex.chengdian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raldarex.chengdian.R;

public abstract class FrgUpgradeRidingBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final FrameLayout containerView;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout llDespinCompletePage;

    @NonNull
    public final LinearLayout llDespinStartingPage;

    @NonNull
    public final TextView speedContent;

    /**
     * This is the platform android.widget.Toolbar, not the AndroidX one, so code using it must
     * call that class's API.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final TextView tvCompleteText;

    @NonNull
    public final TextView tvTightness;

    @NonNull
    public final TextView tvTimeDuration;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View view00001;

    @NonNull
    public final LinearLayout viewBluetooth;

    @NonNull
    public final LinearLayout viewTimes;

    /**
     * The argument order must match the order in which a subclass passes its views; neighbours of
     * the same type, such as btnCancel and btnOk, would be swapped silently if reordered, because
     * the compiler cannot tell them apart.
     */
    protected FrgUpgradeRidingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      Button btnCancel, Button btnOk, FrameLayout containerView, ImageView imgBack,
                                      LinearLayout linearLayout, LinearLayout llDespinCompletePage,
                                      LinearLayout llDespinStartingPage, TextView speedContent, Toolbar toolbar,
                                      TextView toolbarTitle, TextView tvCompleteText, TextView tvTightness,
                                      TextView tvTimeDuration, TextView tvTitle, View view00001, LinearLayout viewBluetooth,
                                      LinearLayout viewTimes) {
        // Forwarded unchanged; this class keeps only the view references.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.containerView = containerView;
        this.imgBack = imgBack;
        this.linearLayout = linearLayout;
        this.llDespinCompletePage = llDespinCompletePage;
        this.llDespinStartingPage = llDespinStartingPage;
        this.speedContent = speedContent;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.tvCompleteText = tvCompleteText;
        this.tvTightness = tvTightness;
        this.tvTimeDuration = tvTimeDuration;
        this.tvTitle = tvTitle;
        this.view00001 = view00001;
        this.viewBluetooth = viewBluetooth;
        this.viewTimes = viewTimes;
    }

    @NonNull
    public static FrgUpgradeRidingBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FrgUpgradeRidingBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal both inflates R.layout.frg_upgrade_riding and binds the result, so the
        // caller gets views already resolved.
        return ViewDataBinding.<FrgUpgradeRidingBinding>inflateInternal(inflater, R.layout.frg_upgrade_riding, root, attachToRoot, component);
    }

    @NonNull
    public static FrgUpgradeRidingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FrgUpgradeRidingBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        // Inflates detached with no parent, so the caller adds getRoot() to a container itself.
        return ViewDataBinding.<FrgUpgradeRidingBinding>inflateInternal(inflater, R.layout.frg_upgrade_riding, null, false, component);
    }

    public static FrgUpgradeRidingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrgUpgradeRidingBinding bind(@NonNull View view, @Nullable Object component) {
        // Unlike inflate, bind works on a view tree that already exists; the cast holds only if
        // that tree came from this layout.
        return (FrgUpgradeRidingBinding)bind(component, view, R.layout.frg_upgrade_riding);
    }
}
