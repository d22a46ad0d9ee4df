/*
 * Holds typed references to the eight child views of the p2_device_power_ayout layout, whose root
 * is a RelativeLayout. The inflate overloads inflate the layout and pass it to bind, and bind
 * looks up every child by id. It builds the object only when all eight are present. Otherwise it
 * throws a NullPointerException naming the first missing id.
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

public final class P2DevicePowerAyoutBinding implements ViewBinding {
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cadenceValue;

  @NonNull
  public final TextView powerValue;

  @NonNull
  public final TextView speedValue;

  /**
   * Typed as plain View, so any kind of view under this id is accepted by bind.
   */
  @NonNull
  public final View view0001;

  @NonNull
  public final View view0002;

  @NonNull
  public final LinearLayout viewCadence;

  @NonNull
  public final LinearLayout viewPower;

  @NonNull
  public final LinearLayout viewSpeed;

  private P2DevicePowerAyoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cadenceValue, @NonNull TextView powerValue, @NonNull TextView speedValue,
      @NonNull View view0001, @NonNull View view0002, @NonNull LinearLayout viewCadence,
      @NonNull LinearLayout viewPower, @NonNull LinearLayout viewSpeed) {
    this.rootView = rootView;
    this.cadenceValue = cadenceValue;
    this.powerValue = powerValue;
    this.speedValue = speedValue;
    this.view0001 = view0001;
    this.view0002 = view0002;
    this.viewCadence = viewCadence;
    this.viewPower = viewPower;
    this.viewSpeed = viewSpeed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static P2DevicePowerAyoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent layout params; the caller is responsible for placing
    // getRoot into a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static P2DevicePowerAyoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled separately by addView, so this always returns the layout root itself;
    // with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.p2_device_power_ayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static P2DevicePowerAyoutBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup jumps to the error path with id still holding that view's id;
    // cadence_value is checked first and view_speed last, so with several missing views the
    // earliest in this order is reported.
    missingId: {
      id = R.id.cadence_value;
      TextView cadenceValue = ViewBindings.findChildViewById(rootView, id);
      if (cadenceValue == null) {
        break missingId;
      }

      id = R.id.power_value;
      TextView powerValue = ViewBindings.findChildViewById(rootView, id);
      if (powerValue == null) {
        break missingId;
      }

      id = R.id.speed_value;
      TextView speedValue = ViewBindings.findChildViewById(rootView, id);
      if (speedValue == null) {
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

      id = R.id.view_cadence;
      LinearLayout viewCadence = ViewBindings.findChildViewById(rootView, id);
      if (viewCadence == null) {
        break missingId;
      }

      id = R.id.view_power;
      LinearLayout viewPower = ViewBindings.findChildViewById(rootView, id);
      if (viewPower == null) {
        break missingId;
      }

      id = R.id.view_speed;
      LinearLayout viewSpeed = ViewBindings.findChildViewById(rootView, id);
      if (viewSpeed == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; a root that is not a RelativeLayout fails this
      // cast with ClassCastException.
      return new P2DevicePowerAyoutBinding((RelativeLayout) rootView, cadenceValue, powerValue,
          speedValue, view0001, view0002, viewCadence, viewPower, viewSpeed);
    }
    // getResourceName maps the failing numeric id to its resource name, so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
