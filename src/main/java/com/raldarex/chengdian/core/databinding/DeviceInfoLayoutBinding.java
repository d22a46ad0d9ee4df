/*
 * Binds the fifteen views of the device_info_layout resource to final fields typed as TextView,
 * LinearLayout or plain View. The inflate overloads build the tree and pass its root to bind,
 * while a caller that already holds an inflated root can call bind directly. bind looks up each id
 * in a fixed order and throws a NullPointerException naming the first id it cannot find. Otherwise
 * it casts the root to RelativeLayout and builds the instance, which keeps nothing beyond these
 * references.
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

public final class DeviceInfoLayoutBinding implements ViewBinding {
  /**
   * Root of the tree. The view given to bind must be a RelativeLayout, or bind fails at its final
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bluetoothIDName;

  @NonNull
  public final TextView bluetoothIDTitle;

  @NonNull
  public final TextView bluetoothVersionName;

  @NonNull
  public final TextView hardwareIDName;

  @NonNull
  public final TextView motorIDTitle;

  /**
   * view0001, view0002, view0003, viewBluetoothRed and viewMotorRed are declared as plain View.
   * Their lookups therefore accept any view class and fail only when the id is absent.
   */
  @NonNull
  public final View view0001;

  @NonNull
  public final View view0002;

  @NonNull
  public final View view0003;

  @NonNull
  public final LinearLayout viewBluetooth;

  @NonNull
  public final View viewBluetoothRed;

  @NonNull
  public final LinearLayout viewBluetoothVersion;

  @NonNull
  public final LinearLayout viewHardVersion;

  @NonNull
  public final View viewMotorRed;

  @NonNull
  public final LinearLayout viewMotorVersion;

  @NonNull
  public final TextView viewMotorVersionName;

  /**
   * Called only from bind, once every lookup has succeeded. Several neighbouring parameters share
   * a type, so the order here and the order in bind's call must stay aligned, or a view lands in
   * the wrong field without any compile error.
   */
  private DeviceInfoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bluetoothIDName, @NonNull TextView bluetoothIDTitle,
      @NonNull TextView bluetoothVersionName, @NonNull TextView hardwareIDName,
      @NonNull TextView motorIDTitle, @NonNull View view0001, @NonNull View view0002,
      @NonNull View view0003, @NonNull LinearLayout viewBluetooth,
      @NonNull View viewBluetoothRed, @NonNull LinearLayout viewBluetoothVersion,
      @NonNull LinearLayout viewHardVersion, @NonNull View viewMotorRed,
      @NonNull LinearLayout viewMotorVersion, @NonNull TextView viewMotorVersionName) {
    this.rootView = rootView;
    this.bluetoothIDName = bluetoothIDName;
    this.bluetoothIDTitle = bluetoothIDTitle;
    this.bluetoothVersionName = bluetoothVersionName;
    this.hardwareIDName = hardwareIDName;
    this.motorIDTitle = motorIDTitle;
    this.view0001 = view0001;
    this.view0002 = view0002;
    this.view0003 = view0003;
    this.viewBluetooth = viewBluetooth;
    this.viewBluetoothRed = viewBluetoothRed;
    this.viewBluetoothVersion = viewBluetoothVersion;
    this.viewHardVersion = viewHardVersion;
    this.viewMotorRed = viewMotorRed;
    this.viewMotorVersion = viewMotorVersion;
    this.viewMotorVersionName = viewMotorVersionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so layout attributes on the root element produce no LayoutParams, and the
   * caller must attach getRoot() itself.
   */
  @NonNull
  public static DeviceInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only resolves the root's LayoutParams, because inflation always passes attachToRoot
   * false. When attachToParent is true, the root is added afterwards by addView, which needs a
   * non-null parent. The returned binding wraps the inflated root, not parent.
   */
  @NonNull
  public static DeviceInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup's result is cast to the type of its local variable. A matching id on a view of an
   * incompatible class therefore throws ClassCastException instead of producing the missing-id
   * message.
   */
  @NonNull
  public static DeviceInfoLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, used in the error message.
    int id;
    missingId: {
      // Example: if bluetoothID_name is absent, the block is left right here with id still
      // R.id.bluetoothID_name, and none of the fourteen later ids is checked.
      id = R.id.bluetoothID_name;
      TextView bluetoothIDName = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothIDName == null) {
        break missingId;
      }

      id = R.id.bluetoothID_title;
      TextView bluetoothIDTitle = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothIDTitle == null) {
        break missingId;
      }

      id = R.id.bluetoothVersion_name;
      TextView bluetoothVersionName = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothVersionName == null) {
        break missingId;
      }

      id = R.id.hardwareID_name;
      TextView hardwareIDName = ViewBindings.findChildViewById(rootView, id);
      if (hardwareIDName == null) {
        break missingId;
      }

      id = R.id.motorID_title;
      TextView motorIDTitle = ViewBindings.findChildViewById(rootView, id);
      if (motorIDTitle == null) {
        break missingId;
      }

      id = R.id.view0001;
      View view0001 = ViewBindings.findChildViewById(rootView, id);
      if (view0001 == null) {
        break missingId;
      }

      id = R.id.view0002;
      View view0002 = ViewBindings.findChildViewById(rootView, id);
      if (view0002 == null) {
        break missingId;
      }

      id = R.id.view0003;
      View view0003 = ViewBindings.findChildViewById(rootView, id);
      if (view0003 == null) {
        break missingId;
      }

      id = R.id.view_bluetooth;
      LinearLayout viewBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (viewBluetooth == null) {
        break missingId;
      }

      id = R.id.view_bluetooth_red;
      View viewBluetoothRed = ViewBindings.findChildViewById(rootView, id);
      if (viewBluetoothRed == null) {
        break missingId;
      }

      id = R.id.view_bluetoothVersion;
      LinearLayout viewBluetoothVersion = ViewBindings.findChildViewById(rootView, id);
      if (viewBluetoothVersion == null) {
        break missingId;
      }

      id = R.id.view_hardVersion;
      LinearLayout viewHardVersion = ViewBindings.findChildViewById(rootView, id);
      if (viewHardVersion == null) {
        break missingId;
      }

      id = R.id.view_motor_red;
      View viewMotorRed = ViewBindings.findChildViewById(rootView, id);
      if (viewMotorRed == null) {
        break missingId;
      }

      id = R.id.view_motorVersion;
      LinearLayout viewMotorVersion = ViewBindings.findChildViewById(rootView, id);
      if (viewMotorVersion == null) {
        break missingId;
      }

      id = R.id.view_motorVersion_name;
      TextView viewMotorVersionName = ViewBindings.findChildViewById(rootView, id);
      if (viewMotorVersionName == null) {
        break missingId;
      }

      // All fifteen lookups succeeded. The root is cast only at this point, after its children
      // were found.
      return new DeviceInfoLayoutBinding((RelativeLayout) rootView, bluetoothIDName,
          bluetoothIDTitle, bluetoothVersionName, hardwareIDName, motorIDTitle, view0001, view0002,
          view0003, viewBluetooth, viewBluetoothRed, viewBluetoothVersion, viewHardVersion,
          viewMotorRed, viewMotorVersion, viewMotorVersionName);
    }
    // Reached only via break. getResourceName gives the id's full package:type/entry name, which
    // is appended to the fixed message so it identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
