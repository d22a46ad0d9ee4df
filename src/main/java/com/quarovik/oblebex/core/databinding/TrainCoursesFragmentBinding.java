/*
 * Wraps the views of the train_courses_fragment layout so callers get typed references instead of
 * repeated lookups. Both inflate methods inflate the layout and pass the root to bind, which looks
 * up six child views by id in a fixed order. bind stores them with the root LinearLayout in an
 * instance whose fields never change. A missing view stops the lookup at the first absent id,
 * which is reported by its resource name.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

/**
 * {@link ViewBinding} class for the {@code train_courses_fragment.xml} layout file.<br>
 * <br>
 * Find your root view here {@link #getRoot()}.
 */
public final class TrainCoursesFragmentBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the view it receives to LinearLayout, so a
   * root of any other type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and the other five child fields are set once by bind, only after every lookup succeeded,
   * so none is null afterwards.
   */
  @NonNull
  public final TextView ftpLabel;

  @NonNull
  public final RecyclerView rvCourses;

  @NonNull
  public final SeekBar seekFtp;

  @NonNull
  public final TextView tvCreateCourses;

  @NonNull
  public final TextView tvFtp;

  @NonNull
  public final TextView tvMyCourses;

  private TrainCoursesFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView ftpLabel,
      @NonNull RecyclerView rvCourses, @NonNull SeekBar seekFtp,
      @NonNull TextView tvCreateCourses, @NonNull TextView tvFtp, @NonNull TextView tvMyCourses) {
    this.rootView = rootView;
    this.ftpLabel = ftpLabel;
    this.rvCourses = rvCourses;
    this.seekFtp = seekFtp;
    this.tvCreateCourses = tvCreateCourses;
    this.tvFtp = tvFtp;
    this.tvMyCourses = tvMyCourses;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainCoursesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainCoursesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself rather than the parent, and
    // attaching is done by hand below; parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.train_courses_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainCoursesFragmentBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the first missing view.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path; the block itself
    // only ends by returning a finished binding.
    missingId: {
      id = R.id.ftp_label;
      TextView ftpLabel = ViewBindings.findChildViewById(rootView, id);
      if (ftpLabel == null) {
        break missingId;
      }

      id = R.id.rv_courses;
      RecyclerView rvCourses = ViewBindings.findChildViewById(rootView, id);
      if (rvCourses == null) {
        break missingId;
      }

      id = R.id.seek_ftp;
      SeekBar seekFtp = ViewBindings.findChildViewById(rootView, id);
      if (seekFtp == null) {
        break missingId;
      }

      id = R.id.tv_create_courses;
      TextView tvCreateCourses = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateCourses == null) {
        break missingId;
      }

      id = R.id.tv_ftp;
      TextView tvFtp = ViewBindings.findChildViewById(rootView, id);
      if (tvFtp == null) {
        break missingId;
      }

      id = R.id.tv_my_courses;
      TextView tvMyCourses = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCourses == null) {
        break missingId;
      }

      return new TrainCoursesFragmentBinding((LinearLayout) rootView, ftpLabel, rvCourses, seekFtp,
          tvCreateCourses, tvFtp, tvMyCourses);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
