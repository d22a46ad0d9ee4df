/*
 * Binds the views of R.layout.dialog_zero_calibration to typed fields. inflate loads that layout
 * and passes its root to bind. bind looks up each of the fifteen required child views by id, then
 * either builds the binding or throws an error naming the first id it could not find. Callers may
 * also skip inflate and call bind on a view they inflated themselves.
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

import com.airbnb.lottie.LottieAnimationView;
import com.quarovik.oblebex.core.R;
import com.quarovik.oblebex.core.ui.widgets.RTextView;

/**
 * Each public field is final and non-null because instances come only from bind, which checks
 * every lookup before calling the private constructor.
 */
public final class DialogZeroCalibrationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers see the root only as the LinearLayout
   * that bind cast it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LottieAnimationView ivIconAnimation;

  @NonNull
  public final LinearLayout llInit;

  @NonNull
  public final LinearLayout llJiaoZhunFail;

  @NonNull
  public final LinearLayout llJiaoZhunIng;

  @NonNull
  public final LinearLayout llJiaoZhunSucceed;

  @NonNull
  public final TextView tvCalibrationResult;

  @NonNull
  public final RTextView tvCancel;

  @NonNull
  public final RTextView tvCancel2;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvZeroTitle;

  /**
   * Only stores the references; bind has already ensured each one is non-null and of the declared
   * type.
   */
  private DialogZeroCalibrationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgLoading, @NonNull ImageView ivIcon,
      @NonNull LottieAnimationView ivIconAnimation, @NonNull LinearLayout llInit,
      @NonNull LinearLayout llJiaoZhunFail, @NonNull LinearLayout llJiaoZhunIng,
      @NonNull LinearLayout llJiaoZhunSucceed, @NonNull TextView tvCalibrationResult,
      @NonNull RTextView tvCancel, @NonNull RTextView tvCancel2, @NonNull TextView tvComplete,
      @NonNull TextView tvConfirm, @NonNull TextView tvDesc, @NonNull TextView tvRetry,
      @NonNull TextView tvZeroTitle) {
    this.rootView = rootView;
    this.imgLoading = imgLoading;
    this.ivIcon = ivIcon;
    this.ivIconAnimation = ivIconAnimation;
    this.llInit = llInit;
    this.llJiaoZhunFail = llJiaoZhunFail;
    this.llJiaoZhunIng = llJiaoZhunIng;
    this.llJiaoZhunSucceed = llJiaoZhunSucceed;
    this.tvCalibrationResult = tvCalibrationResult;
    this.tvCancel = tvCancel;
    this.tvCancel2 = tvCancel2;
    this.tvComplete = tvComplete;
    this.tvConfirm = tvConfirm;
    this.tvDesc = tvDesc;
    this.tvRetry = tvRetry;
    this.tvZeroTitle = tvZeroTitle;
  }

  /**
   * Returns the same root on every call: the view inflate created, or the one passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogZeroCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogZeroCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so a given parent only supplies layout params for
    // the root; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_zero_calibration, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly; inflate(inflater, null, true) throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root goes through the same checks as an externally supplied view, so inflate
    // never returns a partial binding.
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and id holds the failing id when the break happens, so the error
   * names the first missing view in that order; if both ivIcon and tvRetry are absent, only ivIcon
   * is reported.
   */
  @NonNull
  public static DialogZeroCalibrationBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.img_loading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivIconAnimation;
      LottieAnimationView ivIconAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ivIconAnimation == null) {
        break missingId;
      }

      id = R.id.llInit;
      LinearLayout llInit = ViewBindings.findChildViewById(rootView, id);
      if (llInit == null) {
        break missingId;
      }

      id = R.id.llJiaoZhunFail;
      LinearLayout llJiaoZhunFail = ViewBindings.findChildViewById(rootView, id);
      if (llJiaoZhunFail == null) {
        break missingId;
      }

      id = R.id.llJiaoZhunIng;
      LinearLayout llJiaoZhunIng = ViewBindings.findChildViewById(rootView, id);
      if (llJiaoZhunIng == null) {
        break missingId;
      }

      id = R.id.llJiaoZhunSucceed;
      LinearLayout llJiaoZhunSucceed = ViewBindings.findChildViewById(rootView, id);
      if (llJiaoZhunSucceed == null) {
        break missingId;
      }

      id = R.id.tv_calibration_result;
      TextView tvCalibrationResult = ViewBindings.findChildViewById(rootView, id);
      if (tvCalibrationResult == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      RTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCancel2;
      RTextView tvCancel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel2 == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tv_zero_title;
      TextView tvZeroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvZeroTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast requires the root to be a
      // LinearLayout, or a ClassCastException is thrown instead of the missing-id error.
      return new DialogZeroCalibrationBinding((LinearLayout) rootView, imgLoading, ivIcon,
          ivIconAnimation, llInit, llJiaoZhunFail, llJiaoZhunIng, llJiaoZhunSucceed,
          tvCalibrationResult, tvCancel, tvCancel2, tvComplete, tvConfirm, tvDesc, tvRetry,
          tvZeroTitle);
    }
    // Turns the numeric id into its full resource name, in the package:type/entry form, so the
    // message identifies the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
