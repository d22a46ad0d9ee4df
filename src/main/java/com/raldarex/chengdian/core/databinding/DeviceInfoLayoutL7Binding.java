/*
 * Binds the twelve views of the device_info_layout_l7 resource to final fields. An instance comes
 * either from inflate, which inflates the layout and delegates to bind, or from calling bind on an
 * existing root. bind checks the ids in a fixed order and throws a NullPointerException with the
 * name of the first id it cannot find. Only after all twelve are found does it cast the root to
 * RelativeLayout and build the instance.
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

public final class DeviceInfoLayoutL7Binding implements ViewBinding {
  /**
   * Root of the bound tree. bind requires it to be a RelativeLayout and fails at the cast
   * otherwise.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout hardVersionContainer;

  /**
   * The two dividers and two red dots are plain View fields, so their lookups accept any view
   * class with the matching id.
   */
  @NonNull
  public final View hardwareDivider;

  /**
   * This field is looked up with R.id.hardwareID_name, the same constant DeviceInfoLayoutBinding
   * uses. Both classes therefore search for the same id, each in its own layout.
   */
  @NonNull
  public final TextView hardwareIDName;

  @NonNull
  public final LinearLayout radarVersionContainer;

  @NonNull
  public final View radarVersionRedDot;

  @NonNull
  public final LinearLayout softwareContainer;

  @NonNull
  public final View softwareDivider;

  @NonNull
  public final View softwareRedDot;

  @NonNull
  public final TextView tvRadarVersionTitle;

  @NonNull
  public final TextView tvRadarVersionValue;

  @NonNull
  public final TextView tvSoftwareTitle;

  @NonNull
  public final TextView tvSoftwareValue;

  /**
   * Called only from bind after every lookup succeeded. Neighbouring parameters often share a
   * type, so their order must match bind's call exactly.
   */
  private DeviceInfoLayoutL7Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout hardVersionContainer, @NonNull View hardwareDivider,
      @NonNull TextView hardwareIDName, @NonNull LinearLayout radarVersionContainer,
      @NonNull View radarVersionRedDot, @NonNull LinearLayout softwareContainer,
      @NonNull View softwareDivider, @NonNull View softwareRedDot,
      @NonNull TextView tvRadarVersionTitle, @NonNull TextView tvRadarVersionValue,
      @NonNull TextView tvSoftwareTitle, @NonNull TextView tvSoftwareValue) {
    this.rootView = rootView;
    this.hardVersionContainer = hardVersionContainer;
    this.hardwareDivider = hardwareDivider;
    this.hardwareIDName = hardwareIDName;
    this.radarVersionContainer = radarVersionContainer;
    this.radarVersionRedDot = radarVersionRedDot;
    this.softwareContainer = softwareContainer;
    this.softwareDivider = softwareDivider;
    this.softwareRedDot = softwareRedDot;
    this.tvRadarVersionTitle = tvRadarVersionTitle;
    this.tvRadarVersionValue = tvRadarVersionValue;
    this.tvSoftwareTitle = tvSoftwareTitle;
    this.tvSoftwareValue = tvSoftwareValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root element's layout attributes give no LayoutParams, and the caller must
   * add getRoot() to a container.
   */
  @NonNull
  public static DeviceInfoLayoutL7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches. parent only shapes the root's LayoutParams, and when attachToParent
   * is true the root is added afterwards with addView, which needs a non-null parent.
   */
  @NonNull
  public static DeviceInfoLayoutL7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_info_layout_l7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each result is cast to its variable's type. A view with a matching id but an incompatible
   * class throws ClassCastException rather than being reported as missing.
   */
  @NonNull
  public static DeviceInfoLayoutL7Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, used in the error message.
    int id;
    missingId: {
      // Example: if hard_version_container is missing, the block exits at this first check with id
      // unchanged, and the message names hard_version_container.
      id = R.id.hard_version_container;
      LinearLayout hardVersionContainer = ViewBindings.findChildViewById(rootView, id);
      if (hardVersionContainer == null) {
        break missingId;
      }

      id = R.id.hardware_divider;
      View hardwareDivider = ViewBindings.findChildViewById(rootView, id);
      if (hardwareDivider == null) {
        break missingId;
      }

      id = R.id.hardwareID_name;
      TextView hardwareIDName = ViewBindings.findChildViewById(rootView, id);
      if (hardwareIDName == null) {
        break missingId;
      }

      id = R.id.radar_version_container;
      LinearLayout radarVersionContainer = ViewBindings.findChildViewById(rootView, id);
      if (radarVersionContainer == null) {
        break missingId;
      }

      id = R.id.radar_version_red_dot;
      View radarVersionRedDot = ViewBindings.findChildViewById(rootView, id);
      if (radarVersionRedDot == null) {
        break missingId;
      }

      id = R.id.software_container;
      LinearLayout softwareContainer = ViewBindings.findChildViewById(rootView, id);
      if (softwareContainer == null) {
        break missingId;
      }

      id = R.id.software_divider;
      View softwareDivider = ViewBindings.findChildViewById(rootView, id);
      if (softwareDivider == null) {
        break missingId;
      }

      id = R.id.software_red_dot;
      View softwareRedDot = ViewBindings.findChildViewById(rootView, id);
      if (softwareRedDot == null) {
        break missingId;
      }

      id = R.id.tv_radar_version_title;
      TextView tvRadarVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRadarVersionTitle == null) {
        break missingId;
      }

      id = R.id.tv_radar_version_value;
      TextView tvRadarVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRadarVersionValue == null) {
        break missingId;
      }

      id = R.id.tv_software_title;
      TextView tvSoftwareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSoftwareTitle == null) {
        break missingId;
      }

      id = R.id.tv_software_value;
      TextView tvSoftwareValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSoftwareValue == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null, so the root cast is the last
      // check.
      return new DeviceInfoLayoutL7Binding((RelativeLayout) rootView, hardVersionContainer,
          hardwareDivider, hardwareIDName, radarVersionContainer, radarVersionRedDot,
          softwareContainer, softwareDivider, softwareRedDot, tvRadarVersionTitle,
          tvRadarVersionValue, tvSoftwareTitle, tvSoftwareValue);
    }
    // Only a break gets here. getResourceName turns id into its package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
