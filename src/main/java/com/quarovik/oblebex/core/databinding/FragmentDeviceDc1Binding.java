/*
 * Binds R.layout.fragment_device_dc1: a ScrollView root with four included sub-layouts, each
 * turned into its own binding, plus the tvBetaUpgrade TextView. bind walks the ids in the order
 * device_layout, personal_data_layout, sys_data_layout, tv_beta_upgrade, version_layout. Each
 * include is wrapped as soon as it is found, so earlier child bindings are already built when a
 * later id turns out to be missing; they are then dropped along with the exception.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

/**
 * Fields mix nested bindings with one direct view; views inside an include are reached through its
 * binding field, not through this class.
 */
public final class FragmentDeviceDc1Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DeviceImageLayoutBinding deviceLayout;

  @NonNull
  public final LayoutDeviceDc1PersonalDataBinding personalDataLayout;

  @NonNull
  public final LayoutDeviceDc1SystemDataBinding sysDataLayout;

  @NonNull
  public final TextView tvBetaUpgrade;

  @NonNull
  public final DeviceInfoLayoutBinding versionLayout;

  private FragmentDeviceDc1Binding(@NonNull ScrollView rootView,
      @NonNull DeviceImageLayoutBinding deviceLayout,
      @NonNull LayoutDeviceDc1PersonalDataBinding personalDataLayout,
      @NonNull LayoutDeviceDc1SystemDataBinding sysDataLayout, @NonNull TextView tvBetaUpgrade,
      @NonNull DeviceInfoLayoutBinding versionLayout) {
    this.rootView = rootView;
    this.deviceLayout = deviceLayout;
    this.personalDataLayout = personalDataLayout;
    this.sysDataLayout = sysDataLayout;
    this.tvBetaUpgrade = tvBetaUpgrade;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceDc1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceDc1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_dc1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing include or view breaks out with id set to it; if sys_data_layout is absent, the two
   * bindings already made are discarded and the error names sys_data_layout.
   */
  @NonNull
  public static FragmentDeviceDc1Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.device_layout;
      View deviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLayout == null) {
        break missingId;
      }
      DeviceImageLayoutBinding binding_deviceLayout = DeviceImageLayoutBinding.bind(deviceLayout);

      id = R.id.personal_data_layout;
      View personalDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalDataLayout == null) {
        break missingId;
      }
      LayoutDeviceDc1PersonalDataBinding binding_personalDataLayout = LayoutDeviceDc1PersonalDataBinding.bind(personalDataLayout);

      id = R.id.sys_data_layout;
      View sysDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (sysDataLayout == null) {
        break missingId;
      }
      LayoutDeviceDc1SystemDataBinding binding_sysDataLayout = LayoutDeviceDc1SystemDataBinding.bind(sysDataLayout);

      id = R.id.tv_beta_upgrade;
      // Unlike the includes, this view is used directly and needs no nested bind.
      TextView tvBetaUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvBetaUpgrade == null) {
        break missingId;
      }

      id = R.id.version_layout;
      View versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }
      DeviceInfoLayoutBinding binding_versionLayout = DeviceInfoLayoutBinding.bind(versionLayout);

      // Requires a ScrollView root; another root class throws ClassCastException at this cast.
      return new FragmentDeviceDc1Binding((ScrollView) rootView, binding_deviceLayout,
          binding_personalDataLayout, binding_sysDataLayout, tvBetaUpgrade,
          binding_versionLayout);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
