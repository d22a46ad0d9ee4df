/*
 * Shows a training home screen with an editable FTP power value, links to two course screens and a
 * list of official courses. The FTP value goes through the activity-scoped TrainHomeViewModel: the
 * stored power is pushed in when the view is set up, and every seek bar change is pushed in and
 * copied to CourseHomeManager.ftp. The ftpProgress observer then writes the value back to both the
 * label and the seek bar. Courses are re-read on every resume, and the view model is cleared
 * whenever the view is destroyed.
 */
package com.quarovik.oblebex.core.ui.page.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.databinding.TrainCoursesFragmentBinding
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.model.CourseModel
import com.quarovik.oblebex.core.ui.components.adapter.CoursesAdapter
import com.quarovik.oblebex.core.ui.dialog.EditTrainInfoFragment
import com.quarovik.oblebex.core.ui.page.CreateCoursesActivity
import com.quarovik.oblebex.core.ui.page.MyCoursesActivity
import com.quarovik.oblebex.core.utils.ScreenUtil
import com.quarovik.oblebex.core.utils.course.CourseHomeManager
import com.quarovik.oblebex.core.utils.course.FileStorage
import com.quarovik.oblebex.core.viewmodel.TrainHomeViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class TrainCoursesFragment : Fragment() {

    private val TAG = javaClass.simpleName

    private lateinit var mBinding: TrainCoursesFragmentBinding
    /**
     * Scoped to the hosting activity, so any other fragment of that activity asking for this type
     * gets the same instance and sees the same FTP value.
     */
    private val mViewModel: TrainHomeViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())
            .get(TrainHomeViewModel::class.java)
    }

    companion object {
        @JvmStatic
        fun newInstance(): TrainCoursesFragment {
            return TrainCoursesFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = TrainCoursesFragmentBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInit(savedInstanceState)
    }

    private fun onInit(savedInstanceState: Bundle?) {
        context?.let {
            // The non-null assertion throws if the resource cannot be loaded. setCompoundDrawables
            // uses the drawable's own bounds, so they are set here to 11x14 dp.
            val drawable = ContextCompat.getDrawable(it, R.mipmap.icon_edit)!!
            drawable.setBounds(0, 0, ScreenUtil.dp2px(it, 11f), ScreenUtil.dp2px(it, 14f))
            mBinding.tvFtp.setCompoundDrawables(null, null, drawable, null)
        }

        mBinding.tvMyCourses.setOnClickListener(debounce(500L) {
            startActivity(Intent(requireActivity(), MyCoursesActivity::class.java))
        })

        mBinding.tvCreateCourses.setOnClickListener(debounce(500L) {
            val intent = Intent(requireActivity(), CreateCoursesActivity::class.java)
            startActivity(intent)
        })

        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // re-added when the view is recreated. For example, a value of 200 shows as "200W".
        mViewModel.ftpProgress.observe(viewLifecycleOwner) {
            mBinding.tvFtp.text = it.toString() + "W"
            mBinding.seekFtp.progress = it
        }
        // Seeds the view model from storage, so the label and the seek bar start at the saved
        // power.
        mViewModel.updateFTP(FileStorage().readForPower(requireContext()))
        mBinding.tvFtp.setOnClickListener(
            debounce(500L) {
                val context = requireContext()
                // Storage is read on each click, so the dialog gets the last saved value rather
                // than an unsaved drag position.
                val power = FileStorage().readForPower(requireContext())
                EditTrainInfoFragment(context, power, mViewModel)
                    .show()
            }
        )

        mBinding.seekFtp.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener{
                // fromUser is not checked, so progress set by the observer also updates the view
                // model and CourseHomeManager.ftp.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    mViewModel.updateFTP(progress)
                    CourseHomeManager.ftp = progress.toDouble()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // Saving happens only when the finger is lifted, not at every step of a drag.
                    CourseHomeManager.saveFTP(requireContext())
                }
            }
                )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list is rebuilt each time the fragment comes back to the
        // foreground.
        loadCourse()
    }

    // Reads the stored official courses on the io thread and shows them on the main thread
    private fun loadCourse() {
        Observable.create<ArrayList<CourseModel>> {
            val courses = ArrayList<CourseModel>()
            // A null result from storage leaves the list empty. Exactly one list is emitted, and
            // the stream is never completed.
            FileStorage().readForOfficialCourses(requireContext())?.let {
                courses.addAll(it.course)
            }
            it.onNext(courses)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // A new adapter and layout manager replace the previous ones on every load.
                val adapter = CoursesAdapter(requireContext(), it, true)
                mBinding.rvCourses.layoutManager = LinearLayoutManager(requireContext())
                mBinding.rvCourses.adapter = adapter
            }, {
                // Errors are only logged, and the list keeps whatever it showed before.
                Log.d("TrainCoursesFragment", "load courses error, ${it.message}")
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs each time the view is destroyed, while the activity-scoped view model itself
        // outlives the view.
        mViewModel.clear()
    }

}
