/*
 * Gives typed access to the fragment_device_t7 layout: a ScrollView root with seven included
 * sub-layouts, each held as a nested binding. inflate creates the tree and passes it to bind,
 * which can also be used on a tree built elsewhere. bind checks the ids bc2_header_layout,
 * data_layout, device_layout, info_layout, settings_layout, transmission_layout and version_layout
 * in that order, binds each found child, and builds the instance only after all seven are found.
 * info_layout is bound through DeviceT3LayoutBinding and transmission_layout through
 * T7TransimissionLayoutBinding.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class FragmentDeviceT7Binding implements ViewBinding {
  /**
   * Holds the argument of bind after a cast to ScrollView, so the layout's top view must be a
   * ScrollView or bind throws ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DeviceBc2HeaderLayoutBinding bc2HeaderLayout;

  @NonNull
  public final BikeTrainerDataLayoutBinding dataLayout;

  @NonNull
  public final DeviceImageLayoutBinding deviceLayout;

  @NonNull
  public final DeviceT3LayoutBinding infoLayout;

  @NonNull
  public final BikeTrainerSettingLayoutBinding settingsLayout;

  @NonNull
  public final T7TransimissionLayoutBinding transmissionLayout;

  @NonNull
  public final DeviceInfoLayoutBinding versionLayout;

  /**
   * Private, so every instance comes from bind with all seven nested bindings already built.
   */
  private FragmentDeviceT7Binding(@NonNull ScrollView rootView,
      @NonNull DeviceBc2HeaderLayoutBinding bc2HeaderLayout,
      @NonNull BikeTrainerDataLayoutBinding dataLayout,
      @NonNull DeviceImageLayoutBinding deviceLayout, @NonNull DeviceT3LayoutBinding infoLayout,
      @NonNull BikeTrainerSettingLayoutBinding settingsLayout,
      @NonNull T7TransimissionLayoutBinding transmissionLayout,
      @NonNull DeviceInfoLayoutBinding versionLayout) {
    this.rootView = rootView;
    this.bc2HeaderLayout = bc2HeaderLayout;
    this.dataLayout = dataLayout;
    this.deviceLayout = deviceLayout;
    this.infoLayout = infoLayout;
    this.settingsLayout = settingsLayout;
    this.transmissionLayout = transmissionLayout;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceT7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceT7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so this method returns the root itself; the parent only
    // supplies layout params, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_device_t7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceT7Binding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // id is set before each lookup and is what the error path reads, so only the first absent
      // child is reported, for example R.id.transmission_layout when the six views checked before
      // it exist but that one does not.
      id = R.id.bc2_header_layout;
      View bc2HeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (bc2HeaderLayout == null) {
        break missingId;
      }
      DeviceBc2HeaderLayoutBinding binding_bc2HeaderLayout = DeviceBc2HeaderLayoutBinding.bind(bc2HeaderLayout);

      id = R.id.data_layout;
      View dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }
      BikeTrainerDataLayoutBinding binding_dataLayout = BikeTrainerDataLayoutBinding.bind(dataLayout);

      id = R.id.device_layout;
      View deviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLayout == null) {
        break missingId;
      }
      DeviceImageLayoutBinding binding_deviceLayout = DeviceImageLayoutBinding.bind(deviceLayout);

      id = R.id.info_layout;
      View infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }
      DeviceT3LayoutBinding binding_infoLayout = DeviceT3LayoutBinding.bind(infoLayout);

      id = R.id.settings_layout;
      View settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }
      BikeTrainerSettingLayoutBinding binding_settingsLayout = BikeTrainerSettingLayoutBinding.bind(settingsLayout);

      id = R.id.transmission_layout;
      View transmissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (transmissionLayout == null) {
        break missingId;
      }
      // Built before version_layout is looked up, so an exception from this nested bind comes
      // before any report about a missing version_layout.
      T7TransimissionLayoutBinding binding_transmissionLayout = T7TransimissionLayoutBinding.bind(transmissionLayout);

      id = R.id.version_layout;
      View versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }
      DeviceInfoLayoutBinding binding_versionLayout = DeviceInfoLayoutBinding.bind(versionLayout);

      return new FragmentDeviceT7Binding((ScrollView) rootView, binding_bc2HeaderLayout, binding_dataLayout, binding_deviceLayout, binding_infoLayout, binding_settingsLayout, binding_transmissionLayout, binding_versionLayout);
    }
    // Reached only by a break; getResourceName gives the id's package:id/entry name, which the
    // exception message uses.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
