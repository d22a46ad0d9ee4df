/*
 * Holds typed, non-null references to the eight required child views of the
 * device_bc2_chibi_layout tree, whose root is a LinearLayout. The inflate overloads build the tree
 * and pass its root to bind. bind looks up each child by id in a fixed order and constructs the
 * holder only if every lookup succeeds. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.quarovik.oblebex.core.databinding;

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

import com.quarovik.oblebex.core.R;
import com.quarovik.oblebex.core.ui.widgets.RTextView;
import com.quarovik.oblebex.core.ui.widgets.RoundRelativeLayout;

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

  /**
   * RTextView and RoundRelativeLayout come from this app's widgets package. The cast in bind
   * requires the views with these ids to be of those classes or their subclasses.
   */
  @NonNull
  public final RTextView tvFreeWheelOne;

  @NonNull
  public final RTextView tvFreeWheelThree;

  @NonNull
  public final RTextView tvFreeWheelTwo;

  @NonNull
  public final TextView tvVirtualFreeWheelLabel;

  /**
   * Private, so only bind creates instances, and only after all eight lookups have succeeded.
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceBc2ChibiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching while parent still shapes the root's
    // layout params. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.device_bc2_chibi_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceBc2ChibiLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    // If, for example, both tvFreeWheelOne and tvFreeWheelTwo are missing, the break occurs at
    // tvFreeWheelOne because it is checked first, so the error names only that id.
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

      // The cast to LinearLayout runs last, so a wrong root type surfaces as ClassCastException
      // only when all children are present.
      return new DeviceBc2ChibiLayoutBinding((LinearLayout) rootView, imgFreeWheelTip,
          imgFreeWheelTop, rlVirtualFreeWheel, tvFreeWheelDesc, tvFreeWheelOne, tvFreeWheelThree,
          tvFreeWheelTwo, tvVirtualFreeWheelLabel);
    }
    // getResourceName converts the saved id into a name ending in id/ followed by the entry name.
    // It throws Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
