/*
 * Wraps the inflated fragment_device_t1 layout, whose root is a ScrollView, and exposes its
 * required children as final fields. The warning image, the system-error container and two text
 * views are exposed as plain views, and each included sub-layout is exposed as its own nested
 * binding. Callers either use inflate, which builds the view tree and delegates to bind, or call
 * bind on a tree they already have. bind resolves all ten children in a fixed order and constructs
 * the object only after every one is found, so a returned instance never holds a missing view.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;
import com.quarovik.oblebex.core.ui.widgets.RoundRelativeLayout;

/**
 * 训练台 设备详情 配置
 *
 */
public final class FragmentDeviceT1Binding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BikeTrainerDataLayoutBinding dataLayout;

  @NonNull
  public final DeviceDespinLayoutBinding despinLayout;

  @NonNull
  public final DeviceImageLayoutBinding deviceLayout;

  @NonNull
  public final ImageView imgWarning;

  /**
   * Bound with DeviceT2LayoutBinding, the same nested type the T2 binding uses for its
   * info_layout.
   */
  @NonNull
  public final DeviceT2LayoutBinding infoLayout;

  @NonNull
  public final RoundRelativeLayout rlSystemError;

  @NonNull
  public final BikeTrainerSettingLayoutBinding settingsLayout;

  @NonNull
  public final TextView tvBetaUpgrade;

  @NonNull
  public final TextView tvErrorInfo;

  @NonNull
  public final DeviceInfoLayoutBinding versionLayout;

  /**
   * Private so that instances come only from bind, after each argument has been located in the
   * view tree.
   */
  private FragmentDeviceT1Binding(@NonNull ScrollView rootView,
      @NonNull BikeTrainerDataLayoutBinding dataLayout,
      @NonNull DeviceDespinLayoutBinding despinLayout,
      @NonNull DeviceImageLayoutBinding deviceLayout, @NonNull ImageView imgWarning,
      @NonNull DeviceT2LayoutBinding infoLayout, @NonNull RoundRelativeLayout rlSystemError,
      @NonNull BikeTrainerSettingLayoutBinding settingsLayout, @NonNull TextView tvBetaUpgrade,
      @NonNull TextView tvErrorInfo, @NonNull DeviceInfoLayoutBinding versionLayout) {
    this.rootView = rootView;
    this.dataLayout = dataLayout;
    this.despinLayout = despinLayout;
    this.deviceLayout = deviceLayout;
    this.imgWarning = imgWarning;
    this.infoLayout = infoLayout;
    this.rlSystemError = rlSystemError;
    this.settingsLayout = settingsLayout;
    this.tvBetaUpgrade = tvBetaUpgrade;
    this.tvErrorInfo = tvErrorInfo;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceT1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceT1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // deferred to the explicit addView below, which runs only when attachToParent is true and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_t1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceT1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each lookup stores its id first, so when a break leaves the block, id still names the view
      // that was not found. A found include is then passed to its own binding's bind, which
      // applies the same check one level down.
      id = R.id.data_layout;
      View dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }
      BikeTrainerDataLayoutBinding binding_dataLayout = BikeTrainerDataLayoutBinding.bind(dataLayout);

      id = R.id.despin_layout;
      View despinLayout = ViewBindings.findChildViewById(rootView, id);
      if (despinLayout == null) {
        break missingId;
      }
      DeviceDespinLayoutBinding binding_despinLayout = DeviceDespinLayoutBinding.bind(despinLayout);

      id = R.id.device_layout;
      View deviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLayout == null) {
        break missingId;
      }
      DeviceImageLayoutBinding binding_deviceLayout = DeviceImageLayoutBinding.bind(deviceLayout);

      id = R.id.imgWarning;
      // Plain views such as this image are stored as found, with no nested bind step.
      ImageView imgWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.info_layout;
      View infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }
      DeviceT2LayoutBinding binding_infoLayout = DeviceT2LayoutBinding.bind(infoLayout);

      id = R.id.rlSystemError;
      RoundRelativeLayout rlSystemError = ViewBindings.findChildViewById(rootView, id);
      if (rlSystemError == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      View settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }
      BikeTrainerSettingLayoutBinding binding_settingsLayout = BikeTrainerSettingLayoutBinding.bind(settingsLayout);

      id = R.id.tv_beta_upgrade;
      TextView tvBetaUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvBetaUpgrade == null) {
        break missingId;
      }

      id = R.id.tvErrorInfo;
      TextView tvErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorInfo == null) {
        break missingId;
      }

      id = R.id.version_layout;
      View versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }
      DeviceInfoLayoutBinding binding_versionLayout = DeviceInfoLayoutBinding.bind(versionLayout);

      // The cast assumes the layout root is a ScrollView; a tree with a different root type fails
      // here with ClassCastException.
      return new FragmentDeviceT1Binding((ScrollView) rootView, binding_dataLayout,
          binding_despinLayout, binding_deviceLayout, imgWarning, binding_infoLayout, rlSystemError,
          binding_settingsLayout, tvBetaUpgrade, tvErrorInfo, binding_versionLayout);
    }
    // This is reached only through a break. For example, if data_layout is present but
    // despin_layout is absent, id holds R.id.despin_layout, and the message ends with that id's
    // full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
