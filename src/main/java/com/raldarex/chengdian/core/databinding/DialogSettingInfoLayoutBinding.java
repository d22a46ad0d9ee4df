/*
 * Binds the dialog_setting_info_layout view tree to final fields: a LinearLayout root, two
 * TextView children, an ImageView and two nested LinearLayout children. The inflate overloads
 * build the tree and hand it to bind, which is also the entry point for a tree built elsewhere.
 * bind resolves the children in order and constructs the instance only after all five are found.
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

public final class DialogSettingInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView blueTitle;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView updateInfoText;

  @NonNull
  public final LinearLayout updateInfoView;

  private DialogSettingInfoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView blueTitle, @NonNull ImageView dialogClose, @NonNull LinearLayout llTop,
      @NonNull TextView updateInfoText, @NonNull LinearLayout updateInfoView) {
    this.rootView = rootView;
    this.blueTitle = blueTitle;
    this.dialogClose = dialogClose;
    this.llTop = llTop;
    this.updateInfoText = updateInfoText;
    this.updateInfoView = updateInfoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root as a LinearLayout, matching the cast in bind.
    return rootView;
  }

  @NonNull
  public static DialogSettingInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false; the addView below attaches the root, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_setting_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingInfoLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The ids blue_title and ll_top also appear in DialogRadarUpgradeBinding from the same R
      // class, but each lookup searches only below the given rootView, so the two layouts do not
      // interfere.
      id = R.id.blue_title;
      TextView blueTitle = ViewBindings.findChildViewById(rootView, id);
      if (blueTitle == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      ImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.update_info_text;
      TextView updateInfoText = ViewBindings.findChildViewById(rootView, id);
      if (updateInfoText == null) {
        break missingId;
      }

      id = R.id.update_info_view;
      LinearLayout updateInfoView = ViewBindings.findChildViewById(rootView, id);
      if (updateInfoView == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException here.
      return new DialogSettingInfoLayoutBinding((LinearLayout) rootView, blueTitle, dialogClose,
          llTop, updateInfoText, updateInfoView);
    }
    // Example: if blue_title and dialog_close are found but ll_top is missing, the message ends in
    // id/ll_top and the update_info lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
