/*
 * Exposes the fifteen child views of the p2_device_ayout layout, whose root is a RelativeLayout,
 * as typed final fields. Callers either use an inflate overload, which inflates the layout and
 * then calls bind, or call bind on a view tree they already have. bind searches for each required
 * id in a fixed order and stops at the first one that is missing. It then throws a
 * NullPointerException carrying that id's resource name, so an object is returned only when every
 * view was found.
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

public final class P2DeviceAyoutBinding implements ViewBinding {
  /**
   * Root passed to bind and returned by getRoot; the RelativeLayout type comes from the cast just
   * before construction.
   */
  private final RelativeLayout rootView;

  /**
   * Every field below is assigned once in the constructor; it is non-null because bind does not
   * construct the object until every lookup has returned a view.
   */
  @NonNull
  public final TextView data1Text;

  @NonNull
  public final TextView data3Text;

  @NonNull
  public final TextView deviceIdLeftText;

  @NonNull
  public final TextView hardwareText;

  @NonNull
  public final LinearLayout p2LeftContentView;

  @NonNull
  public final RelativeLayout p2LeftImageContent;

  @NonNull
  public final LinearLayout p2RightContentView;

  @NonNull
  public final RelativeLayout p2RightImageContent;

  @NonNull
  public final LinearLayout t3DataContentLayout;

  @NonNull
  public final View t3ViewDateLine;

  @NonNull
  public final View t3ViewLine2;

  @NonNull
  public final TextView viewFirmwareLeftName;

  @NonNull
  public final View viewFirmwareLeftRed;

  @NonNull
  public final TextView viewFirmwareName;

  @NonNull
  public final View viewFirmwareRed;

  private P2DeviceAyoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView data1Text,
      @NonNull TextView data3Text, @NonNull TextView deviceIdLeftText, @NonNull TextView hardwareText,
      @NonNull LinearLayout p2LeftContentView, @NonNull RelativeLayout p2LeftImageContent,
      @NonNull LinearLayout p2RightContentView, @NonNull RelativeLayout p2RightImageContent,
      @NonNull LinearLayout t3DataContentLayout, @NonNull View t3ViewDateLine,
      @NonNull View t3ViewLine2, @NonNull TextView viewFirmwareLeftName,
      @NonNull View viewFirmwareLeftRed, @NonNull TextView viewFirmwareName,
      @NonNull View viewFirmwareRed) {
    this.rootView = rootView;
    this.data1Text = data1Text;
    this.data3Text = data3Text;
    this.deviceIdLeftText = deviceIdLeftText;
    this.hardwareText = hardwareText;
    this.p2LeftContentView = p2LeftContentView;
    this.p2LeftImageContent = p2LeftImageContent;
    this.p2RightContentView = p2RightContentView;
    this.p2RightImageContent = p2RightImageContent;
    this.t3DataContentLayout = t3DataContentLayout;
    this.t3ViewDateLine = t3ViewDateLine;
    this.t3ViewLine2 = t3ViewLine2;
    this.viewFirmwareLeftName = viewFirmwareLeftName;
    this.viewFirmwareLeftRed = viewFirmwareLeftRed;
    this.viewFirmwareName = viewFirmwareName;
    this.viewFirmwareRed = viewFirmwareRed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static P2DeviceAyoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static P2DeviceAyoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the parent is used only to create layout
    // params, and attaching is done by addView below. A true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.p2_device_ayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static P2DeviceAyoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out of this labelled block leaves id set to
    // the view that was not found; if data1_text and view_firmware_red were both missing,
    // data1_text would be reported because it is checked first.
    missingId: {
      id = R.id.data1_text;
      TextView data1Text = ViewBindings.findChildViewById(rootView, id);
      if (data1Text == null) {
        break missingId;
      }

      id = R.id.data3_text;
      TextView data3Text = ViewBindings.findChildViewById(rootView, id);
      if (data3Text == null) {
        break missingId;
      }

      id = R.id.device_id_left_text;
      TextView deviceIdLeftText = ViewBindings.findChildViewById(rootView, id);
      if (deviceIdLeftText == null) {
        break missingId;
      }

      id = R.id.hardware_text;
      TextView hardwareText = ViewBindings.findChildViewById(rootView, id);
      if (hardwareText == null) {
        break missingId;
      }

      id = R.id.p2_left_contentView;
      LinearLayout p2LeftContentView = ViewBindings.findChildViewById(rootView, id);
      if (p2LeftContentView == null) {
        break missingId;
      }

      id = R.id.p2_left_image_content;
      RelativeLayout p2LeftImageContent = ViewBindings.findChildViewById(rootView, id);
      if (p2LeftImageContent == null) {
        break missingId;
      }

      id = R.id.p2_right_contentView;
      LinearLayout p2RightContentView = ViewBindings.findChildViewById(rootView, id);
      if (p2RightContentView == null) {
        break missingId;
      }

      id = R.id.p2_right_image_content;
      RelativeLayout p2RightImageContent = ViewBindings.findChildViewById(rootView, id);
      if (p2RightImageContent == null) {
        break missingId;
      }

      id = R.id.t3_data_content_layout;
      LinearLayout t3DataContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (t3DataContentLayout == null) {
        break missingId;
      }

      // The lookup uses the resource id exactly as it is spelled, mixed case included, so renaming
      // the id in the layout breaks this step and makes bind throw.
      id = R.id.t3_view_date_Line;
      View t3ViewDateLine = ViewBindings.findChildViewById(rootView, id);
      if (t3ViewDateLine == null) {
        break missingId;
      }

      id = R.id.t3_viewLine2;
      View t3ViewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (t3ViewLine2 == null) {
        break missingId;
      }

      id = R.id.view_firmware_left_name;
      TextView viewFirmwareLeftName = ViewBindings.findChildViewById(rootView, id);
      if (viewFirmwareLeftName == null) {
        break missingId;
      }

      id = R.id.view_firmware_left_red;
      View viewFirmwareLeftRed = ViewBindings.findChildViewById(rootView, id);
      if (viewFirmwareLeftRed == null) {
        break missingId;
      }

      id = R.id.view_firmware_name;
      TextView viewFirmwareName = ViewBindings.findChildViewById(rootView, id);
      if (viewFirmwareName == null) {
        break missingId;
      }

      id = R.id.view_firmware_red;
      View viewFirmwareRed = ViewBindings.findChildViewById(rootView, id);
      if (viewFirmwareRed == null) {
        break missingId;
      }

      // The cast is applied only after all fifteen lookups succeed; if the root is a different
      // type, a ClassCastException is thrown here in place of the missing-view error.
      return new P2DeviceAyoutBinding((RelativeLayout) rootView, data1Text, data3Text,
          deviceIdLeftText, hardwareText, p2LeftContentView, p2LeftImageContent,
          p2RightContentView, p2RightImageContent, t3DataContentLayout, t3ViewDateLine,
          t3ViewLine2, viewFirmwareLeftName, viewFirmwareLeftRed, viewFirmwareName,
          viewFirmwareRed);
    }
    // Resolves the recorded id to its resource name for the message of the NullPointerException
    // thrown below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
