/*
 * Declares the typed view of the frg_bluetooth_search layout: three id-bearing views as public
 * fields, plus a callback and a view model that the layout reads. Every inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or bind, keyed by the same layout id. The concrete
 * subclass returned from there implements the abstract setters. FrgBluetoothSearchBindingImpl
 * shows that they record the new value, mark it dirty and schedule a rebind. The getters only
 * return the last value set.
 */
package com.raldarex.chengdian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.raldarex.chengdian.R;
import com.raldarex.chengdian.ui.page.BluetoothSearchFragment;
import com.raldarex.chengdian.ui.viewmodel.BluetoothSearchViewModel;

/**
 * This class holds all the data binding and is an implementation detail.
 * This class can break with changes to the XML layout.
 */
public abstract class FrgBluetoothSearchBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LinearLayout view;

  @NonNull
  public final LottieAnimationView viewStatusView;

  /**
   * Written only through setCallback, so the subclass can flag it for rebinding. The subclass
   * reads it at click time.
   */
  @Bindable
  protected BluetoothSearchFragment.Callback mCallback;

  /**
   * Written only through setModel. The subclass pulls searchState from this model during each
   * rebind.
   */
  @Bindable
  protected BluetoothSearchViewModel mModel;

  /**
   * _localFieldCount is the number of observable fields the binding tracks.
   * FrgBluetoothSearchBindingImpl passes 1, for the model's searchState LiveData.
   */
  protected FrgBluetoothSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listView, LinearLayout view, LottieAnimationView viewStatusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.view = view;
    this.viewStatusView = viewStatusView;
  }

  public abstract void setCallback(@Nullable BluetoothSearchFragment.Callback callback);

  @Nullable
  public BluetoothSearchViewModel getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable BluetoothSearchViewModel model);

  @Nullable
  public BluetoothSearchFragment.Callback getCallback() {
    return mCallback;
  }

  /**
   * Uses the default DataBindingComponent from DataBindingUtil. The deprecated overload below lets
   * a caller supply one explicitly.
   */
  @NonNull
  public static FrgBluetoothSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrgBluetoothSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrgBluetoothSearchBinding>inflateInternal(inflater, R.layout.frg_bluetooth_search, root, attachToRoot, component);
  }

  @NonNull
  public static FrgBluetoothSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrgBluetoothSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root's layout parameters from the XML
    // are not resolved against any parent.
    return ViewDataBinding.<FrgBluetoothSearchBinding>inflateInternal(inflater, R.layout.frg_bluetooth_search, null, false, component);
  }

  public static FrgBluetoothSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrgBluetoothSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from frg_bluetooth_search; the layout id passed
    // here selects the binding class.
    return (FrgBluetoothSearchBinding)bind(component, view, R.layout.frg_bluetooth_search);
  }
}
