/*
 * Wraps an inflated activity_create_courses layout and exposes its required child views as typed
 * final fields. A caller either goes through inflate, which builds the tree and passes it to bind,
 * or calls bind on a tree it already has. bind looks up each id in a fixed order and calls the
 * private constructor only after every lookup returned a view, so a returned binding never holds a
 * null field. The first id not found ends the lookups and is reported by resource name in a
 * NullPointerException. After construction the object holds nothing but these view references.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;
import com.raldarex.chengdian.core.ui.widgets.CourseContentDisplayView;
import com.raldarex.chengdian.core.ui.widgets.CourseContentEditView;

/**
 * Final with a private constructor, so bind is the only route to an instance, and each field is
 * assigned exactly once there.
 */
public final class ActivityCreateCoursesBinding implements ViewBinding {
  /**
   * Root of the bound tree, reachable only through getRoot; bind casts whatever root it is given
   * to LinearLayout, so the layout's top view must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as the app's own widget class, so the view at content_edit_view must be that class or
   * a subclass, or the cast inside bind throws ClassCastException; the same rule holds for every
   * typed field below.
   */
  @NonNull
  public final CourseContentEditView contentEditView;

  @NonNull
  public final CourseContentDisplayView courseContentDisplay;

  /**
   * EditText rather than TextView, so the edt_name view must be an EditText or a subclass; a plain
   * TextView at that id would fail in bind.
   */
  @NonNull
  public final EditText edtName;

  /**
   * Plain View fields like this one and the marker fields below accept a view of any class at
   * their id, so bind checks only that they exist.
   */
  @NonNull
  public final View ftpLine;

  @NonNull
  public final View ftpMarker;

  @NonNull
  public final View ftpMarker1;

  @NonNull
  public final View ftpMarker2;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgArrowLeft;

  @NonNull
  public final ImageView imgArrowRight;

  @NonNull
  public final ImageView imgCopy;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final View marker1;

  @NonNull
  public final View marker2;

  @NonNull
  public final FrameLayout minuteContainer;

  @NonNull
  public final View minuteMarker;

  @NonNull
  public final View secMarker1;

  @NonNull
  public final View secMarker2;

  @NonNull
  public final View secMarker3;

  @NonNull
  public final View secMarker4;

  @NonNull
  public final View secMarker5;

  /**
   * Typed as the platform SeekBar, while seekbarMinute and seekbarSecond are AppCompatSeekBar.
   * Since AppCompatSeekBar extends SeekBar, seekbar_ftp may use either class, but the other two
   * ids need the AppCompat one.
   */
  @NonNull
  public final SeekBar seekbarFtp;

  @NonNull
  public final FrameLayout seekbarFtpPlaceholder;

  @NonNull
  public final AppCompatSeekBar seekbarMinute;

  @NonNull
  public final AppCompatSeekBar seekbarSecond;

  @NonNull
  public final LinearLayout tabParamCategory;

