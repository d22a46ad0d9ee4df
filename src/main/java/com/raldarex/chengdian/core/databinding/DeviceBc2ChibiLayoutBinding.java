/*
 * Gives typed handles to the views of the device_bc2_chibi_layout resource, a LinearLayout root
 * with eight required descendants. Both inflate overloads build the view tree and pass it to bind,
 * which looks up every id and creates an instance only when all eight are present. The views are
 * stored in public final fields by the private constructor, so a binding never changes after
 * creation and never holds a null view.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;
import com.raldarex.chengdian.core.ui.widgets.RTextView;
import com.raldarex.chengdian.core.ui.widgets.RoundRelativeLayout;

public final class DeviceBc2ChibiLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgFreeWheelTip;

  @NonNull
  public final ImageView imgFreeWheelTop;

  @NonNull
  public final RoundRelativeLayout rlVirtualFreeWheel;

  @NonNull
  public final TextView tvFreeWheelDesc;

  @NonNull
  public final RTextView tvFreeWheelOne;

  @NonNull
  public final RTextView tvFreeWheelThree;

  @NonNull
  public final RTextView tvFreeWheelTwo;

  @NonNull
  public final TextView tvVirtualFreeWheelLabel;

  /**
   * Called only from bind after every lookup has succeeded, so each argument is already known to
   * be non-null.
   */
  private DeviceBc2ChibiLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgFreeWheelTip, @NonNull ImageView imgFreeWheelTop,
      @NonNull RoundRelativeLayout rlVirtualFreeWheel, @NonNull TextView tvFreeWheelDesc,
      @NonNull RTextView tvFreeWheelOne, @NonNull RTextView tvFreeWheelThree,
      @NonNull RTextView tvFreeWheelTwo, @NonNull TextView tvVirtualFreeWheelLabel) {
    this.rootView = rootView;
    this.imgFreeWheelTip = imgFreeWheelTip;
    this.imgFreeWheelTop = imgFreeWheelTop;
    this.rlVirtualFreeWheel = rlVirtualFreeWheel;
    this.tvFreeWheelDesc = tvFreeWheelDesc;
    this.tvFreeWheelOne = tvFreeWheelOne;
    this.tvFreeWheelThree = tvFreeWheelThree;
    this.tvFreeWheelTwo = tvFreeWheelTwo;
    this.tvVirtualFreeWheelLabel = tvVirtualFreeWheelLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceBc2ChibiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no layout params, and the returned
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceBc2ChibiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can build matching layout params, and
    // attaching is done by the explicit addView below, so the view is added at most once. When
    // attachToParent is true the parent must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.device_bc2_chibi_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceBc2ChibiLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // Any failed lookup breaks out of this block to the shared error path, and the return inside
    // it is reached only when all eight views were found.
    missingId: {
      id = R.id.imgFreeWheelTip;
      ImageView imgFreeWheelTip = ViewBindings.findChildViewById(rootView, id);
      if (imgFreeWheelTip == null) {
        break missingId;
      }

      id = R.id.imgFreeWheelTop;
      ImageView imgFreeWheelTop = ViewBindings.findChildViewById(rootView, id);
      if (imgFreeWheelTop == null) {
        break missingId;
      }

      id = R.id.rlVirtualFreeWheel;
      RoundRelativeLayout rlVirtualFreeWheel = ViewBindings.findChildViewById(rootView, id);
      if (rlVirtualFreeWheel == null) {
        break missingId;
      }

      id = R.id.tvFreeWheelDesc;
      TextView tvFreeWheelDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeWheelDesc == null) {
        break missingId;
      }

      id = R.id.tvFreeWheelOne;
      RTextView tvFreeWheelOne = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeWheelOne == null) {
        break missingId;
      }

      id = R.id.tvFreeWheelThree;
      RTextView tvFreeWheelThree = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeWheelThree == null) {
        break missingId;
      }

      id = R.id.tvFreeWheelTwo;
      RTextView tvFreeWheelTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeWheelTwo == null) {
        break missingId;
      }

      id = R.id.tvVirtualFreeWheelLabel;
      TextView tvVirtualFreeWheelLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVirtualFreeWheelLabel == null) {
        break missingId;
      }

      // The cast expects the root to be a LinearLayout; any other root type fails here with
      // ClassCastException instead of the missing-view error.
      return new DeviceBc2ChibiLayoutBinding((LinearLayout) rootView, imgFreeWheelTip,
          imgFreeWheelTop, rlVirtualFreeWheel, tvFreeWheelDesc, tvFreeWheelOne, tvFreeWheelThree,
          tvFreeWheelTwo, tvVirtualFreeWheelLabel);
    }
    // Reached only through a break, so id still holds the id that failed, and getResourceName
    // turns that int into its full name for the message. If imgFreeWheelTip and tvFreeWheelDesc
    // were both absent, the message would name imgFreeWheelTip, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
