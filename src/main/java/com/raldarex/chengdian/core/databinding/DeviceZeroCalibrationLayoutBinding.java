/*
 * Binds the device_zero_calibration_layout resource, a FrameLayout root holding a title TextView
 * and a LinearLayout container. inflate creates the views and hands them to bind, which finds both
 * children by id and returns the binding only if both are present.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class DeviceZeroCalibrationLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView despinTitleText;

  @NonNull
  public final LinearLayout viewBluetooth;

  private DeviceZeroCalibrationLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView despinTitleText, @NonNull LinearLayout viewBluetooth) {
    this.rootView = rootView;
    this.despinTitleText = despinTitleText;
    this.viewBluetooth = viewBluetooth;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceZeroCalibrationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceZeroCalibrationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is done by hand below, and
    // needs a non-null parent if requested.
    View root = inflater.inflate(R.layout.device_zero_calibration_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceZeroCalibrationLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.despin_title_text;
      // The title lookup comes first, so if both children are missing the error names
      // despin_title_text.
      TextView despinTitleText = ViewBindings.findChildViewById(rootView, id);
      if (despinTitleText == null) {
        break missingId;
      }

      id = R.id.view_bluetooth;
      LinearLayout viewBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (viewBluetooth == null) {
        break missingId;
      }

      // Both children are non-null by this point; a root of any type other than FrameLayout throws
      // ClassCastException here.
      return new DeviceZeroCalibrationLayoutBinding((FrameLayout) rootView, despinTitleText,
          viewBluetooth);
    }
    // Converts the id to its package-qualified resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
