/*
 * Binds the device_speed_layout resource to typed fields: a RelativeLayout root holding speed and
 * watt text views, their unit labels, two RelativeLayout containers and a centre view. Both
 * inflate overloads end in bind, which looks up every child by id and builds the binding only once
 * all seven are found. A caller therefore gets either a fully populated object or an exception
 * naming the first absent id.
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

public final class DeviceSpeedLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textViewSpeed;

  @NonNull
  public final TextView textViewUnitSpeed;

  @NonNull
  public final TextView textViewUnitWatt;

  @NonNull
  public final TextView textViewWatt;

  @NonNull
  public final RelativeLayout viewBluetoothSpeed;

  @NonNull
  public final RelativeLayout viewBluetoothWatt;

  @NonNull
  public final View viewCenter;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so each argument is
   * already checked.
   */
  private DeviceSpeedLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textViewSpeed, @NonNull TextView textViewUnitSpeed,
      @NonNull TextView textViewUnitWatt, @NonNull TextView textViewWatt,
      @NonNull RelativeLayout viewBluetoothSpeed, @NonNull RelativeLayout viewBluetoothWatt,
      @NonNull View viewCenter) {
    this.rootView = rootView;
    this.textViewSpeed = textViewSpeed;
    this.textViewUnitSpeed = textViewUnitSpeed;
    this.textViewUnitWatt = textViewUnitWatt;
    this.textViewWatt = textViewWatt;
    this.viewBluetoothSpeed = viewBluetoothSpeed;
    this.viewBluetoothWatt = viewBluetoothWatt;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSpeedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceSpeedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attach is
    // fixed to false and done by hand below, so bind receives the same root either way.
    View root = inflater.inflate(R.layout.device_speed_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSpeedLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.textView_speed;
      // The lookups run in a fixed order, and id is assigned before each one, so a break always
      // leaves id holding the lookup that failed.
      TextView textViewSpeed = ViewBindings.findChildViewById(rootView, id);
      if (textViewSpeed == null) {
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

      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout this cast throws ClassCastException, even though every
      // child was found.
      return new DeviceSpeedLayoutBinding((RelativeLayout) rootView, textViewSpeed, textViewUnitSpeed,
          textViewUnitWatt, textViewWatt, viewBluetoothSpeed, viewBluetoothWatt, viewCenter);
    }
    // Turns the numeric id into its full resource name, so a missing unit label gives a message
    // ending in ":id/textView_unit_speed".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
