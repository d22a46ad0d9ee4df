/*
 * Gives typed access to fifteen child views of the item_device_p2 layout under a ConstraintLayout
 * root: a BatteryView, two plain Views, three ImageViews and nine TextViews. inflate builds the
 * layout and passes its root to bind. bind fetches the fifteen children one at a time by ID and
 * constructs the binding only when none is missing. On the first absent ID it stops and throws a
 * NullPointerException with that ID's resource name. Because every child field is assigned from a
 * successful lookup, callers can use them without null checks.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;
import com.quarovik.oblebex.core.ui.widgets.BatteryView;

public final class ItemDeviceP2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A custom widget type. The lookup result is cast to BatteryView on assignment, so another class
   * at R.id.battery_view fails with ClassCastException.
   */
  @NonNull
  public final BatteryView batteryView;

  /**
   * firmwareRedDot and hardwareRedDot are plain Views; bind requires only that they exist, not any
   * subclass.
   */
  @NonNull
  public final View firmwareRedDot;

  @NonNull
  public final View hardwareRedDot;

  @NonNull
  public final ImageView ivDirection;

  @NonNull
  public final ImageView ivPedal;

  @NonNull
  public final ImageView ivUnbind;

  /**
   * The TextView names pair up, such as tvBluetoothId and tvBluetoothIdValue, but each is a
   * separate required ID. Removing either one from the layout makes bind throw.
   */
  @NonNull
  public final TextView tvBluetoothId;

  @NonNull
  public final TextView tvBluetoothIdValue;

  @NonNull
  public final TextView tvDirection;

  @NonNull
  public final TextView tvFirmwareVersion;

  @NonNull
  public final TextView tvFirmwareVersionValue;

  @NonNull
  public final TextView tvHardwareVersion;

  @NonNull
  public final TextView tvHardwareVersionValue;

  @NonNull
  public final TextView tvSerialNumber;

  @NonNull
  public final TextView tvSerialNumberValue;

  /**
   * Takes the fifteen children in the same order bind looks them up. The constructor is private,
   * so no instance can hold a null child.
   */
  private ItemDeviceP2Binding(@NonNull ConstraintLayout rootView,
      @NonNull BatteryView batteryView, @NonNull View firmwareRedDot,
      @NonNull View hardwareRedDot, @NonNull ImageView ivDirection, @NonNull ImageView ivPedal,
      @NonNull ImageView ivUnbind, @NonNull TextView tvBluetoothId,
      @NonNull TextView tvBluetoothIdValue, @NonNull TextView tvDirection,
      @NonNull TextView tvFirmwareVersion, @NonNull TextView tvFirmwareVersionValue,
      @NonNull TextView tvHardwareVersion, @NonNull TextView tvHardwareVersionValue,
      @NonNull TextView tvSerialNumber, @NonNull TextView tvSerialNumberValue) {
    this.rootView = rootView;
    this.batteryView = batteryView;
    this.firmwareRedDot = firmwareRedDot;
    this.hardwareRedDot = hardwareRedDot;
    this.ivDirection = ivDirection;
    this.ivPedal = ivPedal;
    this.ivUnbind = ivUnbind;
    this.tvBluetoothId = tvBluetoothId;
    this.tvBluetoothIdValue = tvBluetoothIdValue;
    this.tvDirection = tvDirection;
    this.tvFirmwareVersion = tvFirmwareVersion;
    this.tvFirmwareVersionValue = tvFirmwareVersionValue;
    this.tvHardwareVersion = tvHardwareVersion;
    this.tvHardwareVersionValue = tvHardwareVersionValue;
    this.tvSerialNumber = tvSerialNumber;
    this.tvSerialNumberValue = tvSerialNumberValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceP2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attaching, so the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceP2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind needs, rather than
    // parent. Attaching is then done by addView only when attachToParent is true, and that path
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_device_p2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceP2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // id is declared before the labeled block so it survives the break. The label and the later
    // String share the name missingId without conflict, because labels have a separate namespace.
    missingId: {
      id = R.id.battery_view;
      BatteryView batteryView = ViewBindings.findChildViewById(rootView, id);
      if (batteryView == null) {
        break missingId;
      }

      id = R.id.firmware_red_dot;
      View firmwareRedDot = ViewBindings.findChildViewById(rootView, id);
      if (firmwareRedDot == null) {
        break missingId;
      }

      id = R.id.hardware_red_dot;
      View hardwareRedDot = ViewBindings.findChildViewById(rootView, id);
      if (hardwareRedDot == null) {
        break missingId;
      }

      id = R.id.iv_direction;
      ImageView ivDirection = ViewBindings.findChildViewById(rootView, id);
      if (ivDirection == null) {
        break missingId;
      }

      id = R.id.iv_pedal;
      ImageView ivPedal = ViewBindings.findChildViewById(rootView, id);
      if (ivPedal == null) {
        break missingId;
      }

      id = R.id.iv_unbind;
      ImageView ivUnbind = ViewBindings.findChildViewById(rootView, id);
      if (ivUnbind == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth_id;
      TextView tvBluetoothId = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothId == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth_id_value;
      TextView tvBluetoothIdValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothIdValue == null) {
        break missingId;
      }

      // Lookup order sets which ID is reported. If tv_direction and tv_serial_number are both
      // absent, control breaks here and id stays R.id.tv_direction.
      id = R.id.tv_direction;
      TextView tvDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvDirection == null) {
        break missingId;
      }

      id = R.id.tv_firmware_version;
      TextView tvFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.tv_firmware_version_value;
      TextView tvFirmwareVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareVersionValue == null) {
        break missingId;
      }

      id = R.id.tv_hardware_version;
      TextView tvHardwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvHardwareVersion == null) {
        break missingId;
      }

      id = R.id.tv_hardware_version_value;
      TextView tvHardwareVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHardwareVersionValue == null) {
        break missingId;
      }

      id = R.id.tv_serial_number;
      TextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      id = R.id.tv_serial_number_value;
      TextView tvSerialNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumberValue == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemDeviceP2Binding((ConstraintLayout) rootView, batteryView, firmwareRedDot,
          hardwareRedDot, ivDirection, ivPedal, ivUnbind, tvBluetoothId, tvBluetoothIdValue,
          tvDirection, tvFirmwareVersion, tvFirmwareVersionValue, tvHardwareVersion,
          tvHardwareVersionValue, tvSerialNumber, tvSerialNumberValue);
    }
    // getResourceName maps the numeric ID to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
