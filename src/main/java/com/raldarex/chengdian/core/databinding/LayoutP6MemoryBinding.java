/*
 * Holds typed references to the fourteen child views of the layout_p6_memory layout, whose root
 * must be a LinearLayout. The two inflate overloads create the view tree and pass it to bind, and
 * bind can also wrap a tree the caller inflated elsewhere. bind looks up every child id in a fixed
 * order and constructs the object only when all of them are found. A single missing view stops the
 * whole bind with a NullPointerException that names that view's resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class LayoutP6MemoryBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is also the view under which bind searches for all fourteen
   * children.
   */
  private final LinearLayout rootView;

  /**
   * The container fields (contentContainer and titleContainer) are found by id like the other
   * fields, so the views inside them are reached directly and not through these containers.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final View fitCountDivider;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final View memoryDivider;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView tvClearMemory;

  @NonNull
  public final TextView tvFitCount;

  @NonNull
  public final TextView tvFitCountTips;

  @NonNull
  public final TextView tvFitCountValue;

  @NonNull
  public final TextView tvMemory;

  @NonNull
  public final TextView tvMemoryRemaining;

  @NonNull
  public final TextView tvMemoryTotal;

  @NonNull
  public final TextView tvTitle;

  private LayoutP6MemoryBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout contentContainer, @NonNull View fitCountDivider,
      @NonNull ImageView ivTitle, @NonNull View memoryDivider,
      @NonNull LinearLayout titleContainer, @NonNull View topDivider,
      @NonNull TextView tvClearMemory, @NonNull TextView tvFitCount,
      @NonNull TextView tvFitCountTips, @NonNull TextView tvFitCountValue,
      @NonNull TextView tvMemory, @NonNull TextView tvMemoryRemaining,
      @NonNull TextView tvMemoryTotal, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.fitCountDivider = fitCountDivider;
    this.ivTitle = ivTitle;
    this.memoryDivider = memoryDivider;
    this.titleContainer = titleContainer;
    this.topDivider = topDivider;
    this.tvClearMemory = tvClearMemory;
    this.tvFitCount = tvFitCount;
    this.tvFitCountTips = tvFitCountTips;
    this.tvFitCountValue = tvFitCountValue;
    this.tvMemory = tvMemory;
    this.tvMemoryRemaining = tvMemoryRemaining;
    this.tvMemoryTotal = tvMemoryTotal;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutP6MemoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must add getRoot to a
    // view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutP6MemoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here and is done by hand below, so inflate returns the layout
    // root and never the parent; attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.layout_p6_memory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutP6MemoryBinding bind(@NonNull View rootView) {
    int id;
    // The id variable outlives each lookup so the code after the block can report which view was
    // missing; content_container is checked first and tv_title last, so with several missing ids
    // the earliest one in this sequence is named.
    missingId: {
      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.fit_count_divider;
      View fitCountDivider = ViewBindings.findChildViewById(rootView, id);
      if (fitCountDivider == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.memory_divider;
      View memoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (memoryDivider == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.tv_clear_memory;
      TextView tvClearMemory = ViewBindings.findChildViewById(rootView, id);
      if (tvClearMemory == null) {
        break missingId;
      }

      id = R.id.tv_fit_count;
      TextView tvFitCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFitCount == null) {
        break missingId;
      }

      id = R.id.tv_fit_count_tips;
      TextView tvFitCountTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFitCountTips == null) {
        break missingId;
      }

      id = R.id.tv_fit_count_value;
      TextView tvFitCountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFitCountValue == null) {
        break missingId;
      }

      id = R.id.tv_memory;
      TextView tvMemory = ViewBindings.findChildViewById(rootView, id);
      if (tvMemory == null) {
        break missingId;
      }

      id = R.id.tv_memory_remaining;
      TextView tvMemoryRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoryRemaining == null) {
        break missingId;
      }

      id = R.id.tv_memory_total;
      TextView tvMemoryTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoryTotal == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after all fourteen lookups succeed; if the root is not a
      // LinearLayout it throws ClassCastException and not the missing-view error.
      return new LayoutP6MemoryBinding((LinearLayout) rootView, contentContainer, fitCountDivider,
          ivTitle, memoryDivider, titleContainer, topDivider, tvClearMemory, tvFitCount,
          tvFitCountTips, tvFitCountValue, tvMemory, tvMemoryRemaining, tvMemoryTotal, tvTitle);
    }
    // id still holds the value from the step that broke out of the block, and getResourceName
    // turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
