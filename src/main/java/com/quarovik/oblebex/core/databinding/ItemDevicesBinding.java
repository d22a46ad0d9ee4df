/*
 * Holds typed references to the children of one inflated item_devices row, so callers reach its
 * divider, five image views and two text views without doing their own id lookups. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks each child up by id in a
 * fixed order, then either builds an instance around the found views or throws, naming the first
 * id it could not find.
 */
package com.quarovik.oblebex.core.databinding;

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

import com.quarovik.oblebex.core.R;

/**
 * Instances are made only by bind, through the private constructor, so every public field is set
 * once and points into the same view tree that getRoot returns.
 */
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

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container, and
    // the returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself rather than the
    // parent, and bind receives the right view. The parent only supplies layout parameters. When
    // attachToParent is true, parent must be non-null, because it is dereferenced just below.
    View root = inflater.inflate(R.layout.item_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicesBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block with its id left in "id".
    int id;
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

      // The cast requires the layout's root to be a RelativeLayout. Any other view whose children
      // all match would pass every lookup and then fail here with a ClassCastException.
      return new ItemDevicesBinding((RelativeLayout) rootView, divider, imgArrow, imgLoading,
          imgReconnect, imgSign, imgSuccess, tvName, tvSign);
    }
    // Lookups stop at the first failure, so the message names only that child. For example, if
    // img_sign and tv_name are both absent, the message carries a name of the form
    // '<package>:id/img_sign'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
