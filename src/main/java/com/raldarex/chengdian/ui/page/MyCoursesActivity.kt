/*
 * Shows the user's own stored courses. Each time the screen resumes, it reads the courses on an IO
 * thread. Back on the main thread it shows either the empty view or a list sorted newest first.
 * The current subscription is kept in loadDisposable, so a reload or a pause cancels a read that
 * is still running before its result can reach the views.
 */
package com.raldarex.chengdian.ui.page

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.common.ui.activity.BaseActivity
import com.raldarex.chengdian.databinding.ActivityMyCoursesBinding
import com.raldarex.chengdian.ui.base.adapter.CoursesAdapter
import com.raldarex.chengdian.ui.model.CourseModel
import com.raldarex.chengdian.ui.model.FileStorage
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MyCoursesActivity : BaseActivity() {

	private lateinit var binding: ActivityMyCoursesBinding

	/**
	 * Holds the read that is running, if any. It is disposed before each new load and on pause, so
	 * at most one load can update the views.
	 */
	private var loadDisposable: Disposable? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityMyCoursesBinding.inflate(layoutInflater)
		setContentView(binding.root)
		binding.toolbarTitle.text = getString(R.string.my_train)
		setSupportActionBar(binding.toolbar)
		supportActionBar?.setDisplayShowTitleEnabled(false)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setHomeButtonEnabled(true)

		binding.tvCreateNow.setOnClickListener {
			startActivity(Intent(this, CreateCoursesActivity::class.java))
		}
	}

	/**
	 * This reloads on every resume, so coming back from CreateCoursesActivity shows a course that
	 * was just created.
	 */
	override fun onResume() {
		super.onResume()
		loadData()
	}

	override fun onPause() {
		// Disposing before super.onPause stops a read that has not finished from delivering into
		// the views while the screen is paused.
		loadDisposable?.dispose()
		super.onPause()
	}

	fun loadData() {
		loadDisposable?.dispose()
		loadDisposable = Observable.create<ArrayList<CourseModel>> {
			val courses: ArrayList<CourseModel> = arrayListOf()
			// When this returns null, courses stays empty and the subscriber shows the empty view.
			// The emitter sends exactly one onNext and never completes.
			val data = FileStorage().readForOwnerCourses(this)
			data?.let { courses.addAll(it.course) }
			it.onNext(courses)
		}
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ items ->
				if (items.isEmpty()) {
					binding.emptyView.visibility = View.VISIBLE
					binding.rvCourses.visibility = View.GONE
				} else {
					binding.emptyView.visibility = View.GONE
					binding.rvCourses.visibility = View.VISIBLE
					// The list is sorted in descending order of timestamp milliseconds. For
					// example, times 1000 and 3000 end up as 3000 then 1000. A single course skips
					// the sort.
					if (items.size > 1) {
						items.sortByDescending { course ->
							course.timestamp!!.time
						}
					}
					// Every load builds a new adapter and layout manager, which replace the
					// previous list as a whole.
					val adapter = CoursesAdapter(this, items)
					binding.rvCourses.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
					binding.rvCourses.adapter = adapter
				}
			}, { error ->
				Log.d("TrainCoursesFragment", "load courses error, ${error.message}")
			})

	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			finish()
		}
		return super.onOptionsItemSelected(item)
	}
}
