/*
 * Holds typed references to the views of the frg_upgrade_riding layout, whose root is a
 * LinearLayout. Callers use inflate, which inflates the layout and hands the result to bind, or
 * call bind directly on a root they already have. bind looks up seventeen required child views by
 * id in a fixed order and throws on the first one it cannot find, naming that id. Every public
 * field is final and set once in the private constructor, so a binding keeps pointing at the same
 * views for its whole life.
 */
package com.raldarex.chengdian.core.databinding;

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

import com.raldarex.chengdian.core.R;

public final class FrgUpgradeRidingBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot, which returns it
   * typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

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
   * This is the platform android.widget.Toolbar class, as imported above, so code holding this
   * binding gets that type and not an androidx toolbar type.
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

  @NonNull
  public final View view00001;

  @NonNull
  public final LinearLayout viewBluetooth;

  @NonNull
  public final LinearLayout viewTimes;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * the constructor itself checks nothing.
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

  /**
   * Returns the same root object that bind received, so callers can hand it to setContentView or
   * return it from a fragment's view creation.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no parent-derived layout params
   * and belongs to no view group.
   */
  @NonNull
  public static FrgUpgradeRidingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the parent only supplies layout params;
   * attaching is then done by hand with addView. When attachToParent is true, parent must be
   * non-null or addView throws NullPointerException. In both cases bind runs on the new root, so a
   * layout that lacks any required id fails here.
   */
  @NonNull
  public static FrgUpgradeRidingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frg_upgrade_riding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches beneath rootView. The first
   * null result breaks out of the labelled block with id still holding the id that failed. For
   * example, if btnCancel and btnOk are found but container_view is absent, the third lookup
   * breaks, the remaining fourteen ids are never checked, and the exception names container_view.
   */
  @NonNull
  public static FrgUpgradeRidingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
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

      // Reached only after all seventeen lookups succeed; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FrgUpgradeRidingBinding((LinearLayout) rootView, btnCancel, btnOk, containerView,
          imgBack, linearLayout, llDespinCompletePage, llDespinStartingPage, speedContent, toolbar,
          toolbarTitle, tvCompleteText, tvTightness, tvTimeDuration, tvTitle, view00001,
          viewBluetooth, viewTimes);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // name ending in, for example, id/btnOk, so the message shows the layout id and not a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
