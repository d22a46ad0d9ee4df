/*
 * Abstract data-binding base for the bike_trainer_power_layout resource. It exposes 23 views with
 * IDs as public final fields that a concrete subclass fills through the protected constructor. Its
 * static inflate and bind methods delegate to the ViewDataBinding runtime, keyed by the layout
 * resource ID. The runtime picks the concrete class and returns it cast to this type. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent(); the
 * deprecated ones take the component explicitly.
 */
package com.raldarex.chengdian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raldarex.chengdian.R;
import com.raldarex.chengdian.ui.widgets.RTextView;

public abstract class BikeTrainerPowerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnPower;

  @NonNull
  public final TextView btnSlope;

  @NonNull
  public final View dividerCdc;

  @NonNull
  public final View dividerPower;

  @NonNull
  public final View dividerSpeed;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RelativeLayout rlBalance;

  @NonNull
  public final RelativeLayout rlCdc;

  @NonNull
  public final RelativeLayout rlPower;

  @NonNull
  public final RelativeLayout rlSpeed;

  @NonNull
  public final TextView textViewLeftRight;

  @NonNull
  public final TextView textViewRpm;

  @NonNull
  public final TextView textViewSpeed;

  @NonNull
  public final TextView textViewUnitLeftRight;

  @NonNull
  public final TextView textViewUnitRpm;

  @NonNull
  public final TextView textViewUnitSpeed;

  @NonNull
  public final TextView textViewUnitWatt;

  @NonNull
  public final TextView textViewWatt;

  @NonNull
  public final RTextView tvFlyWheel;

  @NonNull
  public final TextView tvModeTips;

  @NonNull
  public final SeekBar valueSeekPower;

  @NonNull
  public final SeekBar valueSeekSlode;

  @NonNull
  public final RTextView valueText;

  /**
   * The view arguments must come in the same order as the fields. _localFieldCount is how many
   * observable objects the binding watches, and the subclass passes 0.
   */
  protected BikeTrainerPowerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnPower, TextView btnSlope, View dividerCdc, View dividerPower,
      View dividerSpeed, ImageView img, RelativeLayout rlBalance, RelativeLayout rlCdc,
      RelativeLayout rlPower, RelativeLayout rlSpeed, TextView textViewLeftRight,
      TextView textViewRpm, TextView textViewSpeed, TextView textViewUnitLeftRight,
      TextView textViewUnitRpm, TextView textViewUnitSpeed, TextView textViewUnitWatt,
      TextView textViewWatt, RTextView tvFlyWheel, TextView tvModeTips, SeekBar valueSeekPower,
      SeekBar valueSeekSlode, RTextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPower = btnPower;
    this.btnSlope = btnSlope;
    this.dividerCdc = dividerCdc;
    this.dividerPower = dividerPower;
    this.dividerSpeed = dividerSpeed;
    this.img = img;
    this.rlBalance = rlBalance;
    this.rlCdc = rlCdc;
    this.rlPower = rlPower;
    this.rlSpeed = rlSpeed;
    this.textViewLeftRight = textViewLeftRight;
    this.textViewRpm = textViewRpm;
    this.textViewSpeed = textViewSpeed;
    this.textViewUnitLeftRight = textViewUnitLeftRight;
    this.textViewUnitRpm = textViewUnitRpm;
    this.textViewUnitSpeed = textViewUnitSpeed;
    this.textViewUnitWatt = textViewUnitWatt;
    this.textViewWatt = textViewWatt;
    this.tvFlyWheel = tvFlyWheel;
    this.tvModeTips = tvModeTips;
    this.valueSeekPower = valueSeekPower;
    this.valueSeekSlode = valueSeekSlode;
    this.valueText = valueText;
  }

  @NonNull
  public static BikeTrainerPowerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BikeTrainerPowerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the binding. Whether the root is added to
    // the given parent is left to attachToRoot.
    return ViewDataBinding.<BikeTrainerPowerLayoutBinding>inflateInternal(inflater, R.layout.bike_trainer_power_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BikeTrainerPowerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BikeTrainerPowerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root in
    // a view tree.
    return ViewDataBinding.<BikeTrainerPowerLayoutBinding>inflateInternal(inflater, R.layout.bike_trainer_power_layout, null, false, component);
  }

  @NonNull
  public static BikeTrainerPowerLayoutBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, returns the binding associated with it, using
    // the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @Nullable
  public static BikeTrainerPowerLayoutBinding bind(View view, Object component) {
    // The layout ID tells the runtime which binding class to create. The cast relies on that class
    // being a subclass of this one.
    return (BikeTrainerPowerLayoutBinding)bind(component, view, R.layout.bike_trainer_power_layout);
  }
}
