/*
 * Turns the dialog_version_bluetooth layout into typed, final references to its ConstraintLayout
 * root and thirty-two descendant views, so callers need no id lookups or casts. Either inflate
 * method builds the view tree, optionally attaches it, and passes the root to bind. bind looks up
 * each id in a fixed order and calls the private constructor only once every lookup has succeeded.
 * Besides ordinary widgets, the binding holds ConstraintLayout helpers, two Group fields and a
 * Guideline, which are found by the same lookup as any view. A single id variable shared by all
 * steps lets the first missing view end binding with a NullPointerException that names it.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;
import com.quarovik.oblebex.core.ui.widgets.RTextView;

/**
 * Instances are fixed after construction and each public field is non-null, because the
 * constructor is reachable only through bind after every lookup has passed.
 */
public final class DialogVersionBluetoothBinding implements ViewBinding {
  /**
   * Held privately behind getRoot; its ConstraintLayout type is what lets getRoot return it
   * without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView blueTitle;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final RelativeLayout contentTipView;

  @NonNull
  public final TextView contentTips;

  @NonNull
  public final TextView currentTitle;

  @NonNull
  public final TextView currentValue;

  @NonNull
  public final LinearLayout currentVersion;

  @NonNull
  public final ImageView dialogClose;

  /**
   * A ConstraintLayout Group: setting its visibility or elevation applies that value to every view
   * the layout lists in its references, so one call here changes several widgets.
   */
  @NonNull
  public final Group feedbackGroupOne;

  /**
   * Behaves like feedbackGroupOne; which views it controls is decided by the layout's referenced
   * ids, not by this class.
   */
  @NonNull
  public final Group feedbackGroupTwo;

  /**
   * A Guideline only serves as an anchor for constraints and draws nothing, yet bind still
   * requires it, so deleting it from the layout makes binding fail.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final ImageView linkImageLoading;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView newTitle;

  @NonNull
  public final TextView newValue;

  @NonNull
  public final LinearLayout newVersion;

  @NonNull
  public final TextView tvFeedbackContact;

  @NonNull
  public final TextView tvFeedbackContact2;

  /**
   * The Bg fields use the project's RTextView type, so the layout must declare that class at these
   * ids or bind throws ClassCastException when assigning the lookup result.
   */
  @NonNull
  public final RTextView tvFeedbackContactBg;

  @NonNull
  public final RTextView tvFeedbackContactBg2;

  @NonNull
  public final TextView tvFeedbackWeChat;

  @NonNull
  public final RTextView tvFeedbackWeChatBg;

  @NonNull
  public final TextView tvRideStationUpgradeTip;

  @NonNull
  public final TextView tvWeChat;

  @NonNull
  public final TextView tvWechatDesc;

  @NonNull
  public final TextView updateInfoText;

  @NonNull
  public final LinearLayout updateInfoView;

  @NonNull
  public final LinearLayout updateView;

  @NonNull
  public final LinearLayout updatingView;

  /**
   * Its range comes from the layout's max attribute, or the ProgressBar default of 100 when none
   * is set; ProgressBar clamps progress values beyond max.
   */
  @NonNull
  public final ProgressBar upgradeProgressBar;

  @NonNull
  public final ImageView upgradeSuccess;

