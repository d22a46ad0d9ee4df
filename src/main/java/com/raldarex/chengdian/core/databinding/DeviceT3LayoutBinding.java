/*
 * Exposes the nineteen child views of device_t3_layout, whose root is a RelativeLayout, as public
 * final fields. The children include left and right RelativeLayout panels, value and unit text
 * views for rpm, speed, temperature and watt, two title or label texts, four RelativeLayout
 * containers and three centre views. Callers reach the binding only through inflate or bind:
 * inflate creates the view tree, and bind resolves every child in a fixed order. A single missing
 * child aborts binding with a NullPointerException that carries its resource name, so any instance
 * that exists has every field set.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class DeviceT3LayoutBinding implements ViewBinding {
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

  @NonNull
  public final View viewCenter;

  @NonNull
  public final View viewCenterLeft;

  @NonNull
  public final View viewCenterRight;

  /**
   * Takes the root plus nineteen children in the same order bind finds them; only bind calls this,
   * once every lookup is non-null.
   */
  private DeviceT3LayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout leftView, @NonNull RelativeLayout rightView,
      @NonNull TextView textViewRpm, @NonNull TextView textViewSpeed,
      @NonNull TextView textViewTemperature, @NonNull TextView textViewUnitRpm,
      @NonNull TextView textViewUnitSpeed, @NonNull TextView textViewUnitTemperature,
      @NonNull TextView textViewUnitWatt, @NonNull TextView textViewWatt,
      @NonNull TextView tvBalanceLabel, @NonNull TextView tvSpeedTitle,
      @NonNull RelativeLayout viewBluetoothRpm, @NonNull RelativeLayout viewBluetoothSpeed,
      @NonNull RelativeLayout viewBluetoothTemperature,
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
    return rootView;
  }

  @NonNull
  public static DeviceT3LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach; the caller decides where the
    // returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceT3LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag stays false; a non-null parent only supplies layout params,
    // and attaching, if asked for, happens in the next step.
    View root = inflater.inflate(R.layout.device_t3_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceT3LayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.left_view;
      // The lookups start with the two side panels and then go roughly by name; id is updated
      // before each call so the failing one survives the break.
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

      // The tv_ prefix ids sit beside the textView_ ones in this layout, and each spelling must
      // match the resource exactly for findChildViewById to return a view.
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

      // Temperature uses view_bluetooth_temperature with underscores, while speed and watt use the
      // camel-case ids view_bluetoothSpeed and view_bluetoothWatt; renaming any id in the layout
      // without updating this lookup makes binding fail.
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

      // Reached only when all nineteen lookups have succeeded; the root cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new DeviceT3LayoutBinding((RelativeLayout) rootView, leftView, rightView, textViewRpm,
          textViewSpeed, textViewTemperature, textViewUnitRpm, textViewUnitSpeed,
          textViewUnitTemperature, textViewUnitWatt, textViewWatt, tvBalanceLabel, tvSpeedTitle,
          viewBluetoothRpm, viewBluetoothSpeed, viewBluetoothTemperature, viewBluetoothWatt,
          viewCenter, viewCenterLeft, viewCenterRight);
    }
    // Builds the message from the full resource name, so a missing balance label, for example,
    // yields one ending in ":id/tv_balance_label".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
