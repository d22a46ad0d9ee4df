/*
 * Binds the layout p2_device_ayout, whose root is a RelativeLayout, to fifteen required children:
 * six TextViews, three LinearLayouts, two RelativeLayout image containers and four plain Views.
 * Callers either inflate through one of the two inflate overloads or pass an existing tree to
 * bind, and every path ends in bind. bind fetches the children by id one after another and returns
 * a fully populated instance only when each lookup succeeds; the first id not found stops the
 * sequence and is reported in a NullPointerException. Field names are camel-cased forms of the
 * ids, which keep their own spelling.
 */
package com.quarovik.oblebex.core.databinding;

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

import com.quarovik.oblebex.core.R;

public final class P2DeviceAyoutBinding implements ViewBinding {
  /**
   * The root passed to bind, typed RelativeLayout and kept private; getRoot is its only accessor.
   */
  @NonNull
  private final RelativeLayout rootView;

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

  /**
   * Only bind calls this, so every field is set from a lookup already checked for null. The
   * parameter list must stay in the order bind passes its arguments.
   */
  private P2DeviceAyoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView data1Text,
      @NonNull TextView data3Text, @NonNull TextView deviceIdLeftText,
      @NonNull TextView hardwareText, @NonNull LinearLayout p2LeftContentView,
      @NonNull RelativeLayout p2LeftImageContent, @NonNull LinearLayout p2RightContentView,
      @NonNull RelativeLayout p2RightImageContent, @NonNull LinearLayout t3DataContentLayout,
      @NonNull View t3ViewDateLine, @NonNull View t3ViewLine2,
      @NonNull TextView viewFirmwareLeftName, @NonNull View viewFirmwareLeftRed,
      @NonNull TextView viewFirmwareName, @NonNull View viewFirmwareRed) {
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

  /**
   * With no parent, the root's own layout attributes have no container to resolve against, and the
   * result is left detached for the caller to place.
   */
  @NonNull
  public static P2DeviceAyoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static P2DeviceAyoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater for layout params, but attach is false; adding to parent is
    // done separately so that it happens only on request.
    View root = inflater.inflate(R.layout.p2_device_ayout, parent, false);
    // A true attachToParent with a null parent fails at addView, so that pairing is not allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static P2DeviceAyoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception below.
    int id;
    // Breaking out of this block skips the return and lands at the throw, with id set to the
    // lookup that failed. If the first four text views exist but p2_left_contentView does not, the
    // message names p2_left_contentView.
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

      // The id's mixed case, p2_left_contentView, is part of its name and must match the layout
      // exactly; the field is only its camel-cased form.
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

      // The same applies here: t3_view_date_Line keeps its capital L in the id, while the field
      // reads t3ViewDateLine.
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
      // Typed as plain View, so any view class under view_firmware_left_red passes this lookup.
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

      // Reached only after all fifteen lookups succeed. The cast needs rootView to be a
      // RelativeLayout, or ClassCastException is thrown instead.
      return new P2DeviceAyoutBinding((RelativeLayout) rootView, data1Text, data3Text,
          deviceIdLeftText, hardwareText, p2LeftContentView, p2LeftImageContent,
          p2RightContentView, p2RightImageContent, t3DataContentLayout, t3ViewDateLine,
          t3ViewLine2, viewFirmwareLeftName, viewFirmwareLeftRed, viewFirmwareName,
          viewFirmwareRed);
    }
    // getResourceName maps the numeric id back to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
