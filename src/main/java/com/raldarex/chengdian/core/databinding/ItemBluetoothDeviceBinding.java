/*
 * Holds typed references to the five required child views of the item_bluetooth_device layout,
 * whose root is a FrameLayout. inflate builds the view tree and passes it to bind, which finds
 * each child by id in a fixed order. The first missing child stops bind with a
 * NullPointerException naming that id, so a returned binding always has all five fields set.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class ItemBluetoothDeviceBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itemRight;

  @NonNull
  public final ImageView itemSign;

  @NonNull
  public final TextView itemSignText;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final ImageView linkImageStatus;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views it has already
   * checked for null.
   */
  private ItemBluetoothDeviceBinding(@NonNull FrameLayout rootView, @NonNull ImageView itemRight,
      @NonNull ImageView itemSign, @NonNull TextView itemSignText, @NonNull TextView itemTitle,
      @NonNull ImageView linkImageStatus) {
    this.rootView = rootView;
    this.itemRight = itemRight;
    this.itemSign = itemSign;
    this.itemSignText = itemSignText;
    this.itemTitle = itemTitle;
    this.linkImageStatus = linkImageStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; the root is added to parent by hand only when attachToParent is
   * true, and parent must then be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ItemBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bluetooth_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in the order item_right, item_sign, item_signText, item_title,
   * link_imageStatus. For example, if item_sign is missing, the break leaves id set to
   * R.id.item_sign, the last three lookups are skipped, and the message names item_sign.
   */
  @NonNull
  public static ItemBluetoothDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_right;
      ImageView itemRight = ViewBindings.findChildViewById(rootView, id);
      if (itemRight == null) {
        break missingId;
      }

      id = R.id.item_sign;
      ImageView itemSign = ViewBindings.findChildViewById(rootView, id);
      if (itemSign == null) {
        break missingId;
      }

      id = R.id.item_signText;
      TextView itemSignText = ViewBindings.findChildViewById(rootView, id);
      if (itemSignText == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.link_imageStatus;
      ImageView linkImageStatus = ViewBindings.findChildViewById(rootView, id);
      if (linkImageStatus == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ItemBluetoothDeviceBinding((FrameLayout) rootView, itemRight, itemSign,
          itemSignText, itemTitle, linkImageStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
