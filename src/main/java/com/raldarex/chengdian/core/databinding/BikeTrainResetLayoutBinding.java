/*
 * Binds bike_train_reset_layout: its root LinearLayout plus six children, two LinearLayouts and
 * four TextViews, each held in a final public field. inflate builds the tree and optionally adds
 * it to a parent. bind then finds each child by id in a fixed order and constructs the binding
 * only when all six exist; otherwise it throws, naming the first missing id.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class BikeTrainResetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnResetCancel;

  @NonNull
  public final TextView btnResetStart;

  @NonNull
  public final LinearLayout contentBtnView;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView resetDes;

  @NonNull
  public final TextView resetTitle;

  /**
   * Four TextView parameters sit side by side, so passing them in the wrong order would compile
   * yet point fields at the wrong views; the call in bind keeps field order.
   */
  private BikeTrainResetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnResetCancel, @NonNull TextView btnResetStart,
      @NonNull LinearLayout contentBtnView, @NonNull LinearLayout llTop,
      @NonNull TextView resetDes, @NonNull TextView resetTitle) {
    this.rootView = rootView;
    this.btnResetCancel = btnResetCancel;
    this.btnResetStart = btnResetStart;
    this.contentBtnView = contentBtnView;
    this.llTop = llTop;
    this.resetDes = resetDes;
    this.resetTitle = resetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same LinearLayout that was passed to bind, cast once there.
    return rootView;
  }

  @NonNull
  public static BikeTrainResetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BikeTrainResetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout root, which bind casts to LinearLayout;
    // parent only shapes layout parameters.
    View root = inflater.inflate(R.layout.bike_train_reset_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BikeTrainResetLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Worked case: if reset_des is absent, the first four lookups succeed, id is set to
      // R.id.reset_des, that lookup returns null, and the break skips reset_title entirely.
      id = R.id.btn_reset_cancel;
      TextView btnResetCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnResetCancel == null) {
        break missingId;
      }

      id = R.id.btn_reset_start;
      TextView btnResetStart = ViewBindings.findChildViewById(rootView, id);
      if (btnResetStart == null) {
        break missingId;
      }

      id = R.id.content_btn_view;
      LinearLayout contentBtnView = ViewBindings.findChildViewById(rootView, id);
      if (contentBtnView == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.reset_des;
      TextView resetDes = ViewBindings.findChildViewById(rootView, id);
      if (resetDes == null) {
        break missingId;
      }

      id = R.id.reset_title;
      TextView resetTitle = ViewBindings.findChildViewById(rootView, id);
      if (resetTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a root of any other class throws ClassCastException
      // here.
      return new BikeTrainResetLayoutBinding((LinearLayout) rootView, btnResetCancel,
          btnResetStart, contentBtnView, llTop, resetDes, resetTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
