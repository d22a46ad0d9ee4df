/*
 * Lists the owner's saved courses, or shows an empty view when there are none. The toolbar's home
 * button closes the screen, and a button opens course creation. Data is reloaded on every
 * onResume, so a course created in the started activity appears on return. Storage is read on the
 * io scheduler and results are applied on the main thread. Each subscription is kept in a
 * CompositeDisposable that is disposed in onDestroy.
 */
package com.raldarex.chengdian.core.ui.page

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ui.BaseActivity
import com.raldarex.chengdian.core.databinding.ActivityMyCoursesBinding
import com.raldarex.chengdian.core.model.CourseModel
import com.raldarex.chengdian.core.ui.components.adapter.CoursesAdapter
import com.raldarex.chengdian.core.utils.course.FileStorage
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class MyCoursesActivity: BaseActivity() {
    private lateinit var binding: ActivityMyCoursesBinding
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyCoursesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbarTitle.text = getString(R.string.my_train)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true);

        binding.tvCreateNow.setOnClickListener {
            startActivity(Intent(this, CreateCoursesActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    fun loadData() {
        // Emits one list per load: the owner's courses read from storage, or an empty list when
        // the read returns null.
        Observable.create<ArrayList<CourseModel>> { emitter ->
            val list = ArrayList<CourseModel>()
            val courseGroup = FileStorage().readForOwnerCourses(this)
            courseGroup?.let { courseGroup ->
                list.addAll(courseGroup.course)
                emitter.onNext(list)
            } ?: emitter.onNext(list)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { list ->
                if (list.isEmpty()) {
                    // With no courses, only the empty view is shown.
                    binding.emptyView.visibility = View.VISIBLE
                    binding.rvCourses.visibility = View.GONE
                } else {
                    binding.emptyView.visibility = View.GONE
                    binding.rvCourses.visibility = View.VISIBLE
                    if (list.size > 1) {
                        // Courses are ordered newest first by their timestamp in milliseconds.
                        // Sorting is skipped for a single item.
                        list.sortByDescending { it.timestamp?.time!! }
                    }
                    // The layout manager and adapter are rebuilt on every load, so each resume
                    // binds a fresh adapter to the newly read list.
                    binding.rvCourses.layoutManager = LinearLayoutManager(this)
                    val adapter = CoursesAdapter(this, list)
                    binding.rvCourses.adapter = adapter
                }
            }, { ex -> Log.d("TrainCoursesFragment", "load courses error, ${ex.message}") })
            .also { disposables.add(it) }
    }

    override fun onDestroy() {
        // Disposing before super stops a pending load from touching the binding after the activity
        // is destroyed.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            // Home finishes the activity, and the item is still passed on to super.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
