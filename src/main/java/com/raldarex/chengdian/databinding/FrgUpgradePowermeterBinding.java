/*
 * Declares the typed view of the frg_upgrade_powermeter layout: an image, a LinearLayout and a
 * TextView as public fields, plus a DevicePowerMeterFragment callback and a DevicePowerMeterModel
 * that the layout reads. Every inflate and bind overload resolves to
 * ViewDataBinding.inflateInternal or bind with the frg_upgrade_powermeter layout id, which yields
 * the concrete subclass. The setters are abstract, and the getters return whatever value was last
 * stored in the protected fields.
 */
package com.raldarex.chengdian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raldarex.chengdian.R;
import com.raldarex.chengdian.ui.page.DevicePowerMeterFragment;
import com.raldarex.chengdian.ui.viewmodel.DevicePowerMeterModel;

/**
 * This class holds all the data binding and is an implementation detail.
 * This class can break with changes to the XML layout.
 */
public abstract class FrgUpgradePowermeterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivOptView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView;

  /**
   * Held for the layout's click handling. It can be null until setCallback is called.
   */
  @Bindable
  protected DevicePowerMeterFragment.Callback mCallback;

  /**
   * Protected so the concrete subclass can read it while binding. It stays null until setModel
   * runs.
   */
  @Bindable
  protected DevicePowerMeterModel mModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass will register.
   * The three views come from the subclass's bindings array.
   */
  protected FrgUpgradePowermeterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivOptView, LinearLayout linearLayout, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOptView = ivOptView;
    this.linearLayout = linearLayout;
    this.textView = textView;
  }

  public abstract void setCallback(@Nullable DevicePowerMeterFragment.Callback callback);

  @Nullable
  public DevicePowerMeterModel getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable DevicePowerMeterModel model);

  @Nullable
  public DevicePowerMeterFragment.Callback getCallback() {
    return mCallback;
  }

  /**
   * Inflates under root using the default DataBindingComponent. attachToRoot decides whether the
   * inflated tree is added to root.
   */
  @NonNull
  public static FrgUpgradePowermeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrgUpgradePowermeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrgUpgradePowermeterBinding>inflateInternal(inflater, R.layout.frg_upgrade_powermeter, root, attachToRoot, component);
  }

  @NonNull
  public static FrgUpgradePowermeterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrgUpgradePowermeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree, whose XML layout parameters
    // are not resolved against any parent.
    return ViewDataBinding.<FrgUpgradePowermeterBinding>inflateInternal(inflater, R.layout.frg_upgrade_powermeter, null, false, component);
  }

  public static FrgUpgradePowermeterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrgUpgradePowermeterBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from frg_upgrade_powermeter. The
    // cast depends on that layout id.
    return (FrgUpgradePowermeterBinding)bind(component, view, R.layout.frg_upgrade_powermeter);
  }
}
