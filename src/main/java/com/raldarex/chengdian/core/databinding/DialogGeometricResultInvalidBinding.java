/*
 * Binds the invalid-geometry-result dialog's layout: a LinearLayout root with an icon, a title, an
 * RTextView, and four ConstraintLayout Groups. Each Group pairs with a label TextView and a value
 * TextView: rudder tube, seat tube, slide rail and top tube. inflate builds the tree and bind
 * resolves all fifteen children in a fixed order. A binding is returned only when every child
 * exists; otherwise an exception names the first missing id.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;
import com.raldarex.chengdian.core.ui.widgets.RTextView;

public final class DialogGeometricResultInvalidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only image child in this layout.
   */
  @NonNull
  public final ImageView icon;

  /**
   * A ConstraintLayout Group, which toggles the visibility of the views it references together.
   * The layout decides which views each of the four groups covers.
   */
  @NonNull
  public final Group rudderTubeGroup;

  @NonNull
  public final Group seatTubeGroup;

  @NonNull
  public final Group slideRailGroup;

  @NonNull
  public final Group topTubeGroup;

  /**
   * Typed as RTextView, so the view with id tvPositive must be of that class, or the assignment in
   * bind fails.
   */
  @NonNull
  public final RTextView tvPositive;

  /**
   * Each of the four measurements has a label field and a matching Val field, such as tvRudderTube
   * and tvRudderTubeVal. The two always come as a pair.
   */
  @NonNull
  public final TextView tvRudderTube;

  @NonNull
  public final TextView tvRudderTubeVal;

  @NonNull
  public final TextView tvSeatTube;

  @NonNull
  public final TextView tvSeatTubeVal;

  @NonNull
  public final TextView tvSlideRail;

  @NonNull
  public final TextView tvSlideRailVal;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopTube;

  @NonNull
  public final TextView tvTopTubeVal;

  /**
   * Private, so only bind builds instances, after all fifteen lookups return views. Eleven
   * parameters are TextViews, so their order must match the call in bind exactly.
   */
  private DialogGeometricResultInvalidBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull Group rudderTubeGroup, @NonNull Group seatTubeGroup,
      @NonNull Group slideRailGroup, @NonNull Group topTubeGroup, @NonNull RTextView tvPositive,
      @NonNull TextView tvRudderTube, @NonNull TextView tvRudderTubeVal,
      @NonNull TextView tvSeatTube, @NonNull TextView tvSeatTubeVal,
      @NonNull TextView tvSlideRail, @NonNull TextView tvSlideRailVal, @NonNull TextView tvTitle,
      @NonNull TextView tvTopTube, @NonNull TextView tvTopTubeVal) {
    this.rootView = rootView;
    this.icon = icon;
    this.rudderTubeGroup = rudderTubeGroup;
    this.seatTubeGroup = seatTubeGroup;
    this.slideRailGroup = slideRailGroup;
    this.topTubeGroup = topTubeGroup;
    this.tvPositive = tvPositive;
    this.tvRudderTube = tvRudderTube;
    this.tvRudderTubeVal = tvRudderTubeVal;
    this.tvSeatTube = tvSeatTube;
    this.tvSeatTubeVal = tvSeatTubeVal;
    this.tvSlideRail = tvSlideRail;
    this.tvSlideRailVal = tvSlideRailVal;
    this.tvTitle = tvTitle;
    this.tvTopTube = tvTopTube;
    this.tvTopTubeVal = tvTopTubeVal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGeometricResultInvalidBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent and no attach, leaving the caller to place getRoot()
    // in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGeometricResultInvalidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call. The manual addView below runs only for
    // attachToParent true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_geometric_result_invalid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGeometricResultInvalidBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Fifteen lookups run in a fixed order: icon, four groups, tvPositive, then label and value
    // pairs with tv_title placed between slide rail and top tube. The first absent id ends the
    // block.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.rudder_tube_group;
      // findChildViewById is generic, so the result is typed as Group here. A view of another
      // class under this id would throw a ClassCastException rather than return null.
      Group rudderTubeGroup = ViewBindings.findChildViewById(rootView, id);
      if (rudderTubeGroup == null) {
        break missingId;
      }

      id = R.id.seat_tube_group;
      Group seatTubeGroup = ViewBindings.findChildViewById(rootView, id);
      if (seatTubeGroup == null) {
        break missingId;
      }

      id = R.id.slide_rail_group;
      Group slideRailGroup = ViewBindings.findChildViewById(rootView, id);
      if (slideRailGroup == null) {
        break missingId;
      }

      id = R.id.top_tube_group;
      Group topTubeGroup = ViewBindings.findChildViewById(rootView, id);
      if (topTubeGroup == null) {
        break missingId;
      }

      // This id is camel-case (tvPositive) while its neighbours are snake-case. The lookup depends
      // only on the resource name as written in the layout.
      id = R.id.tvPositive;
      RTextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tv_rudder_tube;
      TextView tvRudderTube = ViewBindings.findChildViewById(rootView, id);
      if (tvRudderTube == null) {
        break missingId;
      }

      id = R.id.tv_rudder_tube_val;
      TextView tvRudderTubeVal = ViewBindings.findChildViewById(rootView, id);
      if (tvRudderTubeVal == null) {
        break missingId;
      }

      id = R.id.tv_seat_tube;
      TextView tvSeatTube = ViewBindings.findChildViewById(rootView, id);
      if (tvSeatTube == null) {
        break missingId;
      }

      id = R.id.tv_seat_tube_val;
      TextView tvSeatTubeVal = ViewBindings.findChildViewById(rootView, id);
      if (tvSeatTubeVal == null) {
        break missingId;
      }

      id = R.id.tv_slide_rail;
      TextView tvSlideRail = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideRail == null) {
        break missingId;
      }

      id = R.id.tv_slide_rail_val;
      TextView tvSlideRailVal = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideRailVal == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_top_tube;
      TextView tvTopTube = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTube == null) {
        break missingId;
      }

      id = R.id.tv_top_tube_val;
      TextView tvTopTubeVal = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTubeVal == null) {
        break missingId;
      }

      // Reached only after all fifteen views were found. The root must be a LinearLayout for the
      // cast to succeed.
      return new DialogGeometricResultInvalidBinding((LinearLayout) rootView, icon, rudderTubeGroup,
          seatTubeGroup, slideRailGroup, topTubeGroup, tvPositive, tvRudderTube, tvRudderTubeVal,
          tvSeatTube, tvSeatTubeVal, tvSlideRail, tvSlideRailVal, tvTitle, tvTopTube, tvTopTubeVal);
    }
    // Example: if seat_tube_group is missing, the loop breaks at the third lookup after icon and
    // rudder_tube_group succeed. The message then gives seat_tube_group's full resource name, and
    // the later twelve ids go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