  /**
   * This is the AppCompat Toolbar, which does not extend the platform android.widget.Toolbar bound
   * by ActivityGeometricCalcBinding, so this layout's toolbar must be the AppCompat class.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tv100Percent;

  @NonNull
  public final TextView tv125Percent;

  @NonNull
  public final TextView tv75Percent;

  @NonNull
  public final TextView tvBeginTrain;

  @NonNull
  public final TextView tvFtp;

  @NonNull
  public final TextView tvLeftPower;

  @NonNull
  public final TextView tvNameLabel;

  @NonNull
  public final TextView tvRightPower;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTimeAndFtp;

  @NonNull
  public final TextView tvTimeMinute;

  @NonNull
  public final TextView tvTimeSecond;

  @NonNull
  public final TextView tvWatt;

  /**
   * Only stores its arguments and relies on bind to have null-checked each one. Many neighbouring
   * parameters share a type, such as the View markers and the TextView labels, so reordering them
   * here or at the call in bind would still compile while binding fields to the wrong views.
   */
  private ActivityCreateCoursesBinding(@NonNull LinearLayout rootView,
      @NonNull CourseContentEditView contentEditView,
      @NonNull CourseContentDisplayView courseContentDisplay, @NonNull EditText edtName,
      @NonNull View ftpLine, @NonNull View ftpMarker, @NonNull View ftpMarker1,
      @NonNull View ftpMarker2, @NonNull ImageView imgAdd, @NonNull ImageView imgArrowLeft,
      @NonNull ImageView imgArrowRight, @NonNull ImageView imgCopy, @NonNull ImageView imgDelete,
      @NonNull ImageView imgStatus, @NonNull View marker1, @NonNull View marker2,
      @NonNull FrameLayout minuteContainer, @NonNull View minuteMarker, @NonNull View secMarker1,
      @NonNull View secMarker2, @NonNull View secMarker3, @NonNull View secMarker4,
      @NonNull View secMarker5, @NonNull SeekBar seekbarFtp, @NonNull FrameLayout seekbarFtpPlaceholder,
      @NonNull AppCompatSeekBar seekbarMinute, @NonNull AppCompatSeekBar seekbarSecond,
      @NonNull LinearLayout tabParamCategory, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tv100Percent, @NonNull TextView tv125Percent,
      @NonNull TextView tv75Percent, @NonNull TextView tvBeginTrain, @NonNull TextView tvFtp,
      @NonNull TextView tvLeftPower, @NonNull TextView tvNameLabel, @NonNull TextView tvRightPower,
      @NonNull TextView tvSave, @NonNull TextView tvSummary, @NonNull TextView tvTimeAndFtp,
      @NonNull TextView tvTimeMinute, @NonNull TextView tvTimeSecond, @NonNull TextView tvWatt) {
    this.rootView = rootView;
    this.contentEditView = contentEditView;
    this.courseContentDisplay = courseContentDisplay;
    this.edtName = edtName;
    this.ftpLine = ftpLine;
    this.ftpMarker = ftpMarker;
    this.ftpMarker1 = ftpMarker1;
    this.ftpMarker2 = ftpMarker2;
    this.imgAdd = imgAdd;
    this.imgArrowLeft = imgArrowLeft;
    this.imgArrowRight = imgArrowRight;
    this.imgCopy = imgCopy;
    this.imgDelete = imgDelete;
    this.imgStatus = imgStatus;
    this.marker1 = marker1;
    this.marker2 = marker2;
    this.minuteContainer = minuteContainer;
    this.minuteMarker = minuteMarker;
    this.secMarker1 = secMarker1;
    this.secMarker2 = secMarker2;
    this.secMarker3 = secMarker3;
    this.secMarker4 = secMarker4;
    this.secMarker5 = secMarker5;
    this.seekbarFtp = seekbarFtp;
    this.seekbarFtpPlaceholder = seekbarFtpPlaceholder;
    this.seekbarMinute = seekbarMinute;
    this.seekbarSecond = seekbarSecond;
    this.tabParamCategory = tabParamCategory;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tv100Percent = tv100Percent;
    this.tv125Percent = tv125Percent;
    this.tv75Percent = tv75Percent;
    this.tvBeginTrain = tvBeginTrain;
    this.tvFtp = tvFtp;
    this.tvLeftPower = tvLeftPower;
    this.tvNameLabel = tvNameLabel;
    this.tvRightPower = tvRightPower;
    this.tvSave = tvSave;
    this.tvSummary = tvSummary;
    this.tvTimeAndFtp = tvTimeAndFtp;
    this.tvTimeMinute = tvTimeMinute;
    this.tvTimeSecond = tvTimeSecond;
    this.tvWatt = tvWatt;
  }

