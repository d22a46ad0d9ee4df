/*
 * Binds the bike_train_reset_layout layout: its LinearLayout root and six required descendants,
 * four TextViews and two LinearLayouts, are held in final fields set once by the private
 * constructor. bind looks the six ids up in a fixed order and either returns a complete instance
 * or throws a NullPointerException naming the first absent id. Both inflate overloads inflate the
 * layout and delegate to bind.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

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

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, so callers get the
   * concrete root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BikeTrainResetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent but never attached by the inflater. With attachToParent
   * true it is added via addView, so parent must then be non-null.
   */
  @NonNull
  public static BikeTrainResetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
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
    // Ids are checked in declaration order, btn_reset_cancel through reset_title, and id is
    // updated before each lookup so the error path can report exactly which one failed. If
    // reset_des is missing, say, the block exits after five lookups and reset_title is not
    // searched.
    missingId: {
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

      return new BikeTrainResetLayoutBinding((LinearLayout) rootView, btnResetCancel, btnResetStart,
          contentBtnView, llTop, resetDes, resetTitle);
    }
    // getResourceName converts the int id back to its full resource name, so the message reads
    // Missing required view with ID: followed by a name ending in id/reset_des for that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
