/*
 * Holds typed references to the views of the fragment_fitting_param_input layout, so callers reach
 * them without repeated id lookups. Either inflate overload builds the view tree and hands it to
 * bind, which finds all twenty-three child views by id and passes them with the root to the
 * private constructor. bind can also be called directly on a tree that was inflated elsewhere.
 * Every reference is final and set once, so a binding describes one tree for its whole life. A
 * missing child stops construction with an exception naming the first absent id, so no instance
 * ever holds a null view.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.raldarex.chengdian.core.R;
import com.raldarex.chengdian.core.ui.widgets.RTextView;

public final class FragmentFittingParamInputBinding implements ViewBinding {
	/**
	 * Root of the tree, kept private and exposed only through getRoot.
	 */
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final View bgLeft;

	@NonNull
	public final View bgRight;

	@NonNull
	public final View dividerLeft;

	@NonNull
	public final View dividerRight;

	@NonNull
	public final Guideline guideline;

	@NonNull
	public final ImageView ivFitting;

	@NonNull
	public final LottieAnimationView lottieView;

	@NonNull
	public final TextView tvMainTitle;

	@NonNull
	public final TextView tvStemParam;

	@NonNull
	public final TextView tvSubTitle;

	@NonNull
	public final RTextView tvTransform;

	@NonNull
	public final TextView tvX1;

	@NonNull
	public final TextView tvX1Unit;

	@NonNull
	public final TextView tvX1Value;

	@NonNull
	public final TextView tvX2;

	@NonNull
	public final TextView tvX2Unit;

	@NonNull
	public final TextView tvX2Value;

	@NonNull
	public final TextView tvY1;

	@NonNull
	public final TextView tvY1Unit;

	@NonNull
	public final TextView tvY1Value;

	@NonNull
	public final TextView tvY2;

	@NonNull
	public final TextView tvY2Unit;

	@NonNull
	public final TextView tvY2Value;

	/**
	 * Private, so instances come only from bind, which has already checked every argument for null
	 * before calling here.
	 */
	private FragmentFittingParamInputBinding(@NonNull ConstraintLayout rootView, @NonNull View bgLeft,
			@NonNull View bgRight, @NonNull View dividerLeft, @NonNull View dividerRight,
			@NonNull Guideline guideline, @NonNull ImageView ivFitting, @NonNull LottieAnimationView lottieView,
			@NonNull TextView tvMainTitle, @NonNull TextView tvStemParam, @NonNull TextView tvSubTitle,
			@NonNull RTextView tvTransform, @NonNull TextView tvX1, @NonNull TextView tvX1Unit,
			@NonNull TextView tvX1Value, @NonNull TextView tvX2, @NonNull TextView tvX2Unit,
			@NonNull TextView tvX2Value, @NonNull TextView tvY1, @NonNull TextView tvY1Unit,
			@NonNull TextView tvY1Value, @NonNull TextView tvY2, @NonNull TextView tvY2Unit,
			@NonNull TextView tvY2Value) {
		this.rootView = rootView;
		this.bgLeft = bgLeft;
		this.bgRight = bgRight;
		this.dividerLeft = dividerLeft;
		this.dividerRight = dividerRight;
		this.guideline = guideline;
		this.ivFitting = ivFitting;
		this.lottieView = lottieView;
		this.tvMainTitle = tvMainTitle;
		this.tvStemParam = tvStemParam;
		this.tvSubTitle = tvSubTitle;
		this.tvTransform = tvTransform;
		this.tvX1 = tvX1;
		this.tvX1Unit = tvX1Unit;
		this.tvX1Value = tvX1Value;
		this.tvX2 = tvX2;
		this.tvX2Unit = tvX2Unit;
		this.tvX2Value = tvX2Value;
		this.tvY1 = tvY1;
		this.tvY1Unit = tvY1Unit;
		this.tvY1Value = tvY1Value;
		this.tvY2 = tvY2;
		this.tvY2Unit = tvY2Unit;
		this.tvY2Value = tvY2Value;
	}

	/**
	 * Returns the very view passed to bind, cast to ConstraintLayout, not a copy or a wrapper.
	 */
	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * Passes a null parent and false, so the root is attached nowhere and gets no layout params
	 * from a container; the caller must add getRoot() to a parent itself.
	 */
	@NonNull
	public static FragmentFittingParamInputBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Always inflates with attachToParent false, so the inflater returns the layout's own root
	 * rather than the parent and uses parent, when given, only for layout params. Attaching is
	 * then done by hand with addView, which means a true attachToParent needs a non-null parent.
	 */
	@NonNull
	public static FragmentFittingParamInputBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_fitting_param_input, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Each step stores the id it is about to look up, then leaves the labeled block on a null
	 * result. Because id is changed only just before a lookup, after a break it still names the
	 * view that was missing. Lookups run in a fixed order, so when several views are absent only
	 * the first in that order is reported. Each result is assigned to a typed local, so a view
	 * with the right id but another class fails with ClassCastException rather than with this
	 * block's message.
	 */
	@NonNull
	public static FragmentFittingParamInputBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.bg_left;
			View bgLeft = ViewBindings.findChildViewById(rootView, id);
			if (bgLeft == null) {
				break missingId;
			}

			id = R.id.bg_right;
			View bgRight = ViewBindings.findChildViewById(rootView, id);
			if (bgRight == null) {
				break missingId;
			}

			id = R.id.divider_left;
			View dividerLeft = ViewBindings.findChildViewById(rootView, id);
			if (dividerLeft == null) {
				break missingId;
			}

			id = R.id.divider_right;
			View dividerRight = ViewBindings.findChildViewById(rootView, id);
			if (dividerRight == null) {
				break missingId;
			}

			id = R.id.guideline;
			Guideline guideline = ViewBindings.findChildViewById(rootView, id);
			if (guideline == null) {
				break missingId;
			}

			id = R.id.iv_fitting;
			ImageView ivFitting = ViewBindings.findChildViewById(rootView, id);
			if (ivFitting == null) {
				break missingId;
			}

			id = R.id.lottie_view;
			LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
			if (lottieView == null) {
				break missingId;
			}

			id = R.id.tv_main_title;
			TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvMainTitle == null) {
				break missingId;
			}

			id = R.id.tv_stem_param;
			TextView tvStemParam = ViewBindings.findChildViewById(rootView, id);
			if (tvStemParam == null) {
				break missingId;
			}

			id = R.id.tv_sub_title;
			TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvSubTitle == null) {
				break missingId;
			}

			id = R.id.tv_transform;
			RTextView tvTransform = ViewBindings.findChildViewById(rootView, id);
			if (tvTransform == null) {
				break missingId;
			}

			id = R.id.tv_x1;
			TextView tvX1 = ViewBindings.findChildViewById(rootView, id);
			if (tvX1 == null) {
				break missingId;
			}

			id = R.id.tv_x1_unit;
			TextView tvX1Unit = ViewBindings.findChildViewById(rootView, id);
			if (tvX1Unit == null) {
				break missingId;
			}

			id = R.id.tv_x1_value;
			TextView tvX1Value = ViewBindings.findChildViewById(rootView, id);
			if (tvX1Value == null) {
				break missingId;
			}

			id = R.id.tv_x2;
			TextView tvX2 = ViewBindings.findChildViewById(rootView, id);
			if (tvX2 == null) {
				break missingId;
			}

			id = R.id.tv_x2_unit;
			TextView tvX2Unit = ViewBindings.findChildViewById(rootView, id);
			if (tvX2Unit == null) {
				break missingId;
			}

			id = R.id.tv_x2_value;
			TextView tvX2Value = ViewBindings.findChildViewById(rootView, id);
			if (tvX2Value == null) {
				break missingId;
			}

			id = R.id.tv_y1;
			TextView tvY1 = ViewBindings.findChildViewById(rootView, id);
			if (tvY1 == null) {
				break missingId;
			}

			id = R.id.tv_y1_unit;
			TextView tvY1Unit = ViewBindings.findChildViewById(rootView, id);
			if (tvY1Unit == null) {
				break missingId;
			}

			id = R.id.tv_y1_value;
			TextView tvY1Value = ViewBindings.findChildViewById(rootView, id);
			if (tvY1Value == null) {
				break missingId;
			}

			id = R.id.tv_y2;
			TextView tvY2 = ViewBindings.findChildViewById(rootView, id);
			if (tvY2 == null) {
				break missingId;
			}

			id = R.id.tv_y2_unit;
			TextView tvY2Unit = ViewBindings.findChildViewById(rootView, id);
			if (tvY2Unit == null) {
				break missingId;
			}

			id = R.id.tv_y2_value;
			TextView tvY2Value = ViewBindings.findChildViewById(rootView, id);
			if (tvY2Value == null) {
				break missingId;
			}

			// The root is cast only here, after all lookups, so a missing child is reported before
			// a root of the wrong type would be.
			return new FragmentFittingParamInputBinding((ConstraintLayout) rootView, bgLeft, bgRight, dividerLeft,
					dividerRight, guideline, ivFitting, lottieView, tvMainTitle, tvStemParam, tvSubTitle, tvTransform,
					tvX1, tvX1Unit, tvX1Value, tvX2, tvX2Unit, tvX2Value, tvY1, tvY1Unit, tvY1Value, tvY2, tvY2Unit,
					tvY2Value);
		}
		// Reached only through a break. For example, if bg_left and bg_right resolve but
		// divider_left does not, id still holds R.id.divider_left and the message ends with that
		// id's full resource name.
		String missingId = rootView.getResources().getResourceName(id);
		// Throwing instead of returning null keeps the @NonNull promise on every field and on
		// bind's result.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
