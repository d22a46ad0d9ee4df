/*
 * Gives typed access to the five child views of the item_bluetooth_device layout: two TextViews
 * and three ImageViews under a FrameLayout root. inflate builds the layout and hands its root to
 * bind. bind looks up each child by ID and either returns a binding that holds them all or throws
 * a NullPointerException naming the first ID it could not find.
 */
package com.quarovik.oblebex.core.databinding;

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

import com.quarovik.oblebex.core.R;

public final class ItemBluetoothDeviceBinding implements ViewBinding {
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

  @NonNull
  public static ItemBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root instead of the
    // parent, and bind needs that root. The parent still supplies layout params. The root is added
    // to the parent by hand only when attachToParent is true, and that path requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_bluetooth_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBluetoothDeviceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // id is declared outside the labeled block so it still holds the failing ID after a break. If
    // item_signText is the first absent child, id equals R.id.item_signText at the throw. The
    // label and the String below share a name without clashing, because Java keeps labels in their
    // own namespace.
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

      // The cast assumes the layout root is a FrameLayout and throws ClassCastException otherwise.
      return new ItemBluetoothDeviceBinding((FrameLayout) rootView, itemRight, itemSign,
          itemSignText, itemTitle, linkImageStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
