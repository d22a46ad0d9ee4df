/*
 * Wraps device_zero_calibration_layout in a binding whose three public fields and FrameLayout root
 * are fixed once bind succeeds. inflate creates the tree, optionally adds it to a parent, and
 * passes the root to bind. bind looks up the three ids in order and throws on the first one not
 * found.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

public final class DeviceZeroCalibrationLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView despinTitleText;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final LinearLayout viewBluetooth;

  private DeviceZeroCalibrationLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView despinTitleText, @NonNull ImageView imgArrow,
      @NonNull LinearLayout viewBluetooth) {
    this.rootView = rootView;
    this.despinTitleText = despinTitleText;
    this.imgArrow = imgArrow;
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
    // The parent, if any, only supplies the root's layout params here; adding the root is left to
    // the check below, and a true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.device_zero_calibration_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceZeroCalibrationLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block past the return, leaving id on the missing view so
    // the throw below can name it; with img_arrow and view_bluetooth both absent, only img_arrow
    // is reported.
    missingId: {
      id = R.id.despin_title_text;
      TextView despinTitleText = ViewBindings.findChildViewById(rootView, id);
      if (despinTitleText == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.view_bluetooth;
      LinearLayout viewBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (viewBluetooth == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException even after all
      // three lookups succeeded.
      return new DeviceZeroCalibrationLayoutBinding((FrameLayout) rootView, despinTitleText,
          imgArrow, viewBluetooth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
