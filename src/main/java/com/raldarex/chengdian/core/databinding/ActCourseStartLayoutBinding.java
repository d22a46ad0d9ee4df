/*
 * Gives typed handles to the views of the act_course_start_layout resource, whose root is a
 * LinearLayout. A caller gets an instance from inflate, which builds the tree and may attach it to
 * a parent, or from bind, when the tree already exists; both paths end in bind. bind resolves
 * twenty-eight child ids in a fixed order and throws on the first one it cannot find, so a
 * returned binding never holds a null view. Every field is final and set once in the private
 * constructor, so views are never looked up again after creation.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;
import com.raldarex.chengdian.core.ui.widgets.CourseDashboardView;
import com.raldarex.chengdian.core.ui.widgets.CourseTrainProgressView;
import com.raldarex.chengdian.core.ui.widgets.CourseTrainSummaryView;

public final class ActCourseStartLayoutBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and handed out only by getRoot(); bind casts whatever root it
   * receives to LinearLayout, so a root of another class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field below is non-null once the object exists, because bind refuses to
   * construct it if any lookup returns null; callers can use them without null checks.
   */
  @NonNull
  public final TextView btnBluetoothBack;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final RelativeLayout contentTipView;

  /**
   * dashboardView, trainProgressView and trainSummaryView use app-specific widget classes; the
   * lookup only succeeds when the layout declares these classes, or subclasses, at their ids,
   * otherwise the cast inserted for the generic lookup throws ClassCastException.
   */
  @NonNull
  public final CourseDashboardView dashboardView;

  @NonNull
  public final RelativeLayout dashboardViewParent;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final TextView linkBluetooth;

  @NonNull
  public final ImageView linkImageLoading;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView textViewLeftRight;

  @NonNull
  public final TextView textViewRpm;

  @NonNull
  public final TextView textViewSpeed;

  @NonNull
  public final TextView textViewUnitLeftRight;

  @NonNull
  public final TextView textViewUnitRpm;

  @NonNull
  public final TextView textViewUnitSpeed;

  @NonNull
  public final TextView tipsText;

  /**
   * This is the androidx.appcompat Toolbar, unlike the platform android.widget.Toolbar used by
   * ActDeviceDetailBinding and ActTrainHomeBinding, so the layout must declare the appcompat class
   * at this id.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final CourseTrainProgressView trainProgressView;

  @NonNull
  public final CourseTrainSummaryView trainSummaryView;

  @NonNull
  public final TextView tvRemainTime;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView valueTarget;

  @NonNull
  public final RelativeLayout viewAbnormalBluetooth;

  @NonNull
  public final RelativeLayout viewAbnormalPower;

  @NonNull
  public final RelativeLayout viewBluetoothLeftRight;

  @NonNull
  public final RelativeLayout viewBluetoothRpm;

  @NonNull
  public final RelativeLayout viewBluetoothSpeed;

  /**
   * Private so that instances only come out of bind, which has already checked every argument for
   * null; the assignments simply store the references.
   */
  private ActCourseStartLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnBluetoothBack, @NonNull ImageView btnSetting,
      @NonNull RelativeLayout contentTipView, @NonNull CourseDashboardView dashboardView,
      @NonNull RelativeLayout dashboardViewParent, @NonNull ImageView imgArrow,
      @NonNull TextView linkBluetooth, @NonNull ImageView linkImageLoading,
      @NonNull TextView message, @NonNull TextView textViewLeftRight, @NonNull TextView textViewRpm,
      @NonNull TextView textViewSpeed, @NonNull TextView textViewUnitLeftRight,
      @NonNull TextView textViewUnitRpm, @NonNull TextView textViewUnitSpeed,
      @NonNull TextView tipsText, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull CourseTrainProgressView trainProgressView,
      @NonNull CourseTrainSummaryView trainSummaryView, @NonNull TextView tvRemainTime,
      @NonNull TextView unitText, @NonNull TextView valueTarget,
      @NonNull RelativeLayout viewAbnormalBluetooth, @NonNull RelativeLayout viewAbnormalPower,
      @NonNull RelativeLayout viewBluetoothLeftRight, @NonNull RelativeLayout viewBluetoothRpm,
      @NonNull RelativeLayout viewBluetoothSpeed) {
    this.rootView = rootView;
    this.btnBluetoothBack = btnBluetoothBack;
    this.btnSetting = btnSetting;
    this.contentTipView = contentTipView;
    this.dashboardView = dashboardView;
    this.dashboardViewParent = dashboardViewParent;
    this.imgArrow = imgArrow;
    this.linkBluetooth = linkBluetooth;
    this.linkImageLoading = linkImageLoading;
    this.message = message;
    this.textViewLeftRight = textViewLeftRight;
    this.textViewRpm = textViewRpm;
    this.textViewSpeed = textViewSpeed;
    this.textViewUnitLeftRight = textViewUnitLeftRight;
    this.textViewUnitRpm = textViewUnitRpm;
    this.textViewUnitSpeed = textViewUnitSpeed;
    this.tipsText = tipsText;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.trainProgressView = trainProgressView;
    this.trainSummaryView = trainSummaryView;
    this.tvRemainTime = tvRemainTime;
    this.unitText = unitText;
    this.valueTarget = valueTarget;
    this.viewAbnormalBluetooth = viewAbnormalBluetooth;
    this.viewAbnormalPower = viewAbnormalPower;
    this.viewBluetoothLeftRight = viewBluetoothLeftRight;
    this.viewBluetoothRpm = viewBluetoothRpm;
    this.viewBluetoothSpeed = viewBluetoothSpeed;
  }

  /**
   * Returns the same LinearLayout on every call; this is the view a caller places on screen, for
   * example through an activity's setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, so the root's layout_ attributes get no parent to
   * build layout params from, and the caller must add the view to a hierarchy itself.
   */
  @NonNull
  public static ActCourseStartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates act_course_start_layout and passes the new tree straight to bind, so a missing view
   * surfaces as an exception here rather than at first use.
   */
  @NonNull
  public static ActCourseStartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // from the parent without adding the view; attaching is done separately below.
    View root = inflater.inflate(R.layout.act_course_start_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException; with a null parent and false, nothing is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the view already sits in the parent even if bind then throws
    // for a missing id.
    return bind(root);
  }

  /**
   * Works on an already inflated tree; ids are checked in the order written, so the error names
   * only the first missing one. If both btn_setting and toolbar were absent, the message would
   * cite btn_setting, tested second, not toolbar, tested seventeenth.
   */
  @NonNull
  public static ActCourseStartLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, breaks out with its id.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it with id
    // still holding the failing resource id; running through to the return means all twenty-eight
    // views were found.
    missingId: {
      id = R.id.btn_bluetooth_back;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when rootView is not a ViewGroup, in which case bind fails on
      // btn_bluetooth_back. The result type comes from the assignment, so a view with this id but
      // another class throws ClassCastException instead of giving null.
      TextView btnBluetoothBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBluetoothBack == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.content_tip_view;
      RelativeLayout contentTipView = ViewBindings.findChildViewById(rootView, id);
      if (contentTipView == null) {
        break missingId;
      }

      id = R.id.dashboardView;
      CourseDashboardView dashboardView = ViewBindings.findChildViewById(rootView, id);
      if (dashboardView == null) {
        break missingId;
      }

      id = R.id.dashboardView_parent;
      RelativeLayout dashboardViewParent = ViewBindings.findChildViewById(rootView, id);
      if (dashboardViewParent == null) {
        break missingId;
      }

      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.link_bluetooth;
      TextView linkBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (linkBluetooth == null) {
        break missingId;
      }

      id = R.id.link_imageLoading;
      ImageView linkImageLoading = ViewBindings.findChildViewById(rootView, id);
      if (linkImageLoading == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.textView_leftRight;
      TextView textViewLeftRight = ViewBindings.findChildViewById(rootView, id);
      if (textViewLeftRight == null) {
        break missingId;
      }

      id = R.id.textView_rpm;
      TextView textViewRpm = ViewBindings.findChildViewById(rootView, id);
      if (textViewRpm == null) {
        break missingId;
      }

      id = R.id.textView_speed;
      TextView textViewSpeed = ViewBindings.findChildViewById(rootView, id);
      if (textViewSpeed == null) {
        break missingId;
      }

      id = R.id.textView_unit_leftRight;
      TextView textViewUnitLeftRight = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnitLeftRight == null) {
        break missingId;
      }

      id = R.id.textView_unit_rpm;
      TextView textViewUnitRpm = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnitRpm == null) {
        break missingId;
      }

      id = R.id.textView_unit_speed;
      TextView textViewUnitSpeed = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnitSpeed == null) {
        break missingId;
      }

      id = R.id.tips_text;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      // The result is assigned to the appcompat Toolbar type imported above, so a platform
      // android.widget.Toolbar at R.id.toolbar would fail the cast rather than be treated as
      // missing.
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

      id = R.id.train_progress_view;
      CourseTrainProgressView trainProgressView = ViewBindings.findChildViewById(rootView, id);
      if (trainProgressView == null) {
        break missingId;
      }

      id = R.id.train_summary_view;
      CourseTrainSummaryView trainSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (trainSummaryView == null) {
        break missingId;
      }

      id = R.id.tv_remain_time;
      TextView tvRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTime == null) {
        break missingId;
      }

      id = R.id.unit_text;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.value_target;
      TextView valueTarget = ViewBindings.findChildViewById(rootView, id);
      if (valueTarget == null) {
        break missingId;
      }

      id = R.id.view_abnormal_bluetooth;
      RelativeLayout viewAbnormalBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (viewAbnormalBluetooth == null) {
        break missingId;
      }

      id = R.id.view_abnormal_power;
      RelativeLayout viewAbnormalPower = ViewBindings.findChildViewById(rootView, id);
      if (viewAbnormalPower == null) {
        break missingId;
      }

      id = R.id.view_bluetoothLeftRight;
      RelativeLayout viewBluetoothLeftRight = ViewBindings.findChildViewById(rootView, id);
      if (viewBluetoothLeftRight == null) {
        break missingId;
      }

      id = R.id.view_bluetooth_rpm;
      RelativeLayout viewBluetoothRpm = ViewBindings.findChildViewById(rootView, id);
      if (viewBluetoothRpm == null) {
        break missingId;
      }

      id = R.id.view_bluetoothSpeed;
      RelativeLayout viewBluetoothSpeed = ViewBindings.findChildViewById(rootView, id);
      if (viewBluetoothSpeed == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast assumes the layout's root element is a
      // LinearLayout, matching the rootView field.
      return new ActCourseStartLayoutBinding((LinearLayout) rootView, btnBluetoothBack, btnSetting,
          contentTipView, dashboardView, dashboardViewParent, imgArrow, linkBluetooth,
          linkImageLoading, message, textViewLeftRight, textViewRpm, textViewSpeed,
          textViewUnitLeftRight, textViewUnitRpm, textViewUnitSpeed, tipsText, toolbar,
          toolbarTitle, trainProgressView, trainSummaryView, tvRemainTime, unitText, valueTarget,
          viewAbnormalBluetooth, viewAbnormalPower, viewBluetoothLeftRight, viewBluetoothRpm,
          viewBluetoothSpeed);
    }
    // getResourceName turns the numeric id back into its package:type/name form so the message
    // shows a readable id; for an id that is not a known resource it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type is NullPointerException, so code that wants to catch a missing-view failure
    // must catch that type, not a resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
