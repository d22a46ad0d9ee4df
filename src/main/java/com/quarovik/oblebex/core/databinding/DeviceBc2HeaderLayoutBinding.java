/*
 * Wraps an inflated header layout so callers reach its fifteen named child views through typed
 * final fields instead of repeated lookups. A caller either inflates the layout through one of the
 * two inflate methods, which both end in bind, or passes an already inflated root straight to
 * bind. bind resolves every id in a fixed order and builds the object only when all of them are
 * found; otherwise it throws, naming the first absent id. The object holds only these references,
 * so each field points at the same view for its whole life.
 */
package com.quarovik.oblebex.core.databinding;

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

import com.quarovik.oblebex.core.R;
import com.quarovik.oblebex.core.ui.widgets.RTextView;
import com.quarovik.oblebex.core.ui.widgets.RoundRelativeLayout;

public final class DeviceBc2HeaderLayoutBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot, whose return type is
   * narrowed to FrameLayout so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as a plain View, so only the base View API is available on it without a cast.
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
   * Only bind calls this, and only after every argument has been checked for null, so the NonNull
   * annotations hold for every instance; the parameter order must stay in step with the argument
   * order in bind.
   */
  private DeviceBc2HeaderLayoutBinding(@NonNull FrameLayout rootView, @NonNull View dividerBLE,
      @NonNull ImageView imgArrowTop, @NonNull ImageView imgBC2, @NonNull ImageView imgWarning,
      @NonNull LinearLayout llBLEList, @NonNull LinearLayout llBLEOne,
      @NonNull LinearLayout llBLETwo, @NonNull RoundRelativeLayout rlBC2Layout,
      @NonNull RoundRelativeLayout rlSystemError, @NonNull RTextView tvBC2ConnectStatus,
      @NonNull TextView tvBLEConnectedLabel, @NonNull TextView tvBLEOne, @NonNull TextView tvBLETwo,
      @NonNull TextView tvErrorInfo, @NonNull TextView tvGrade) {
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

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached; the caller must add it somewhere for it to be shown.
   */
  @NonNull
  public static DeviceBc2HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceBc2HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the check below, while a non-null parent still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.device_bc2_header_layout, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so attaching needs a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all fifteen ids; the root itself must be a FrameLayout,
   * or the cast before construction throws ClassCastException.
   */
  @NonNull
  public static DeviceBc2HeaderLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step stores the id it is about to search before calling findChildViewById, so when a
    // lookup returns null and the break jumps past the return, id still holds the absent one for
    // the message below. Lookups run in field order, so only the first gap is reported: if
    // dividerBLE and imgArrowTop are present but imgBC2 and tvGrade are absent, the break fires at
    // imgBC2 and tvGrade is never searched.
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

      // Reached only when all fifteen lookups returned non-null views.
      return new DeviceBc2HeaderLayoutBinding((FrameLayout) rootView, dividerBLE, imgArrowTop,
          imgBC2, imgWarning, llBLEList, llBLEOne, llBLETwo, rlBC2Layout, rlSystemError,
          tvBC2ConnectStatus, tvBLEConnectedLabel, tvBLEOne, tvBLETwo, tvErrorInfo, tvGrade);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // error readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
