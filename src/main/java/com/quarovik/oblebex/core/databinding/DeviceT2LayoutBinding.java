/*
 * Binds eleven descendants of an inflated device_t2_layout tree whose root, unlike the other
 * device layouts here, is a LinearLayout. Both inflate overloads inflate that layout and delegate
 * to bind. bind resolves every view by ID in a fixed order and constructs the binding only after
 * all of them are found. A missing view ends the lookups and raises an exception naming the ID
 * that failed.
 */
package com.quarovik.oblebex.core.databinding;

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

import com.quarovik.oblebex.core.R;

public final class DeviceT2LayoutBinding implements ViewBinding {
  /**
   * Typed LinearLayout, matching the cast in bind and the return type of getRoot.
   */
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
   * Private so construction always goes through bind, which has null-checked each argument.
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

  /**
   * Returns the root handed to bind, narrowed to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller must add getRoot() to a hierarchy, and
   * the root has no parent layout params until then.
   */
  @NonNull
  public static DeviceT2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static DeviceT2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root even when a parent is
    // supplied, which bind needs; the parent only contributes layout params.
    View root = inflater.inflate(R.layout.device_t2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups use ViewBindings.findChildViewById, which searches only beneath rootView and returns
   * null on a miss; textView_speed and the other IDs shared with DeviceSpeedLayoutBinding
   * therefore resolve within this tree alone.
   */
  @NonNull
  public static DeviceT2LayoutBinding bind(@NonNull View rootView) {
    // Holds whichever ID was looked up last, so after a break it identifies the missing view.
    int id;
    // A null lookup breaks out of this labeled block, skipping both the remaining lookups and the
    // return; for example, a tree lacking view_center_left passes the first nine checks, id stays
    // R.id.view_center_left, and that name appears in the exception.
    missingId: {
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

      // Assignment to a RelativeLayout variable means a view of another class under this ID fails
      // here with ClassCastException.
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

      // Runs only after all eleven lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DeviceT2LayoutBinding((LinearLayout) rootView, textViewRpm, textViewSpeed,
          textViewUnitRpm, textViewUnitSpeed, textViewUnitWatt, textViewWatt, viewBluetoothRpm,
          viewBluetoothSpeed, viewBluetoothWatt, viewCenterLeft, viewCenterRight);
    }
    // getResourceName gives the package:type/entry form of the failing ID for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning guarantees that every public field of a returned binding is
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
