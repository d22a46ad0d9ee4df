/*
 * Binds the device_bc2_header_layout resource, a FrameLayout root with fifteen required descendant
 * views, to typed fields. Inflation and binding follow one path: either inflate overload creates
 * the tree and hands it to bind, which resolves each id in a fixed order and builds the binding
 * only if none is missing. Callers then read the views from the public final fields, which the
 * private constructor fills once and which stay fixed for the life of the binding.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class DeviceBc2HeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so whatever view class carries the dividerBLE id satisfies the lookup
   * without any cast.
   */
  @NonNull
  public final View dividerBLE;

  @NonNull
  public final ImageView imgArrowTop;

  @NonNull
  public final ImageView imgBC2;

  @NonNull
  public final ImageView imgWarning;

  @NonNull
  public final LinearLayout llBLEList;

  @NonNull
  public final LinearLayout llBLEOne;

  @NonNull
  public final LinearLayout llBLETwo;

  @NonNull
  public final RoundRelativeLayout rlBC2Layout;

  @NonNull
  public final RoundRelativeLayout rlSystemError;

  @NonNull
  public final RTextView tvBC2ConnectStatus;

  @NonNull
  public final TextView tvBLEConnectedLabel;

  @NonNull
  public final TextView tvBLEOne;

  @NonNull
  public final TextView tvBLETwo;

  @NonNull
  public final TextView tvErrorInfo;

  @NonNull
  public final TextView tvGrade;

  /**
   * Reached only from bind with fifteen views that were all found, so none of the fields can hold
   * null.
   */
  private DeviceBc2HeaderLayoutBinding(@NonNull FrameLayout rootView, @NonNull View dividerBLE,
      @NonNull ImageView imgArrowTop, @NonNull ImageView imgBC2, @NonNull ImageView imgWarning,
      @NonNull LinearLayout llBLEList, @NonNull LinearLayout llBLEOne,
      @NonNull LinearLayout llBLETwo, @NonNull RoundRelativeLayout rlBC2Layout,
      @NonNull RoundRelativeLayout rlSystemError, @NonNull RTextView tvBC2ConnectStatus,
      @NonNull TextView tvBLEConnectedLabel, @NonNull TextView tvBLEOne,
      @NonNull TextView tvBLETwo, @NonNull TextView tvErrorInfo, @NonNull TextView tvGrade) {
    this.rootView = rootView;
    this.dividerBLE = dividerBLE;
    this.imgArrowTop = imgArrowTop;
    this.imgBC2 = imgBC2;
    this.imgWarning = imgWarning;
    this.llBLEList = llBLEList;
    this.llBLEOne = llBLEOne;
    this.llBLETwo = llBLETwo;
    this.rlBC2Layout = rlBC2Layout;
    this.rlSystemError = rlSystemError;
    this.tvBC2ConnectStatus = tvBC2ConnectStatus;
    this.tvBLEConnectedLabel = tvBLEConnectedLabel;
    this.tvBLEOne = tvBLEOne;
    this.tvBLETwo = tvBLETwo;
    this.tvErrorInfo = tvErrorInfo;
    this.tvGrade = tvGrade;
  }

  /**
   * Returns FrameLayout rather than View, so code using the root needs no cast to reach its
   * FrameLayout methods.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceBc2HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied and the caller
    // must attach the returned view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceBc2HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while always giving false lets the inflater build the parent's kind of
    // layout params without attaching. The addView below does the attaching, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.device_bc2_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceBc2HeaderLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // A break from any failed check skips the constructor call and falls through to the exception
    // below; only a run with every view found returns from inside the block.
    missingId: {
      id = R.id.dividerBLE;
      View dividerBLE = ViewBindings.findChildViewById(rootView, id);
      if (dividerBLE == null) {
        break missingId;
      }

      id = R.id.imgArrowTop;
      ImageView imgArrowTop = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowTop == null) {
        break missingId;
      }

      id = R.id.imgBC2;
      ImageView imgBC2 = ViewBindings.findChildViewById(rootView, id);
      if (imgBC2 == null) {
        break missingId;
      }

      id = R.id.imgWarning;
      ImageView imgWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.llBLEList;
      LinearLayout llBLEList = ViewBindings.findChildViewById(rootView, id);
      if (llBLEList == null) {
        break missingId;
      }

      id = R.id.llBLEOne;
      LinearLayout llBLEOne = ViewBindings.findChildViewById(rootView, id);
      if (llBLEOne == null) {
        break missingId;
      }

      id = R.id.llBLETwo;
      LinearLayout llBLETwo = ViewBindings.findChildViewById(rootView, id);
      if (llBLETwo == null) {
        break missingId;
      }

      id = R.id.rlBC2Layout;
      RoundRelativeLayout rlBC2Layout = ViewBindings.findChildViewById(rootView, id);
      if (rlBC2Layout == null) {
        break missingId;
      }

      id = R.id.rlSystemError;
      RoundRelativeLayout rlSystemError = ViewBindings.findChildViewById(rootView, id);
      if (rlSystemError == null) {
        break missingId;
      }

      id = R.id.tvBC2ConnectStatus;
      RTextView tvBC2ConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBC2ConnectStatus == null) {
        break missingId;
      }

      id = R.id.tvBLEConnectedLabel;
      TextView tvBLEConnectedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBLEConnectedLabel == null) {
        break missingId;
      }

      id = R.id.tvBLEOne;
      TextView tvBLEOne = ViewBindings.findChildViewById(rootView, id);
      if (tvBLEOne == null) {
        break missingId;
      }

      id = R.id.tvBLETwo;
      TextView tvBLETwo = ViewBindings.findChildViewById(rootView, id);
      if (tvBLETwo == null) {
        break missingId;
      }

      id = R.id.tvErrorInfo;
      TextView tvErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorInfo == null) {
        break missingId;
      }

      id = R.id.tvGrade;
      TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      // The root must actually be a FrameLayout, or this cast throws ClassCastException even
      // though every child was found.
      return new DeviceBc2HeaderLayoutBinding((FrameLayout) rootView, dividerBLE, imgArrowTop,
          imgBC2, imgWarning, llBLEList, llBLEOne, llBLETwo, rlBC2Layout, rlSystemError,
          tvBC2ConnectStatus, tvBLEConnectedLabel, tvBLEOne, tvBLETwo, tvErrorInfo, tvGrade);
    }
    // After a break, id is the last value assigned, the one whose lookup gave null, and
    // getResourceName yields its full resource name. With both imgWarning and tvGrade missing,
    // only imgWarning is reported, since lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
