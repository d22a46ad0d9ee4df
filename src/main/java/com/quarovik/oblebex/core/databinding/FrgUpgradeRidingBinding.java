/*
 * Binds the frg_upgrade_riding layout, rooted at a LinearLayout, to seventeen typed fields: two
 * Buttons, a FrameLayout, an ImageView, five LinearLayouts, six TextViews, a Toolbar and a plain
 * View. inflate builds the tree and calls bind, which finds each view by id in a fixed order and
 * passes them all to the private constructor. None of the views is optional; the first id not
 * found ends binding with a NullPointerException that names it.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

public final class FrgUpgradeRidingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  /**
   * Typed as FrameLayout, so callers can add child views to it without a cast.
   */
  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llDespinCompletePage;

  @NonNull
  public final LinearLayout llDespinStartingPage;

  @NonNull
  public final TextView speedContent;

  /**
   * This is the platform android.widget.Toolbar class, so the view under the toolbar id must be
   * that class or a subclass of it, or the lookup's cast fails.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvCompleteText;

  @NonNull
  public final TextView tvTightness;

  @NonNull
  public final TextView tvTimeDuration;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class under view00001 passes the lookup.
   */
  @NonNull
  public final View view00001;

  @NonNull
  public final LinearLayout viewBluetooth;

  @NonNull
  public final LinearLayout viewTimes;

  /**
   * Only bind calls this, after all seventeen lookups succeed, so no field is ever null.
   */
  private FrgUpgradeRidingBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull FrameLayout containerView, @NonNull ImageView imgBack,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout llDespinCompletePage,
      @NonNull LinearLayout llDespinStartingPage, @NonNull TextView speedContent,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull TextView tvCompleteText,
      @NonNull TextView tvTightness, @NonNull TextView tvTimeDuration, @NonNull TextView tvTitle,
      @NonNull View view00001, @NonNull LinearLayout viewBluetooth,
      @NonNull LinearLayout viewTimes) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.containerView = containerView;
    this.imgBack = imgBack;
    this.linearLayout = linearLayout;
    this.llDespinCompletePage = llDespinCompletePage;
    this.llDespinStartingPage = llDespinStartingPage;
    this.speedContent = speedContent;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvCompleteText = tvCompleteText;
    this.tvTightness = tvTightness;
    this.tvTimeDuration = tvTimeDuration;
    this.tvTitle = tvTitle;
    this.view00001 = view00001;
    this.viewBluetooth = viewBluetooth;
    this.viewTimes = viewTimes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgUpgradeRidingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgUpgradeRidingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root; the parent, if any, only
    // supplies layout params until the manual attach below.
    View root = inflater.inflate(R.layout.frg_upgrade_riding, parent, false);
    // A true attachToParent needs a non-null parent, since it is dereferenced on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgUpgradeRidingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported after the block.
    int id;
    // Any break skips the return and falls through to the throw after the block, with id holding
    // the lookup that failed.
    missingId: {
      // btnCancel is searched first; if both btnCancel and btnOk are absent, only btnCancel is
      // reported because the search stops at the first miss.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.container_view;
      FrameLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.llDespinCompletePage;
      LinearLayout llDespinCompletePage = ViewBindings.findChildViewById(rootView, id);
      if (llDespinCompletePage == null) {
        break missingId;
      }

      id = R.id.llDespinStartingPage;
      LinearLayout llDespinStartingPage = ViewBindings.findChildViewById(rootView, id);
      if (llDespinStartingPage == null) {
        break missingId;
      }

      id = R.id.speed_content;
      TextView speedContent = ViewBindings.findChildViewById(rootView, id);
      if (speedContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The generic lookup result is cast to the platform Toolbar here; a view of any other class
      // under this id fails with ClassCastException rather than the missing-view error.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvCompleteText;
      TextView tvCompleteText = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteText == null) {
        break missingId;
      }

      id = R.id.tvTightness;
      TextView tvTightness = ViewBindings.findChildViewById(rootView, id);
      if (tvTightness == null) {
        break missingId;
      }

      id = R.id.tvTimeDuration;
      TextView tvTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDuration == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view00001;
      View view00001 = ViewBindings.findChildViewById(rootView, id);
      if (view00001 == null) {
        break missingId;
      }

      id = R.id.view_bluetooth;
      LinearLayout viewBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (viewBluetooth == null) {
        break missingId;
      }

      id = R.id.view_times;
      LinearLayout viewTimes = ViewBindings.findChildViewById(rootView, id);
      if (viewTimes == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, after every
      // lookup has passed.
      return new FrgUpgradeRidingBinding((LinearLayout) rootView, btnCancel, btnOk, containerView,
          imgBack, linearLayout, llDespinCompletePage, llDespinStartingPage, speedContent, toolbar,
          toolbarTitle, tvCompleteText, tvTightness, tvTimeDuration, tvTitle, view00001,
          viewBluetooth, viewTimes);
    }
    // The id becomes a package:type/entry name, so a missing view_times gives a message ending in
    // id/view_times.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
