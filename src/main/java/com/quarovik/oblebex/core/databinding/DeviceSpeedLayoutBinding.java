/*
 * Gives typed access to seven descendants of an inflated device_speed_layout tree whose root is a
 * RelativeLayout. The inflate overloads inflate the layout and pass its root to bind. bind looks
 * each view up by ID in order and either returns a populated binding or throws naming the first
 * missing ID.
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
   * Private; bind invokes it only after verifying that every view is non-null.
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
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is kept false so the inflated root, not parent, comes back; attachToParent true
   * requires a non-null parent, to which the root is then appended.
   */
  @NonNull
  public static DeviceSpeedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_speed_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called directly on a tree inflated elsewhere; lookups run through
   * ViewBindings.findChildViewById, which returns null when rootView has no descendant with the
   * ID.
   */
  @NonNull
  public static DeviceSpeedLayoutBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after a break, it names the view that was missing.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below; for example, if
    // view_bluetoothSpeed is absent, the first four lookups succeed, id stays
    // R.id.view_bluetoothSpeed, and the message ends with its resource name.
    missingId: {
      id = R.id.textView_speed;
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

      // A view under this ID that is not a RelativeLayout fails on this assignment with
      // ClassCastException.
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

      // Reached only when all seven lookups succeeded; the root cast throws ClassCastException
      // unless the root is a RelativeLayout.
      return new DeviceSpeedLayoutBinding((RelativeLayout) rootView, textViewSpeed,
          textViewUnitSpeed, textViewUnitWatt, textViewWatt, viewBluetoothSpeed, viewBluetoothWatt,
          viewCenter);
    }
    // Builds the error text from the package:type/entry resource name of the failing ID; the
    // exception keeps callers from receiving a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