  /**
   * Private, so only bind creates instances; it just stores the references, each already checked
   * for null.
   */
  private DialogVersionBluetoothBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView blueTitle, @NonNull TextView btnUpdate, @NonNull TextView contentText,
      @NonNull RelativeLayout contentTipView, @NonNull TextView contentTips,
      @NonNull TextView currentTitle, @NonNull TextView currentValue,
      @NonNull LinearLayout currentVersion, @NonNull ImageView dialogClose,
      @NonNull Group feedbackGroupOne, @NonNull Group feedbackGroupTwo,
      @NonNull Guideline guideline1, @NonNull ImageView linkImageLoading,
      @NonNull LinearLayout llTop, @NonNull TextView newTitle, @NonNull TextView newValue,
      @NonNull LinearLayout newVersion, @NonNull TextView tvFeedbackContact,
      @NonNull TextView tvFeedbackContact2, @NonNull RTextView tvFeedbackContactBg,
      @NonNull RTextView tvFeedbackContactBg2, @NonNull TextView tvFeedbackWeChat,
      @NonNull RTextView tvFeedbackWeChatBg, @NonNull TextView tvRideStationUpgradeTip,
      @NonNull TextView tvWeChat, @NonNull TextView tvWechatDesc, @NonNull TextView updateInfoText,
      @NonNull LinearLayout updateInfoView, @NonNull LinearLayout updateView,
      @NonNull LinearLayout updatingView, @NonNull ProgressBar upgradeProgressBar,
      @NonNull ImageView upgradeSuccess) {
    this.rootView = rootView;
    this.blueTitle = blueTitle;
    this.btnUpdate = btnUpdate;
    this.contentText = contentText;
    this.contentTipView = contentTipView;
    this.contentTips = contentTips;
    this.currentTitle = currentTitle;
    this.currentValue = currentValue;
    this.currentVersion = currentVersion;
    this.dialogClose = dialogClose;
    this.feedbackGroupOne = feedbackGroupOne;
    this.feedbackGroupTwo = feedbackGroupTwo;
    this.guideline1 = guideline1;
    this.linkImageLoading = linkImageLoading;
    this.llTop = llTop;
    this.newTitle = newTitle;
    this.newValue = newValue;
    this.newVersion = newVersion;
    this.tvFeedbackContact = tvFeedbackContact;
    this.tvFeedbackContact2 = tvFeedbackContact2;
    this.tvFeedbackContactBg = tvFeedbackContactBg;
    this.tvFeedbackContactBg2 = tvFeedbackContactBg2;
    this.tvFeedbackWeChat = tvFeedbackWeChat;
    this.tvFeedbackWeChatBg = tvFeedbackWeChatBg;
    this.tvRideStationUpgradeTip = tvRideStationUpgradeTip;
    this.tvWeChat = tvWeChat;
    this.tvWechatDesc = tvWechatDesc;
    this.updateInfoText = updateInfoText;
    this.updateInfoView = updateInfoView;
    this.updateView = updateView;
    this.updatingView = updatingView;
    this.upgradeProgressBar = upgradeProgressBar;
    this.upgradeSuccess = upgradeSuccess;
  }

  /**
   * Overrides the View-returning interface method with a narrower ConstraintLayout return type,
   * which Java allows for overrides.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to a null parent and no attaching: the root gets no layout params from a parent and
   * must be added by the caller.
   */
  @NonNull
  public static DialogVersionBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout root itself rather than
   * the parent, and attaching is done afterwards with addView. When attachToParent is true, parent
   * must be non-null, as addView is called on it.
   */
  @NonNull
  public static DialogVersionBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent even without attaching lets the inflater derive the root's layout params from
    // it, so they match the container the root will join.
    View root = inflater.inflate(R.layout.dialog_version_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated by other means, as long as it is a ConstraintLayout whose
   * descendants carry every id below.
   */
  @NonNull
  public static DialogVersionBluetoothBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the missing view's id for
    // the code after the block to report, while completing the block means the method has already
    // returned. Example: if blue_title is found but btn_update is not, id equals R.id.btn_update
    // at the break.
    missingId: {
      id = R.id.blue_title;
      // findChildViewById searches rootView's descendants, and its generic result takes the
      // local's type, so a wrong widget class at a right id throws ClassCastException rather than
      // reaching the null check.
      TextView blueTitle = ViewBindings.findChildViewById(rootView, id);
      if (blueTitle == null) {
        break missingId;
      }

      id = R.id.btn_update;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.content_tip_view;
      RelativeLayout contentTipView = ViewBindings.findChildViewById(rootView, id);
      if (contentTipView == null) {
        break missingId;
      }

      id = R.id.content_tips;
      TextView contentTips = ViewBindings.findChildViewById(rootView, id);
      if (contentTips == null) {
        break missingId;
      }

      id = R.id.current_Title;
      TextView currentTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentTitle == null) {
        break missingId;
      }

      id = R.id.current_value;
      TextView currentValue = ViewBindings.findChildViewById(rootView, id);
      if (currentValue == null) {
        break missingId;
      }

      id = R.id.current_version;
      LinearLayout currentVersion = ViewBindings.findChildViewById(rootView, id);
      if (currentVersion == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      ImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.feedbackGroupOne;
      // Group and Guideline extend View, which is why the same child lookup finds them like any
      // widget.
      Group feedbackGroupOne = ViewBindings.findChildViewById(rootView, id);
      if (feedbackGroupOne == null) {
        break missingId;
      }

      id = R.id.feedbackGroupTwo;
      Group feedbackGroupTwo = ViewBindings.findChildViewById(rootView, id);
      if (feedbackGroupTwo == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.link_imageLoading;
      ImageView linkImageLoading = ViewBindings.findChildViewById(rootView, id);
      if (linkImageLoading == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.new_Title;
      TextView newTitle = ViewBindings.findChildViewById(rootView, id);
      if (newTitle == null) {
        break missingId;
      }

      id = R.id.new_value;
      TextView newValue = ViewBindings.findChildViewById(rootView, id);
      if (newValue == null) {
        break missingId;
      }

      id = R.id.new_version;
      LinearLayout newVersion = ViewBindings.findChildViewById(rootView, id);
      if (newVersion == null) {
        break missingId;
      }

      id = R.id.tvFeedbackContact;
      TextView tvFeedbackContact = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackContact == null) {
        break missingId;
      }

      id = R.id.tvFeedbackContact2;
      TextView tvFeedbackContact2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackContact2 == null) {
        break missingId;
      }

      id = R.id.tvFeedbackContactBg;
      RTextView tvFeedbackContactBg = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackContactBg == null) {
        break missingId;
      }

      id = R.id.tvFeedbackContactBg2;
      RTextView tvFeedbackContactBg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackContactBg2 == null) {
        break missingId;
      }

      id = R.id.tvFeedbackWeChat;
      TextView tvFeedbackWeChat = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackWeChat == null) {
        break missingId;
      }

      id = R.id.tvFeedbackWeChatBg;
      RTextView tvFeedbackWeChatBg = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackWeChatBg == null) {
        break missingId;
      }

      id = R.id.tvRideStationUpgradeTip;
      TextView tvRideStationUpgradeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRideStationUpgradeTip == null) {
        break missingId;
      }

      id = R.id.tvWeChat;
      TextView tvWeChat = ViewBindings.findChildViewById(rootView, id);
      if (tvWeChat == null) {
        break missingId;
      }

      id = R.id.tvWechatDesc;
      TextView tvWechatDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatDesc == null) {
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

      id = R.id.updateView;
      LinearLayout updateView = ViewBindings.findChildViewById(rootView, id);
      if (updateView == null) {
        break missingId;
      }

      id = R.id.updating_view;
      LinearLayout updatingView = ViewBindings.findChildViewById(rootView, id);
      if (updatingView == null) {
        break missingId;
      }

      id = R.id.upgradeProgressBar;
      // Lookup order only affects which missing id is reported: if upgradeProgressBar and
      // upgrade_success were both absent, the error would name upgradeProgressBar, since its break
      // comes first.
      ProgressBar upgradeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (upgradeProgressBar == null) {
        break missingId;
      }

      id = R.id.upgrade_success;
      ImageView upgradeSuccess = ViewBindings.findChildViewById(rootView, id);
      if (upgradeSuccess == null) {
        break missingId;
      }

      // The root cast is checked only here, so a root that is not a ConstraintLayout passes all
      // thirty-two lookups and then throws ClassCastException.
      return new DialogVersionBluetoothBinding((ConstraintLayout) rootView, blueTitle, btnUpdate,
          contentText, contentTipView, contentTips, currentTitle, currentValue, currentVersion,
          dialogClose, feedbackGroupOne, feedbackGroupTwo, guideline1, linkImageLoading, llTop,
          newTitle, newValue, newVersion, tvFeedbackContact, tvFeedbackContact2,
          tvFeedbackContactBg, tvFeedbackContactBg2, tvFeedbackWeChat, tvFeedbackWeChatBg,
          tvRideStationUpgradeTip, tvWeChat, tvWechatDesc, updateInfoText, updateInfoView,
          updateView, updatingView, upgradeProgressBar, upgradeSuccess);
    }
    // getResourceName returns the full package:type/entry form, so the message ends with something
    // like id/upgrade_success instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never hold a partly bound instance; a
    // layout that lacks an id fails at the bind call itself.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
