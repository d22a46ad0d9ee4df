/*
 * Gives typed, non-null access to a RelativeLayout root and six child views of the
 * item_manual_shifting layout. It follows the same path of inflate, then bind, then the private
 * constructor. bind looks up each id in order and either returns a complete instance or throws,
 * naming the first id it could not find.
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

public final class ItemManualShiftingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so a widget of any class with this id satisfies the lookup, and code using
   * it can rely only on View methods.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final ImageView imgSign;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSign;

  private ItemManualShiftingBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ImageView imgArrow, @NonNull ImageView imgLoading, @NonNull ImageView imgSign,
      @NonNull TextView tvName, @NonNull TextView tvSign) {
    this.rootView = rootView;
    this.divider = divider;
    this.imgArrow = imgArrow;
    this.imgLoading = imgLoading;
    this.imgSign = imgSign;
    this.tvName = tvName;
    this.tvSign = tvSign;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManualShiftingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManualShiftingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params and the returned view is the
    // root itself. A true attachToParent then needs a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.item_manual_shifting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManualShiftingBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id holds the first id that was not found. For example, a layout without
    // img_loading passes divider and img_arrow, breaks at img_loading, and the message names
    // img_loading.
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

      id = R.id.img_sign;
      ImageView imgSign = ViewBindings.findChildViewById(rootView, id);
      if (imgSign == null) {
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

      // The root has to be a RelativeLayout for this cast to succeed, otherwise it throws
      // ClassCastException. The arguments must stay in constructor order because four of them
      // share the ImageView and TextView types.
      return new ItemManualShiftingBinding((RelativeLayout) rootView, divider, imgArrow, imgLoading,
          imgSign, tvName, tvSign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
