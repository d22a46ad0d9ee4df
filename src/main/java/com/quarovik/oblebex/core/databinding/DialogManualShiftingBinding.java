/*
 * Binds the dialog_manual_shifting view tree to typed final fields: a LinearLayout root plus
 * fourteen child views, two of them LottieAnimationView and one an RTextView. The inflate
 * overloads build the tree from the layout resource and pass it to bind, which is also the entry
 * point for a tree built elsewhere. bind resolves every child before calling the private
 * constructor, so an instance exists only when all of them were found.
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
 * Instances keep no state besides these view references, so reading a field always reaches the
 * live view rather than a snapshot.
 */
public final class DialogManualShiftingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RTextView btnCancel;

  @NonNull
  public final ImageView ivLeftHandle;

  @NonNull
  public final LottieAnimationView ivLeftHandleLottie;

  @NonNull
  public final ImageView ivRightHandle;

  @NonNull
  public final LottieAnimationView ivRightHandleLottie;

  @NonNull
  public final LinearLayout llLeftHandle;

  @NonNull
  public final LinearLayout llRightHandle;

  @NonNull
  public final TextView tvLeftHandOff;

  @NonNull
  public final TextView tvLeftHandStatus;

  @NonNull
  public final TextView tvLeftShifting;

  @NonNull
  public final TextView tvRightHandOff;

  @NonNull
  public final TextView tvRightHandStatus;

  @NonNull
  public final TextView tvRightShifting;

  @NonNull
  public final TextView tvTip;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against the tree.
   */
  private DialogManualShiftingBinding(@NonNull LinearLayout rootView,
      @NonNull RTextView btnCancel, @NonNull ImageView ivLeftHandle,
      @NonNull LottieAnimationView ivLeftHandleLottie, @NonNull ImageView ivRightHandle,
      @NonNull LottieAnimationView ivRightHandleLottie, @NonNull LinearLayout llLeftHandle,
      @NonNull LinearLayout llRightHandle, @NonNull TextView tvLeftHandOff,
      @NonNull TextView tvLeftHandStatus, @NonNull TextView tvLeftShifting,
      @NonNull TextView tvRightHandOff, @NonNull TextView tvRightHandStatus,
      @NonNull TextView tvRightShifting, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.ivLeftHandle = ivLeftHandle;
    this.ivLeftHandleLottie = ivLeftHandleLottie;
    this.ivRightHandle = ivRightHandle;
    this.ivRightHandleLottie = ivRightHandleLottie;
    this.llLeftHandle = llLeftHandle;
    this.llRightHandle = llRightHandle;
    this.tvLeftHandOff = tvLeftHandOff;
    this.tvLeftHandStatus = tvLeftHandStatus;
    this.tvLeftShifting = tvLeftShifting;
    this.tvRightHandOff = tvRightHandOff;
    this.tvRightHandStatus = tvRightHandStatus;
    this.tvRightShifting = tvRightShifting;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogManualShiftingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has nothing to resolve the root's layout_ attributes
    // against, and the returned view is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogManualShiftingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the parent only supplies layout parameters and addView below
    // does the attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_manual_shifting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in declaration order and the method stops at the first one missing, so
   * a later missing view is reported only once the earlier ones exist.
   */
  @NonNull
  public static DialogManualShiftingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // The generic lookup result is checked against the local's declared type on assignment, so a
      // view with this id but another class throws ClassCastException here instead of reaching the
      // null check.
      RTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.ivLeftHandle;
      ImageView ivLeftHandle = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftHandle == null) {
        break missingId;
      }

      id = R.id.ivLeftHandleLottie;
      LottieAnimationView ivLeftHandleLottie = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftHandleLottie == null) {
        break missingId;
      }

      id = R.id.ivRightHandle;
      ImageView ivRightHandle = ViewBindings.findChildViewById(rootView, id);
      if (ivRightHandle == null) {
        break missingId;
      }

      id = R.id.ivRightHandleLottie;
      LottieAnimationView ivRightHandleLottie = ViewBindings.findChildViewById(rootView, id);
      if (ivRightHandleLottie == null) {
        break missingId;
      }

      id = R.id.llLeftHandle;
      LinearLayout llLeftHandle = ViewBindings.findChildViewById(rootView, id);
      if (llLeftHandle == null) {
        break missingId;
      }

      id = R.id.llRightHandle;
      LinearLayout llRightHandle = ViewBindings.findChildViewById(rootView, id);
      if (llRightHandle == null) {
        break missingId;
      }

      // Ids mix underscore and camel-case spelling (tv_left_hand_off beside tvLeftHandStatus); the
      // missing-view message uses the resource spelling, not the field name.
      id = R.id.tv_left_hand_off;
      TextView tvLeftHandOff = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftHandOff == null) {
        break missingId;
      }

      id = R.id.tvLeftHandStatus;
      TextView tvLeftHandStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftHandStatus == null) {
        break missingId;
      }

      id = R.id.tv_left_shifting;
      TextView tvLeftShifting = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftShifting == null) {
        break missingId;
      }

      id = R.id.tv_right_hand_off;
      TextView tvRightHandOff = ViewBindings.findChildViewById(rootView, id);
      if (tvRightHandOff == null) {
        break missingId;
      }

      id = R.id.tvRightHandStatus;
      TextView tvRightHandStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRightHandStatus == null) {
        break missingId;
      }

      id = R.id.tv_right_shifting;
      TextView tvRightShifting = ViewBindings.findChildViewById(rootView, id);
      if (tvRightShifting == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type fails
      // here even after all children were found.
      return new DialogManualShiftingBinding((LinearLayout) rootView, btnCancel, ivLeftHandle,
          ivLeftHandleLottie, ivRightHandle, ivRightHandleLottie, llLeftHandle, llRightHandle,
          tvLeftHandOff, tvLeftHandStatus, tvLeftShifting, tvRightHandOff, tvRightHandStatus,
          tvRightShifting, tvTip);
    }
    // The id holds the last value set before the break: if every view through tvLeftHandStatus is
    // found but tv_left_shifting is not, the message names id/tv_left_shifting.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
