/*
 * Binds the four named child views of a layout whose root is a RelativeLayout, resolving them once
 * in bind so callers work with typed fields afterwards. Both inflate methods lead to bind, which
 * throws on the first id it cannot find.
 */
package com.quarovik.oblebex.core.databinding;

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

import com.quarovik.oblebex.core.R;

public final class DeviceBikeTrainerLayoutBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot hands callers the root without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView resetDes;

  @NonNull
  public final TextView temperatureValue;

  @NonNull
  public final ImageView upgradeIvDevice;

  /**
   * Reached only from bind, once all four lookups have returned non-null views.
   */
  private DeviceBikeTrainerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llTop, @NonNull TextView resetDes, @NonNull TextView temperatureValue,
      @NonNull ImageView upgradeIvDevice) {
    this.rootView = rootView;
    this.llTop = llTop;
    this.resetDes = resetDes;
    this.temperatureValue = temperatureValue;
    this.upgradeIvDevice = upgradeIvDevice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceBikeTrainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceBikeTrainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here defers attaching to the check below, while a non-null parent still shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.device_bike_trainer_layout, parent, false);
    // Needs a non-null parent when true; a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceBikeTrainerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found. If
    // ll_top is found but reset_des is not, the error names reset_des, and temperature_value and
    // upgrade_iv_device are never looked up.
    missingId: {
      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.reset_des;
      TextView resetDes = ViewBindings.findChildViewById(rootView, id);
      if (resetDes == null) {
        break missingId;
      }

      id = R.id.temperature_value;
      TextView temperatureValue = ViewBindings.findChildViewById(rootView, id);
      if (temperatureValue == null) {
        break missingId;
      }

      id = R.id.upgrade_iv_device;
      ImageView upgradeIvDevice = ViewBindings.findChildViewById(rootView, id);
      if (upgradeIvDevice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new DeviceBikeTrainerLayoutBinding((RelativeLayout) rootView, llTop, resetDes,
          temperatureValue, upgradeIvDevice);
    }
    // Converts the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
