/*
 * Shows the courses the user owns, newest first, with an empty placeholder and a shortcut to
 * course creation. On every resume, loadData reads the owner's courses from FileStorage on an IO
 * thread and hands the list to the main thread. The main thread then switches between the empty
 * view and the list. Each load's subscription goes into one CompositeDisposable, which is disposed
 * when the activity is destroyed.
 */
package com.quarovik.oblebex.core.ui.page

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.quarovik.oblebex.core.databinding.ActivityMyCoursesBinding
import com.quarovik.oblebex.core.model.CourseModel
import com.quarovik.oblebex.core.ui.BaseActivity
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.adapter.CoursesAdapter
import com.quarovik.oblebex.core.utils.course.FileStorage

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class MyCoursesActivity : BaseActivity() {

    private lateinit var binding: ActivityMyCoursesBinding
    /**
     * Collects every loadData subscription so that onDestroy can cancel any read still running.
     */
    private val disposables = CompositeDisposable()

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
     * Reloading here, not in onCreate, makes a course added in CreateCoursesActivity appear on
     * returning to this screen.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    fun loadData() {
        Observable.create<ArrayList<CourseModel>> {
            val courseList = ArrayList<CourseModel>()
            // A null result from storage leaves the list empty, so the empty view is shown instead
            // of an error.
            FileStorage().readForOwnerCourses(context = this)?.let { c ->
                courseList.addAll(c.course)
            }
            it.onNext(courseList)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isEmpty()) {
                        binding.emptyView.visibility = View.VISIBLE
                        binding.rvCourses.visibility = View.GONE
                    } else {
                        binding.emptyView.visibility = View.GONE
                        binding.rvCourses.visibility = View.VISIBLE
                        // Sorts newest first by timestamp milliseconds; with two or more courses,
                        // each one must have a non-null timestamp.
                        if (it.size > 1) {
                            it.sortByDescending { course -> course.timestamp!!.time }
                        }
                        // A new adapter and layout manager are built on every resume instead of
                        // updating the existing adapter.
                        val coursesAdapter = CoursesAdapter(this, it)
                        binding.rvCourses.layoutManager = LinearLayoutManager(this)
                        binding.rvCourses.adapter = coursesAdapter
                    }
                }, {
                    Log.d("TrainCoursesFragment", "load courses error, ${it.message}")
                }
            ).also { disposables.add(it) }
    }

    override fun onDestroy() {
        // Disposed before super so a pending read can't touch the binding after teardown.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
