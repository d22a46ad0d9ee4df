/*
 * Holds typed references to the views of the fragment_fitting_transform_report layout. Two of its
 * members are nested bindings built over the views found at fitting_report and param_report, so
 * callers reach the views inside those through them. The inflate overloads create the tree and
 * pass it to bind, which looks up each view by id in a fixed order and throws on the first one
 * missing.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;
import com.raldarex.chengdian.core.ui.widgets.RTextView;

public final class FragmentFittingTransformReportBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	/**
	 * Not a View but a binding built over the view at R.id.fitting_report; the views inside it are
	 * reached through this object.
	 */
	@NonNull
	public final LayoutFittingParamReportBinding fittingReport;

	@NonNull
	public final Guideline guideline;

	@NonNull
	public final ImageView ivSlide;

	@NonNull
	public final LayoutT7ParamReportBinding paramReport;

	@NonNull
	public final LinearLayout reportContainer;

	@NonNull
	public final RTextView tvRetransform;

	@NonNull
	public final RTextView tvSaveAlbum;

	@NonNull
	public final TextView tvStemParam;

	/**
	 * Private, so the only path here is bind after every lookup has succeeded.
	 */
	private FragmentFittingTransformReportBinding(@NonNull ConstraintLayout rootView,
			@NonNull LayoutFittingParamReportBinding fittingReport, @NonNull Guideline guideline,
			@NonNull ImageView ivSlide, @NonNull LayoutT7ParamReportBinding paramReport,
			@NonNull LinearLayout reportContainer, @NonNull RTextView tvRetransform, @NonNull RTextView tvSaveAlbum,
			@NonNull TextView tvStemParam) {
		this.rootView = rootView;
		this.fittingReport = fittingReport;
		this.guideline = guideline;
		this.ivSlide = ivSlide;
		this.paramReport = paramReport;
		this.reportContainer = reportContainer;
		this.tvRetransform = tvRetransform;
		this.tvSaveAlbum = tvSaveAlbum;
		this.tvStemParam = tvStemParam;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentFittingTransformReportBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Inflates with attachToParent false and calls addView itself, so a true attachToParent needs
	 * a non-null parent.
	 */
	@NonNull
	public static FragmentFittingTransformReportBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_fitting_transform_report, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Runs the same labeled-block lookup as its sibling bindings: id is set before each search, so
	 * after a break it names the first missing view.
	 */
	@NonNull
	public static FragmentFittingTransformReportBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.fitting_report;
			View fittingReport = ViewBindings.findChildViewById(rootView, id);
			if (fittingReport == null) {
				break missingId;
			}
			// The nested binding is built as soon as its container is found, before the later
			// lookups. Any exception it throws propagates from here unchanged, and the remaining
			// views of this layout are not checked.
			LayoutFittingParamReportBinding binding_fittingReport = LayoutFittingParamReportBinding.bind(fittingReport);

			id = R.id.guideline;
			Guideline guideline = ViewBindings.findChildViewById(rootView, id);
			if (guideline == null) {
				break missingId;
			}

			id = R.id.iv_slide;
			ImageView ivSlide = ViewBindings.findChildViewById(rootView, id);
			if (ivSlide == null) {
				break missingId;
			}

			id = R.id.param_report;
			View paramReport = ViewBindings.findChildViewById(rootView, id);
			if (paramReport == null) {
				break missingId;
			}
			// Same timing as fittingReport: built right after its container is found, ahead of
			// report_container and the rest.
			LayoutT7ParamReportBinding binding_paramReport = LayoutT7ParamReportBinding.bind(paramReport);

			id = R.id.report_container;
			LinearLayout reportContainer = ViewBindings.findChildViewById(rootView, id);
			if (reportContainer == null) {
				break missingId;
			}

			id = R.id.tv_retransform;
			RTextView tvRetransform = ViewBindings.findChildViewById(rootView, id);
			if (tvRetransform == null) {
				break missingId;
			}

			id = R.id.tv_save_album;
			RTextView tvSaveAlbum = ViewBindings.findChildViewById(rootView, id);
			if (tvSaveAlbum == null) {
				break missingId;
			}

			id = R.id.tv_stem_param;
			TextView tvStemParam = ViewBindings.findChildViewById(rootView, id);
			if (tvStemParam == null) {
				break missingId;
			}

			// The root is cast only after all lookups, so a missing view is reported before a root
			// of the wrong type.
			return new FragmentFittingTransformReportBinding((ConstraintLayout) rootView, binding_fittingReport,
					guideline, ivSlide, binding_paramReport, reportContainer, tvRetransform, tvSaveAlbum, tvStemParam);
		}
		// Reached only through a break, with id still holding the view that was not found.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
