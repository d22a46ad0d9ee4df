/*
 * Binds the device_bike_trainer_layout resource, a RelativeLayout root with four required
 * descendant views, to public final fields. Either inflate overload leads to bind, which builds
 * the binding only when every id resolves and otherwise throws.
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

import com.raldarex.chengdian.core.R;

public final class DeviceBikeTrainerLayoutBinding implements ViewBinding {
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
   * Only bind reaches this, with all four views already found.
   */
  private DeviceBikeTrainerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llTop, @NonNull TextView resetDes,
      @NonNull TextView temperatureValue, @NonNull ImageView upgradeIvDevice) {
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
    // The parent only supplies layout params here. Attaching happens through addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.device_bike_trainer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceBikeTrainerLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // Resource ids use snake_case while the fields use camelCase, so R.id.ll_top fills llTop and
    // R.id.upgrade_iv_device fills upgradeIvDevice.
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

      // Throws ClassCastException if the inflated root is not a RelativeLayout.
      return new DeviceBikeTrainerLayoutBinding((RelativeLayout) rootView, llTop, resetDes,
          temperatureValue, upgradeIvDevice);
    }
    // Only a break reaches here, leaving id on the failed lookup. Its resource name goes into the
    // message, for example the name for reset_des when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