  /**
   * Returns the stored root narrowed to LinearLayout from ViewBinding's View return type; no
   * lookup happens here.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from the root's layout_
   * attributes, and the view comes back unattached for the caller to place.
   */
  @NonNull
  public static ActivityCreateCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed over with attachToRoot false, so the root still receives layout params
    // built from its layout_ attributes; adding it is left to the next step.
    View root = inflater.inflate(R.layout.activity_create_courses, parent, false);
    // Attaching here, instead of inflating with attachToRoot true, matters because that form
    // returns the parent rather than the layout root, and bind needs the root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view makes bind throw here; if attachToParent was true, root has already been
    // added to parent by then.
    return bind(root);
  }

  /**
   * Binds a tree that is already inflated from this layout. rootView must be a LinearLayout
   * containing every id looked up below; otherwise the call ends in ClassCastException or in the
   * NullPointerException built after the block.
   */
  @NonNull
  public static ActivityCreateCoursesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is reported below.
    int id;
    // The block ends in a return, so the statements after it run only when a break left id holding
    // the identifier that was not found.
    missingId: {
      id = R.id.content_edit_view;
      // findChildViewById searches the views under rootView, not rootView itself. Its result is
      // cast to the declared type on assignment, so a view of the wrong class fails with
      // ClassCastException before the null check is reached.
      CourseContentEditView contentEditView = ViewBindings.findChildViewById(rootView, id);
      if (contentEditView == null) {
        break missingId;
      }

      id = R.id.course_content_display;
      CourseContentDisplayView courseContentDisplay = ViewBindings.findChildViewById(rootView, id);
      if (courseContentDisplay == null) {
        break missingId;
      }

      id = R.id.edt_name;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        // Lookups stop at the first miss: if edt_name and img_add were both absent, only edt_name
        // is reported, because its check comes first and no later lookup runs.
        break missingId;
      }

      id = R.id.ftp_line;
      View ftpLine = ViewBindings.findChildViewById(rootView, id);
      if (ftpLine == null) {
        break missingId;
      }

      id = R.id.ftp_marker;
      View ftpMarker = ViewBindings.findChildViewById(rootView, id);
      if (ftpMarker == null) {
        break missingId;
      }

      id = R.id.ftp_marker1;
      View ftpMarker1 = ViewBindings.findChildViewById(rootView, id);
      if (ftpMarker1 == null) {
        break missingId;
      }

      id = R.id.ftp_marker2;
      View ftpMarker2 = ViewBindings.findChildViewById(rootView, id);
      if (ftpMarker2 == null) {
        break missingId;
      }

      id = R.id.img_add;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.img_arrow_left;
      ImageView imgArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowLeft == null) {
        break missingId;
      }

      id = R.id.img_arrow_right;
      ImageView imgArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowRight == null) {
        break missingId;
      }

      id = R.id.img_copy;
      ImageView imgCopy = ViewBindings.findChildViewById(rootView, id);
      if (imgCopy == null) {
        break missingId;
      }

      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_status;
      ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.marker1;
      View marker1 = ViewBindings.findChildViewById(rootView, id);
      if (marker1 == null) {
        break missingId;
      }

      id = R.id.marker2;
      View marker2 = ViewBindings.findChildViewById(rootView, id);
      if (marker2 == null) {
        break missingId;
      }

      id = R.id.minute_container;
      FrameLayout minuteContainer = ViewBindings.findChildViewById(rootView, id);
      if (minuteContainer == null) {
        break missingId;
      }

      id = R.id.minute_marker;
      View minuteMarker = ViewBindings.findChildViewById(rootView, id);
      if (minuteMarker == null) {
        break missingId;
      }

      id = R.id.sec_marker1;
      View secMarker1 = ViewBindings.findChildViewById(rootView, id);
      if (secMarker1 == null) {
        break missingId;
      }

      id = R.id.sec_marker2;
      View secMarker2 = ViewBindings.findChildViewById(rootView, id);
      if (secMarker2 == null) {
        break missingId;
      }

      id = R.id.sec_marker3;
      View secMarker3 = ViewBindings.findChildViewById(rootView, id);
      if (secMarker3 == null) {
        break missingId;
      }

      id = R.id.sec_marker4;
      View secMarker4 = ViewBindings.findChildViewById(rootView, id);
      if (secMarker4 == null) {
        break missingId;
      }

      id = R.id.sec_marker5;
      View secMarker5 = ViewBindings.findChildViewById(rootView, id);
      if (secMarker5 == null) {
        break missingId;
      }

      id = R.id.seekbar_ftp;
      SeekBar seekbarFtp = ViewBindings.findChildViewById(rootView, id);
      if (seekbarFtp == null) {
        break missingId;
      }

      id = R.id.seekbar_ftp_placeholder;
      FrameLayout seekbarFtpPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (seekbarFtpPlaceholder == null) {
        break missingId;
      }

      id = R.id.seekbar_minute;
      AppCompatSeekBar seekbarMinute = ViewBindings.findChildViewById(rootView, id);
      if (seekbarMinute == null) {
        break missingId;
      }

      id = R.id.seekbar_second;
      AppCompatSeekBar seekbarSecond = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSecond == null) {
        break missingId;
      }

      id = R.id.tab_param_category;
      LinearLayout tabParamCategory = ViewBindings.findChildViewById(rootView, id);
      if (tabParamCategory == null) {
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

      // A failure message shows id names such as tv_100_percent, while the matching field here is
      // tv100Percent.
      id = R.id.tv_100_percent;
      TextView tv100Percent = ViewBindings.findChildViewById(rootView, id);
      if (tv100Percent == null) {
        break missingId;
      }

      id = R.id.tv_125_percent;
      TextView tv125Percent = ViewBindings.findChildViewById(rootView, id);
      if (tv125Percent == null) {
        break missingId;
      }

      id = R.id.tv_75_percent;
      TextView tv75Percent = ViewBindings.findChildViewById(rootView, id);
      if (tv75Percent == null) {
        break missingId;
      }

      id = R.id.tv_begin_train;
      TextView tvBeginTrain = ViewBindings.findChildViewById(rootView, id);
      if (tvBeginTrain == null) {
        break missingId;
      }

      id = R.id.tv_ftp;
      TextView tvFtp = ViewBindings.findChildViewById(rootView, id);
      if (tvFtp == null) {
        break missingId;
      }

      id = R.id.tv_left_power;
      TextView tvLeftPower = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftPower == null) {
        break missingId;
      }

      id = R.id.tv_name_label;
      TextView tvNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_right_power;
      TextView tvRightPower = ViewBindings.findChildViewById(rootView, id);
      if (tvRightPower == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_time_and_ftp;
      TextView tvTimeAndFtp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAndFtp == null) {
        break missingId;
      }

      id = R.id.tv_time_minute;
      TextView tvTimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeMinute == null) {
        break missingId;
      }

      id = R.id.tv_time_second;
      TextView tvTimeSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSecond == null) {
        break missingId;
      }

      id = R.id.tv_watt;
      TextView tvWatt = ViewBindings.findChildViewById(rootView, id);
      if (tvWatt == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast of rootView happens here, after
      // all children were found, so a root that is not a LinearLayout fails with
      // ClassCastException at this point.
      return new ActivityCreateCoursesBinding((LinearLayout) rootView, contentEditView,
          courseContentDisplay, edtName, ftpLine, ftpMarker, ftpMarker1, ftpMarker2, imgAdd,
          imgArrowLeft, imgArrowRight, imgCopy, imgDelete, imgStatus, marker1, marker2,
          minuteContainer, minuteMarker, secMarker1, secMarker2, secMarker3, secMarker4, secMarker5,
          seekbarFtp, seekbarFtpPlaceholder, seekbarMinute, seekbarSecond, tabParamCategory, toolbar,
          toolbarTitle, tv100Percent, tv125Percent, tv75Percent, tvBeginTrain, tvFtp, tvLeftPower,
          tvNameLabel, tvRightPower, tvSave, tvSummary, tvTimeAndFtp, tvTimeMinute, tvTimeSecond,
          tvWatt);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing tv_watt
    // yields a name ending in id/tv_watt rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
