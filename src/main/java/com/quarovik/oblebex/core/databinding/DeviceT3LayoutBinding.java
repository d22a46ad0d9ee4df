/*
 * Binds the views of device_t3_layout to typed, final fields, so callers reach twenty views
 * without repeated lookups. Either inflate overload creates the view tree and hands its root to
 * bind. bind can also be called alone on a root inflated elsewhere. It looks up the nineteen child
 * ids in a fixed order and calls the private constructor with every result. A binding exists only
 * when all nineteen views were found; otherwise bind throws and nothing is built, so no field is
 * ever null.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

public final class DeviceT3LayoutBinding implements ViewBinding {
  /**
   * The root passed to bind and returned by getRoot; it is not looked up among the children, only
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout leftView;

  @NonNull
  public final RelativeLayout rightView;

  @NonNull
  public final TextView textViewRpm;

  @NonNull
  public final TextView textViewSpeed;

  @NonNull
  public final TextView textViewTemperature;

  @NonNull
  public final TextView textViewUnitRpm;

  @NonNull
  public final TextView textViewUnitSpeed;

  @NonNull
  public final TextView textViewUnitTemperature;

  @NonNull
  public final TextView textViewUnitWatt;

  @NonNull
  public final TextView textViewWatt;

  @NonNull
  public final TextView tvBalanceLabel;

  @NonNull
  public final TextView tvSpeedTitle;

  @NonNull
  public final RelativeLayout viewBluetoothRpm;

  @NonNull
  public final RelativeLayout viewBluetoothSpeed;

  @NonNull
  public final RelativeLayout viewBluetoothTemperature;

  @NonNull
  public final RelativeLayout viewBluetoothWatt;

  /**
   * viewCenter and its two siblings are typed as plain View, so any view class with their ids
   * satisfies the lookup; only a missing id fails bind.
   */
  @NonNull
  public final View viewCenter;

  @NonNull
  public final View viewCenterLeft;

  @NonNull
  public final View viewCenterRight;

  /**
   * Private, so instances come only from bind, after all nineteen lookups have returned non-null
   * views.
   */
  private DeviceT3LayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout leftView,
      @NonNull RelativeLayout rightView, @NonNull TextView textViewRpm,
      @NonNull TextView textViewSpeed, @NonNull TextView textViewTemperature,
      @NonNull TextView textViewUnitRpm, @NonNull TextView textViewUnitSpeed,
      @NonNull TextView textViewUnitTemperature, @NonNull TextView textViewUnitWatt,
      @NonNull TextView textViewWatt, @NonNull TextView tvBalanceLabel,
      @NonNull TextView tvSpeedTitle, @NonNull RelativeLayout viewBluetoothRpm,
      @NonNull RelativeLayout viewBluetoothSpeed, @NonNull RelativeLayout viewBluetoothTemperature,
      @NonNull RelativeLayout viewBluetoothWatt, @NonNull View viewCenter,
      @NonNull View viewCenterLeft, @NonNull View viewCenterRight) {
    this.rootView = rootView;
    this.leftView = leftView;
    this.rightView = rightView;
    this.textViewRpm = textViewRpm;
    this.textViewSpeed = textViewSpeed;
    this.textViewTemperature = textViewTemperature;
    this.textViewUnitRpm = textViewUnitRpm;
    this.textViewUnitSpeed = textViewUnitSpeed;
    this.textViewUnitTemperature = textViewUnitTemperature;
    this.textViewUnitWatt = textViewUnitWatt;
    this.textViewWatt = textViewWatt;
    this.tvBalanceLabel = tvBalanceLabel;
    this.tvSpeedTitle = tvSpeedTitle;
    this.viewBluetoothRpm = viewBluetoothRpm;
    this.viewBluetoothSpeed = viewBluetoothSpeed;
    this.viewBluetoothTemperature = viewBluetoothTemperature;
    this.viewBluetoothWatt = viewBluetoothWatt;
    this.viewCenter = viewCenter;
    this.viewCenterLeft = viewCenterLeft;
    this.viewCenterRight = viewCenterRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root that bind received, typed as RelativeLayout rather than View.
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a parent
   * and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static DeviceT3LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceT3LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so the root gets layout params from it; attaching
    // is done by addView below, so attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.device_t3_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was just attached.
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout root of device_t3_layout; ViewBindings.findChildViewById
   * searches its descendants for each id, while the root itself is only cast.
   */
  @NonNull
  public static DeviceT3LayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block past the return and lands on the throw with id
    // still on that view. Lookups run in order, so only the first absent view is reported: with
    // right_view and view_center both missing, the message names right_view.
    missingId: {
      id = R.id.left_view;
      // findChildViewById is generic, so this assignment casts to RelativeLayout; a view with this
      // id but another class raises ClassCastException rather than the missing-view error.
      RelativeLayout leftView = ViewBindings.findChildViewById(rootView, id);
      if (leftView == null) {
        break missingId;
      }

      id = R.id.right_view;
      RelativeLayout rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.textView_rpm;
      TextView textViewRpm = ViewBindings.findChildViewById(rootView, id);
      if (textViewRpm == null) {
        break missingId;
      }

      id = R.id.textView_speed;
      TextView textViewSpeed = ViewBindings.findChildViewById(rootView, id);
      if (textViewSpeed == null) {
        break missingId;
      }

      id = R.id.textView_temperature;
      TextView textViewTemperature = ViewBindings.findChildViewById(rootView, id);
      if (textViewTemperature == null) {
        break missingId;
      }

      id = R.id.textView_unit_rpm;
      TextView textViewUnitRpm = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnitRpm == null) {
        break missingId;
      }

      id = R.id.textView_unit_speed;
      TextView textViewUnitSpeed = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnitSpeed == null) {
        break missingId;
      }

      id = R.id.textView_unit_temperature;
      TextView textViewUnitTemperature = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnitTemperature == null) {
        break missingId;
      }

      id = R.id.textView_unit_watt;
      TextView textViewUnitWatt = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnitWatt == null) {
        break missingId;
      }

      id = R.id.textView_watt;
      TextView textViewWatt = ViewBindings.findChildViewById(rootView, id);
      if (textViewWatt == null) {
        break missingId;
      }

      id = R.id.tv_balance_label;
      TextView tvBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceLabel == null) {
        break missingId;
      }

      id = R.id.tv_speed_title;
      TextView tvSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedTitle == null) {
        break missingId;
      }

      id = R.id.view_bluetooth_rpm;
      RelativeLayout viewBluetoothRpm = ViewBindings.findChildViewById(rootView, id);
      if (viewBluetoothRpm == null) {
        break missingId;
      }

      id = R.id.view_bluetoothSpeed;
      RelativeLayout viewBluetoothSpeed = ViewBindings.findChildViewById(rootView, id);
      if (viewBluetoothSpeed == null) {
        break missingId;
      }

      id = R.id.view_bluetooth_temperature;
      RelativeLayout viewBluetoothTemperature = ViewBindings.findChildViewById(rootView, id);
      if (viewBluetoothTemperature == null) {
        break missingId;
      }

      id = R.id.view_bluetoothWatt;
      RelativeLayout viewBluetoothWatt = ViewBindings.findChildViewById(rootView, id);
      if (viewBluetoothWatt == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      id = R.id.view_center_left;
      View viewCenterLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewCenterLeft == null) {
        break missingId;
      }

      id = R.id.view_center_right;
      View viewCenterRight = ViewBindings.findChildViewById(rootView, id);
      if (viewCenterRight == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast of rootView throws
      // ClassCastException if the root is not a RelativeLayout.
      return new DeviceT3LayoutBinding((RelativeLayout) rootView, leftView, rightView, textViewRpm,
          textViewSpeed, textViewTemperature, textViewUnitRpm, textViewUnitSpeed,
          textViewUnitTemperature, textViewUnitWatt, textViewWatt, tvBalanceLabel, tvSpeedTitle,
          viewBluetoothRpm, viewBluetoothSpeed, viewBluetoothTemperature, viewBluetoothWatt,
          viewCenter, viewCenterLeft, viewCenterRight);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, with the fixed prefix followed by that name;
    // no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
