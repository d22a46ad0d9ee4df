/*
 * Inflates or wraps the dialog_setting_info_layout layout and exposes five identified child views,
 * two of them LinearLayout containers, as typed fields beside the LinearLayout root. Both inflate
 * overloads hand the new root to bind, which checks the views in a fixed order and constructs the
 * binding only when all are present, so no field is ever null. The first absent ID is reported by
 * name through a NullPointerException.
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
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, leaving the caller to place getRoot() in a
   * hierarchy.
   */
  @NonNull
  public static DialogSettingInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below does the attaching, which needs a
    // non-null parent when attachToParent is true.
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
    // Lookup order is blue_title, dialog_close, ll_top, update_info_text, update_info_view.
    // Breaking out leaves id on the first one missing: with dialog_close absent, the message names
    // dialog_close and ll_top is never searched.
    missingId: {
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

      // The root cast fails with ClassCastException if the bound view is not a LinearLayout.
      return new DialogSettingInfoLayoutBinding((LinearLayout) rootView, blueTitle, dialogClose,
          llTop, updateInfoText, updateInfoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
