/*
 * Binds the views of the device_image_layout resource to typed final fields, so callers reach them
 * without repeating id lookups. A caller gets an instance in one of two ways: an inflate overload
 * builds the view tree and hands its root to bind, or the caller passes an already inflated root
 * straight to bind. bind looks up thirty child ids in a fixed order and stops at the first one it
 * cannot find, throwing an exception that names that resource. If every view is found, bind builds
 * the object in a single constructor call. The instance holds nothing beyond these references, and
 * getRoot returns the RelativeLayout that everything was found under.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.raldarex.chengdian.core.R;
import com.raldarex.chengdian.core.ui.widgets.BatteryView;
import com.raldarex.chengdian.core.ui.widgets.RTextView;

public final class DeviceImageLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the given view to RelativeLayout, so a layout whose top
   * element is of another class fails at that cast with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and is set once by the constructor. bind calls the constructor
   * only after each lookup has returned non-null, so no field is null on a built instance.
   */
  @NonNull
  public final BatteryView batteryView;

  @NonNull
  public final ImageView heartRateImage;

  @NonNull
  public final TextView heartRateUnit;

  @NonNull
  public final TextView heartRateValue;

  @NonNull
  public final ImageView imgHandoff;

  @NonNull
  public final ImageView ivF1PowerOff;

  @NonNull
  public final ImageView ivHandle;

  /**
   * The three LottieAnimationView fields are bound separately from the ImageViews with similar
   * names (ivHandle, ivLeftHandle, ivRightHandle), and each of the six must exist in the layout
   * for bind to succeed.
   */
  @NonNull
  public final LottieAnimationView ivHandleLottie;

  @NonNull
  public final ImageView ivLeftHandle;

  @NonNull
  public final LottieAnimationView ivLeftHandleLottie;

  @NonNull
  public final ImageView ivRightHandle;

  @NonNull
  public final LottieAnimationView ivRightHandleLottie;

  @NonNull
  public final LinearLayout llT7Container;

  @NonNull
  public final LinearLayout llT7HBattery;

  @NonNull
  public final RelativeLayout rateBatteryView;

  /**
   * Declared as plain View, so only View methods are reachable without a cast. The same holds for
   * tvLeftBattery below.
   */
  @NonNull
  public final View speedDivider;

  @NonNull
  public final LinearLayout temperatureContainer;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvBleStatus;

  @NonNull
  public final TextView tvEngineTemperature;

  /**
   * RTextView comes from the widgets package imported above, and bind requires the element with
   * this id to be that class or a subclass. The same applies to tvF1Rpm, and to BatteryView for
   * batteryView.
   */
  @NonNull
  public final RTextView tvF1Controller;

  @NonNull
  public final RTextView tvF1Rpm;

  @NonNull
  public final TextView tvHandStatus;

  @NonNull
  public final View tvLeftBattery;

  @NonNull
  public final TextView tvLeftHand;

  @NonNull
  public final TextView tvRightHand;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSpeedTitle;

  @NonNull
  public final TextView tvTemperatureLabel;

  @NonNull
  public final ImageView upgradeIvDevice;

  /**
   * Called only from bind, after every lookup has succeeded. Many neighbouring parameters share a
   * type, so a swapped argument in bind's call would still compile but would put a view in the
   * wrong field; the two lists must stay aligned.
   */
  private DeviceImageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull BatteryView batteryView, @NonNull ImageView heartRateImage,
      @NonNull TextView heartRateUnit, @NonNull TextView heartRateValue,
      @NonNull ImageView imgHandoff, @NonNull ImageView ivF1PowerOff, @NonNull ImageView ivHandle,
      @NonNull LottieAnimationView ivHandleLottie, @NonNull ImageView ivLeftHandle,
      @NonNull LottieAnimationView ivLeftHandleLottie, @NonNull ImageView ivRightHandle,
      @NonNull LottieAnimationView ivRightHandleLottie, @NonNull LinearLayout llT7Container,
      @NonNull LinearLayout llT7HBattery, @NonNull RelativeLayout rateBatteryView,
      @NonNull View speedDivider, @NonNull LinearLayout temperatureContainer,
      @NonNull TextView tvBattery, @NonNull TextView tvBleStatus,
      @NonNull TextView tvEngineTemperature, @NonNull RTextView tvF1Controller,
      @NonNull RTextView tvF1Rpm, @NonNull TextView tvHandStatus, @NonNull View tvLeftBattery,
      @NonNull TextView tvLeftHand, @NonNull TextView tvRightHand, @NonNull TextView tvSpeed,
      @NonNull TextView tvSpeedTitle, @NonNull TextView tvTemperatureLabel,
      @NonNull ImageView upgradeIvDevice) {
    this.rootView = rootView;
    this.batteryView = batteryView;
    this.heartRateImage = heartRateImage;
    this.heartRateUnit = heartRateUnit;
    this.heartRateValue = heartRateValue;
    this.imgHandoff = imgHandoff;
    this.ivF1PowerOff = ivF1PowerOff;
    this.ivHandle = ivHandle;
    this.ivHandleLottie = ivHandleLottie;
    this.ivLeftHandle = ivLeftHandle;
    this.ivLeftHandleLottie = ivLeftHandleLottie;
    this.ivRightHandle = ivRightHandle;
    this.ivRightHandleLottie = ivRightHandleLottie;
    this.llT7Container = llT7Container;
    this.llT7HBattery = llT7HBattery;
    this.rateBatteryView = rateBatteryView;
    this.speedDivider = speedDivider;
    this.temperatureContainer = temperatureContainer;
    this.tvBattery = tvBattery;
    this.tvBleStatus = tvBleStatus;
    this.tvEngineTemperature = tvEngineTemperature;
    this.tvF1Controller = tvF1Controller;
    this.tvF1Rpm = tvF1Rpm;
    this.tvHandStatus = tvHandStatus;
    this.tvLeftBattery = tvLeftBattery;
    this.tvLeftHand = tvLeftHand;
    this.tvRightHand = tvRightHand;
    this.tvSpeed = tvSpeed;
    this.tvSpeedTitle = tvSpeedTitle;
    this.tvTemperatureLabel = tvTemperatureLabel;
    this.upgradeIvDevice = upgradeIvDevice;
  }

  /**
   * Returns the same view that was passed to bind, already cast. Callers who inflated without
   * attaching add this view to a container themselves.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Layout attributes on the layout's root element
   * therefore yield no parent-specific LayoutParams, and the caller must add getRoot() to a
   * container.
   */
  @NonNull
  public static DeviceImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to LayoutInflater only so the root's layout attributes become LayoutParams
   * suited to that parent, and attachToRoot is always false. When attachToParent is true, parent
   * must be non-null, because addView is then called on it directly.
   */
  @NonNull
  public static DeviceImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_image_layout, parent, false);
    // Attaching by hand keeps root pointing at the inflated layout itself. LayoutInflater with
    // attachToRoot true would return the parent instead, and bind needs the RelativeLayout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Each ViewBindings.findChildViewById result is cast to the type of the local variable it is
   * assigned to. A view that has the right id but an incompatible class therefore throws
   * ClassCastException at that assignment, instead of returning null and reaching the missing-id
   * message.
   */
  @NonNull
  public static DeviceImageLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, used in the error message.
    int id;
    missingId: {
      // Example: if battery_view is found but heart_rate_image is not, the block is left at the
      // second check with id equal to R.id.heart_rate_image. No later id is looked up, and the
      // message names heart_rate_image.
      id = R.id.battery_view;
      BatteryView batteryView = ViewBindings.findChildViewById(rootView, id);
      if (batteryView == null) {
        break missingId;
      }

      id = R.id.heart_rate_image;
      ImageView heartRateImage = ViewBindings.findChildViewById(rootView, id);
      if (heartRateImage == null) {
        break missingId;
      }

      id = R.id.heart_rate_unit;
      TextView heartRateUnit = ViewBindings.findChildViewById(rootView, id);
      if (heartRateUnit == null) {
        break missingId;
      }

      id = R.id.heart_rate_value;
      TextView heartRateValue = ViewBindings.findChildViewById(rootView, id);
      if (heartRateValue == null) {
        break missingId;
      }

      id = R.id.img_handoff;
      ImageView imgHandoff = ViewBindings.findChildViewById(rootView, id);
      if (imgHandoff == null) {
        break missingId;
      }

      id = R.id.ivF1PowerOff;
      ImageView ivF1PowerOff = ViewBindings.findChildViewById(rootView, id);
      if (ivF1PowerOff == null) {
        break missingId;
      }

      id = R.id.ivHandle;
      ImageView ivHandle = ViewBindings.findChildViewById(rootView, id);
      if (ivHandle == null) {
        break missingId;
      }

      id = R.id.ivHandleLottie;
      LottieAnimationView ivHandleLottie = ViewBindings.findChildViewById(rootView, id);
      if (ivHandleLottie == null) {
        break missingId;
      }

      id = R.id.ivLeftHandle;
      ImageView ivLeftHandle = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftHandle == null) {
        break missingId;
      }

      id = R.id.ivLeftHandleLottie;
      LottieAnimationView ivLeftHandleLottie = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftHandleLottie == null) {
        break missingId;
      }

      id = R.id.ivRightHandle;
      ImageView ivRightHandle = ViewBindings.findChildViewById(rootView, id);
      if (ivRightHandle == null) {
        break missingId;
      }

      id = R.id.ivRightHandleLottie;
      LottieAnimationView ivRightHandleLottie = ViewBindings.findChildViewById(rootView, id);
      if (ivRightHandleLottie == null) {
        break missingId;
      }

      id = R.id.ll_t7_container;
      LinearLayout llT7Container = ViewBindings.findChildViewById(rootView, id);
      if (llT7Container == null) {
        break missingId;
      }

      id = R.id.llT7HBattery;
      LinearLayout llT7HBattery = ViewBindings.findChildViewById(rootView, id);
      if (llT7HBattery == null) {
        break missingId;
      }

      id = R.id.rate_battery_view;
      RelativeLayout rateBatteryView = ViewBindings.findChildViewById(rootView, id);
      if (rateBatteryView == null) {
        break missingId;
      }

      id = R.id.speedDivider;
      // A variable typed View accepts any view class, so this lookup can fail only when the id is
      // absent from the tree. The same is true of tvLeftBattery.
      View speedDivider = ViewBindings.findChildViewById(rootView, id);
      if (speedDivider == null) {
        break missingId;
      }

      id = R.id.temperature_container;
      LinearLayout temperatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (temperatureContainer == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_ble_status;
      TextView tvBleStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBleStatus == null) {
        break missingId;
      }

      id = R.id.tv_engine_temperature;
      TextView tvEngineTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvEngineTemperature == null) {
        break missingId;
      }

      id = R.id.tv_f1_controller;
      // This lookup and tvF1Rpm's below succeed only if the element with the id is an RTextView or
      // a subclass of it.
      RTextView tvF1Controller = ViewBindings.findChildViewById(rootView, id);
      if (tvF1Controller == null) {
        break missingId;
      }

      id = R.id.tv_f1_rpm;
      RTextView tvF1Rpm = ViewBindings.findChildViewById(rootView, id);
      if (tvF1Rpm == null) {
        break missingId;
      }

      id = R.id.tvHandStatus;
      TextView tvHandStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHandStatus == null) {
        break missingId;
      }

      id = R.id.tvLeftBattery;
      View tvLeftBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftBattery == null) {
        break missingId;
      }

      id = R.id.tvLeftHand;
      TextView tvLeftHand = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftHand == null) {
        break missingId;
      }

      id = R.id.tvRightHand;
      TextView tvRightHand = ViewBindings.findChildViewById(rootView, id);
      if (tvRightHand == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvSpeedTitle;
      TextView tvSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedTitle == null) {
        break missingId;
      }

      id = R.id.tv_temperature_label;
      TextView tvTemperatureLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureLabel == null) {
        break missingId;
      }

      id = R.id.upgrade_iv_device;
      ImageView upgradeIvDevice = ViewBindings.findChildViewById(rootView, id);
      if (upgradeIvDevice == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null. The root is cast only now, so a
      // root of the wrong class shows up as a ClassCastException only when every child view
      // exists.
      return new DeviceImageLayoutBinding((RelativeLayout) rootView, batteryView, heartRateImage,
          heartRateUnit, heartRateValue, imgHandoff, ivF1PowerOff, ivHandle, ivHandleLottie,
          ivLeftHandle, ivLeftHandleLottie, ivRightHandle, ivRightHandleLottie, llT7Container,
          llT7HBattery, rateBatteryView, speedDivider, temperatureContainer, tvBattery, tvBleStatus,
          tvEngineTemperature, tvF1Controller, tvF1Rpm, tvHandStatus, tvLeftBattery, tvLeftHand,
          tvRightHand, tvSpeed, tvSpeedTitle, tvTemperatureLabel, upgradeIvDevice);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, ending for example in id/tv_speed.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name, which tells which required
    // view the inflated tree lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
