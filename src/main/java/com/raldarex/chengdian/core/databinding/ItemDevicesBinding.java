/*
 * Holds typed references to the views of the item_devices layout so callers can reach them without
 * repeated lookups. Either inflate overload creates the layout and hands its root to bind, which
 * finds each required child by ID and builds the holder only when all eight are present. bind can
 * also be called directly on a view that is already inflated, and getRoot returns that root as a
 * RelativeLayout.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class ItemDevicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final ImageView imgReconnect;

  @NonNull
  public final ImageView imgSign;

  @NonNull
  public final ImageView imgSuccess;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSign;

  /**
   * Private, so instances come only from bind, which has already checked that every reference is
   * non-null.
   */
  private ItemDevicesBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ImageView imgArrow, @NonNull ImageView imgLoading, @NonNull ImageView imgReconnect,
      @NonNull ImageView imgSign, @NonNull ImageView imgSuccess, @NonNull TextView tvName,
      @NonNull TextView tvSign) {
    this.rootView = rootView;
    this.divider = divider;
    this.imgArrow = imgArrow;
    this.imgLoading = imgLoading;
    this.imgReconnect = imgReconnect;
    this.imgSign = imgSign;
    this.imgSuccess = imgSuccess;
    this.tvName = tvName;
    this.tvSign = tvSign;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, with parent used only for layout params, so the
    // value returned here is the layout's own root and that is what bind receives.
    View root = inflater.inflate(R.layout.item_devices, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in a fixed order, and the first missing child leaves the block with id still
    // holding that child's ID, so the error below names exactly the view that was not found.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_loading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.img_reconnect;
      ImageView imgReconnect = ViewBindings.findChildViewById(rootView, id);
      if (imgReconnect == null) {
        break missingId;
      }

      id = R.id.img_sign;
      ImageView imgSign = ViewBindings.findChildViewById(rootView, id);
      if (imgSign == null) {
        break missingId;
      }

      id = R.id.img_success;
      ImageView imgSuccess = ViewBindings.findChildViewById(rootView, id);
      if (imgSuccess == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ItemDevicesBinding((RelativeLayout) rootView, divider, imgArrow, imgLoading,
          imgReconnect, imgSign, imgSuccess, tvName, tvSign);
    }
    // Turns the numeric ID into its resource name so the message is readable, for instance the
    // name of img_loading if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
