/*
 * Gives typed access to the views of device_t2_layout, whose root is a LinearLayout. The layout
 * holds three value/unit text pairs for rpm, speed and watt, three RelativeLayout containers, and
 * left and right centre views. inflate builds the view tree and passes it to bind, and bind is the
 * only place the private constructor is called. bind checks all eleven children in order and stops
 * at the first one missing, so a half-filled binding never exists.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class DeviceT2LayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewRpm;

  @NonNull
  public final TextView textViewSpeed;

  @NonNull
  public final TextView textViewUnitRpm;

  @NonNull
  public final TextView textViewUnitSpeed;

  @NonNull
  public final TextView textViewUnitWatt;

  @NonNull
  public final TextView textViewWatt;

  @NonNull
  public final RelativeLayout viewBluetoothRpm;

  @NonNull
  public final RelativeLayout viewBluetoothSpeed;

  @NonNull
  public final RelativeLayout viewBluetoothWatt;

  @NonNull
  public final View viewCenterLeft;

  @NonNull
  public final View viewCenterRight;

  /**
   * All twelve references arrive non-null because bind breaks out before reaching this call if any
   * lookup fails.
   */
  private DeviceT2LayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewRpm,
      @NonNull TextView textViewSpeed, @NonNull TextView textViewUnitRpm,
      @NonNull TextView textViewUnitSpeed, @NonNull TextView textViewUnitWatt,
      @NonNull TextView textViewWatt, @NonNull RelativeLayout viewBluetoothRpm,
      @NonNull RelativeLayout viewBluetoothSpeed, @NonNull RelativeLayout viewBluetoothWatt,
      @NonNull View viewCenterLeft, @NonNull View viewCenterRight) {
    this.rootView = rootView;
    this.textViewRpm = textViewRpm;
    this.textViewSpeed = textViewSpeed;
    this.textViewUnitRpm = textViewUnitRpm;
    this.textViewUnitSpeed = textViewUnitSpeed;
    this.textViewUnitWatt = textViewUnitWatt;
    this.textViewWatt = textViewWatt;
    this.viewBluetoothRpm = viewBluetoothRpm;
    this.viewBluetoothSpeed = viewBluetoothSpeed;
    this.viewBluetoothWatt = viewBluetoothWatt;
    this.viewCenterLeft = viewCenterLeft;
    this.viewCenterRight = viewCenterRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceT2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceT2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false; with a parent present the root still
    // gets layout params from it, and the optional attach happens next.
    View root = inflater.inflate(R.layout.device_t2_layout, parent, false);
    if (attachToParent) {
      // A true flag with a null parent makes this dereference throw, so callers that attach must
      // supply a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceT2LayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.textView_rpm;
      // The assignment to id comes before the lookup so that, on a null result, the label break
      // leaves the failing id in place for the message below.
      TextView textViewRpm = ViewBindings.findChildViewById(rootView, id);
      if (textViewRpm == null) {
        break missingId;
      }

      id = R.id.textView_speed;
      TextView textViewSpeed = ViewBindings.findChildViewById(rootView, id);
      if (textViewSpeed == null) {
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

      // These ids are spelled differently from one another, with view_bluetooth_rpm using an
      // underscore and view_bluetoothSpeed and view_bluetoothWatt using camel case, and each must
      // match the layout resource exactly or that lookup returns null.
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

      id = R.id.view_bluetoothWatt;
      RelativeLayout viewBluetoothWatt = ViewBindings.findChildViewById(rootView, id);
      if (viewBluetoothWatt == null) {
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

      // This is reached only when all eleven lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new DeviceT2LayoutBinding((LinearLayout) rootView, textViewRpm, textViewSpeed,
          textViewUnitRpm, textViewUnitSpeed, textViewUnitWatt, textViewWatt, viewBluetoothRpm,
          viewBluetoothSpeed, viewBluetoothWatt, viewCenterLeft, viewCenterRight);
    }
    // getResourceName gives the package-qualified name, so for example a missing right centre view
    // is reported as ending in ":id/view_center_right".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
