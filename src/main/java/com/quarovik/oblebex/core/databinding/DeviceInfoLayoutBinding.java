/*
 * Wraps an inflated device_info_layout view tree in an object whose public final fields point
 * straight at sixteen of its descendant views, so callers can avoid repeated ID lookups. Both
 * inflate overloads end in bind. bind resolves each required child by resource ID in a fixed order
 * and builds the instance only when every lookup succeeds. Otherwise it throws, naming the first
 * absent ID. The constructor is private, so the static factories are the only way to get an
 * instance, and each one holds nothing beyond these view references.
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
import com.quarovik.oblebex.core.ui.widgets.RTextView;

public final class DeviceInfoLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its RelativeLayout type is fixed by the cast in
   * bind.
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

  @NonNull
  public final RTextView tvExitBeta;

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
   * Private, so every instance passes through bind, which has already checked each argument for
   * null.
   */
  private DeviceInfoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bluetoothIDName, @NonNull TextView bluetoothIDTitle,
      @NonNull TextView bluetoothVersionName, @NonNull TextView hardwareIDName,
      @NonNull TextView motorIDTitle, @NonNull RTextView tvExitBeta, @NonNull View view0001,
      @NonNull View view0002, @NonNull View view0003, @NonNull LinearLayout viewBluetooth,
      @NonNull View viewBluetoothRed, @NonNull LinearLayout viewBluetoothVersion,
      @NonNull LinearLayout viewHardVersion, @NonNull View viewMotorRed,
      @NonNull LinearLayout viewMotorVersion, @NonNull TextView viewMotorVersionName) {
    this.rootView = rootView;
    this.bluetoothIDName = bluetoothIDName;
    this.bluetoothIDTitle = bluetoothIDTitle;
    this.bluetoothVersionName = bluetoothVersionName;
    this.hardwareIDName = hardwareIDName;
    this.motorIDTitle = motorIDTitle;
    this.tvExitBeta = tvExitBeta;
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

  /**
   * Returns the exact view bind received, narrowed to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is attached nowhere; the
   * caller has to place getRoot() into a hierarchy itself.
   */
  @NonNull
  public static DeviceInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because inflating with true would return
    // parent instead of the new root, and bind needs the root itself; a non-null parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.device_info_layout, parent, false);
    // On this path parent must be non-null; addView appends the root after any children parent
    // already has.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree; ViewBindings.findChildViewById searches the descendants of
   * rootView and yields null when no view carries the ID.
   */
  @NonNull
  public static DeviceInfoLayoutBinding bind(@NonNull View rootView) {
    // Always holds the ID looked up most recently, so after a break it identifies the view that
    // was not found.
    int id;
    // Each failed lookup breaks out of this labeled block rather than returning, so checking stops
    // at the first absent view; for example, if bluetoothID_name through tv_exit_beta are found
    // but view0001 is not, id equals R.id.view0001 when control reaches the throw.
    missingId: {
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

      // The generic lookup is assigned to an RTextView variable, so a view of another class under
      // this ID fails here with ClassCastException rather than later.
      id = R.id.tv_exit_beta;
      RTextView tvExitBeta = ViewBindings.findChildViewById(rootView, id);
      if (tvExitBeta == null) {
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

      // Reached only after all sixteen lookups returned non-null; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new DeviceInfoLayoutBinding((RelativeLayout) rootView, bluetoothIDName,
          bluetoothIDTitle, bluetoothVersionName, hardwareIDName, motorIDTitle, tvExitBeta,
          view0001, view0002, view0003, viewBluetooth, viewBluetoothRed, viewBluetoothVersion,
          viewHardVersion, viewMotorRed, viewMotorVersion, viewMotorVersionName);
    }
    // Converts the numeric ID into its package:type/entry resource name so the message shows a
    // readable identifier.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding keeps every public field of a returned
    // instance non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
