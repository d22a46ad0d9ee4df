/*
 * Binds the despin dialog's layout, whose root is a RelativeLayout. The binding exposes seventeen
 * child references: start and cancel text buttons, an arrow and an animated tip image, title and
 * tip texts, three numbered tip lines, and several LinearLayout containers. inflate builds the
 * tree and bind fills the fields, looking each child up by id in a fixed order. One exception is
 * despinContent, which is not looked up but taken as the root itself. Any absent child aborts
 * binding with an exception naming its id.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class DialogDespinLayoutBinding implements ViewBinding {
  /**
   * Holds the same object as despinContent, since bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnDspCancel;

  @NonNull
  public final TextView btnDspStart;

  @NonNull
  public final LinearLayout contentBtnView;

  @NonNull
  public final ImageView despinArrow;

  /**
   * Unlike the other children, this is the layout's root cast to RelativeLayout, not a view found
   * under it. So getRoot() and despinContent always refer to one view.
   */
  @NonNull
  public final RelativeLayout despinContent;

  @NonNull
  public final LinearLayout despinContentTips;

  @NonNull
  public final TextView despinContentTips1;

  @NonNull
  public final TextView despinContentTips2;

  @NonNull
  public final TextView despinContentTips3;

  @NonNull
  public final ImageView despinGifTips;

  @NonNull
  public final TextView despinTips;

  @NonNull
  public final TextView despinTitle;

  /**
   * Declared by id llDespinRoot, but it is an ordinary child looked up under the real root, not
   * the root.
   */
  @NonNull
  public final LinearLayout llDespinRoot;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView speedTipsTitle;

  @NonNull
  public final TextView stopTipsTitle;

  @NonNull
  public final LinearLayout updatingView;

  /**
   * Private, so instances come only from bind, after every lookup succeeded. The argument order
   * must match the call in bind exactly, because many parameters share the types TextView and
   * LinearLayout, and a swap would still compile.
   */
  private DialogDespinLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnDspCancel,
      @NonNull TextView btnDspStart, @NonNull LinearLayout contentBtnView,
      @NonNull ImageView despinArrow, @NonNull RelativeLayout despinContent,
      @NonNull LinearLayout despinContentTips, @NonNull TextView despinContentTips1,
      @NonNull TextView despinContentTips2, @NonNull TextView despinContentTips3,
      @NonNull ImageView despinGifTips, @NonNull TextView despinTips,
      @NonNull TextView despinTitle, @NonNull LinearLayout llDespinRoot,
      @NonNull LinearLayout llTop, @NonNull TextView speedTipsTitle,
      @NonNull TextView stopTipsTitle, @NonNull LinearLayout updatingView) {
    this.rootView = rootView;
    this.btnDspCancel = btnDspCancel;
    this.btnDspStart = btnDspStart;
    this.contentBtnView = contentBtnView;
    this.despinArrow = despinArrow;
    this.despinContent = despinContent;
    this.despinContentTips = despinContentTips;
    this.despinContentTips1 = despinContentTips1;
    this.despinContentTips2 = despinContentTips2;
    this.despinContentTips3 = despinContentTips3;
    this.despinGifTips = despinGifTips;
    this.despinTips = despinTips;
    this.despinTitle = despinTitle;
    this.llDespinRoot = llDespinRoot;
    this.llTop = llTop;
    this.speedTipsTitle = speedTipsTitle;
    this.stopTipsTitle = stopTipsTitle;
    this.updatingView = updatingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDespinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent. The result is detached until the caller adds
    // getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDespinLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced false here and the view is added manually below, so the parent only
    // supplies layout params. attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.dialog_despin_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDespinLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run top to bottom, and id always names the most recent one. The first null found
    // breaks out, so later ids are neither checked nor reported.
    missingId: {
      id = R.id.btn_dsp_cancel;
      TextView btnDspCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDspCancel == null) {
        break missingId;
      }

      id = R.id.btn_dsp_start;
      TextView btnDspStart = ViewBindings.findChildViewById(rootView, id);
      if (btnDspStart == null) {
        break missingId;
      }

      id = R.id.content_btn_view;
      LinearLayout contentBtnView = ViewBindings.findChildViewById(rootView, id);
      if (contentBtnView == null) {
        break missingId;
      }

      id = R.id.despin_arrow;
      ImageView despinArrow = ViewBindings.findChildViewById(rootView, id);
      if (despinArrow == null) {
        break missingId;
      }

      // No id is checked for despinContent; the root is used directly. If the root is not a
      // RelativeLayout, this cast throws a ClassCastException before the remaining lookups run.
      RelativeLayout despinContent = (RelativeLayout) rootView;

      id = R.id.despin_content_tips;
      LinearLayout despinContentTips = ViewBindings.findChildViewById(rootView, id);
      if (despinContentTips == null) {
        break missingId;
      }

      id = R.id.despin_content_tips1;
      TextView despinContentTips1 = ViewBindings.findChildViewById(rootView, id);
      if (despinContentTips1 == null) {
        break missingId;
      }

      id = R.id.despin_content_tips2;
      TextView despinContentTips2 = ViewBindings.findChildViewById(rootView, id);
      if (despinContentTips2 == null) {
        break missingId;
      }

      id = R.id.despin_content_tips3;
      TextView despinContentTips3 = ViewBindings.findChildViewById(rootView, id);
      if (despinContentTips3 == null) {
        break missingId;
      }

      // Only the ImageView type is required here; what the view shows is set elsewhere.
      id = R.id.despin_gif_tips;
      ImageView despinGifTips = ViewBindings.findChildViewById(rootView, id);
      if (despinGifTips == null) {
        break missingId;
      }

      id = R.id.despin_tips;
      TextView despinTips = ViewBindings.findChildViewById(rootView, id);
      if (despinTips == null) {
        break missingId;
      }

      id = R.id.despin_title;
      TextView despinTitle = ViewBindings.findChildViewById(rootView, id);
      if (despinTitle == null) {
        break missingId;
      }

      id = R.id.llDespinRoot;
      LinearLayout llDespinRoot = ViewBindings.findChildViewById(rootView, id);
      if (llDespinRoot == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.speed_tips_title;
      TextView speedTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedTipsTitle == null) {
        break missingId;
      }

      id = R.id.stop_tips_title;
      TextView stopTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (stopTipsTitle == null) {
        break missingId;
      }

      // The last of sixteen id lookups. Reaching the return below means every one found its view.
      id = R.id.updating_view;
      LinearLayout updatingView = ViewBindings.findChildViewById(rootView, id);
      if (updatingView == null) {
        break missingId;
      }

      // rootView is passed twice: first as the binding's root, then as despinContent in the sixth
      // position.
      return new DialogDespinLayoutBinding((RelativeLayout) rootView, btnDspCancel, btnDspStart,
          contentBtnView, despinArrow, despinContent, despinContentTips, despinContentTips1,
          despinContentTips2, despinContentTips3, despinGifTips, despinTips, despinTitle,
          llDespinRoot, llTop, speedTipsTitle, stopTipsTitle, updatingView);
    }
    // Example: with every child present except despin_title, the loop breaks after despin_tips
    // succeeds. The message then carries the full resource name of despin_title, and ll_top and
    // the lookups after it are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
