/*
 * Shows the training home screen: an editable FTP power value with a seek bar, buttons that open
 * the course screens, and a list of official courses. The FTP value is read from FileStorage into
 * the activity-scoped TrainHomeViewModel. Its observable ftpProgress then drives both the label
 * and the seek bar. Seek bar moves push the value back into the view model and CourseHomeManager,
 * and releasing the bar saves it. Courses are read from storage on an IO thread at every resume
 * and bound to the RecyclerView on the main thread.
 */
package com.raldarex.chengdian.ui.page.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.raldarex.chengdian.R
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.databinding.TrainCoursesFragmentBinding
import com.raldarex.chengdian.helpers.ScreenUtil
import com.raldarex.chengdian.ui.base.adapter.CoursesAdapter
import com.raldarex.chengdian.ui.dialog.EditTrainInfoFragment
import com.raldarex.chengdian.ui.model.CourseHomeManager
import com.raldarex.chengdian.ui.model.FileStorage
import com.raldarex.chengdian.ui.page.CreateCoursesActivity
import com.raldarex.chengdian.ui.page.MyCoursesActivity
import com.raldarex.chengdian.ui.viewmodel.TrainHomeViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import kotlin.jvm.JvmStatic

class TrainCoursesFragment: Fragment() {
    private val TAG = javaClass.simpleName

    /**
     * Scoped to the activity, so the edit dialog and other fragments of that activity share this
     * instance. Lazy, so requireActivity runs only on first use, after the fragment is attached.
     */
    private val mViewModel by lazy {
        val factory = ViewModelProvider.NewInstanceFactory()
        ViewModelProvider(requireActivity(), factory).get(TrainHomeViewModel::class.java)
    }

    private lateinit var mBinding: TrainCoursesFragmentBinding

    companion object {
        @JvmStatic
        fun newInstance():TrainCoursesFragment{
            return TrainCoursesFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dataBing = DataBindingUtil.inflate<TrainCoursesFragmentBinding>(
            inflater,
            R.layout.train_courses_fragment,
            container,
            false
        )
        dataBing.lifecycleOwner = requireActivity()
        mBinding = dataBing
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInit(savedInstanceState)
    }

    private fun onInit(savedInstanceState: Bundle?) {
        context?.also { 
            // Bounds must be set because setCompoundDrawables draws the drawable at its current
            // bounds, here 11dp by 14dp. The `!!` throws if the resource cannot be loaded.
            val drawable = ContextCompat.getDrawable(it, R.mipmap.icon_edit)!!
            drawable.setBounds(0, 0, ScreenUtil.dp2px(it, 11F), ScreenUtil.dp2px(it, 14F))
            mBinding.tvFtp.setCompoundDrawables(null, null, drawable, null)
        }

        mBinding.tvMyCourses.setOnClickListener(debounce(500L) {
            startActivity(Intent(requireActivity(), MyCoursesActivity::class.java))
        })

        mBinding.tvCreateCourses.setOnClickListener(debounce(500L) {
            startActivity(Intent(requireActivity(), CreateCoursesActivity::class.java))
        })

        // Tied to the view lifecycle, so updates stop once the view is destroyed. An update sets
        // both the "NNNW" label (for example 250 gives "250W") and the seek bar position.
        mViewModel.ftpProgress.observe(viewLifecycleOwner, Observer<Int> {
            mBinding.tvFtp.text = "${it}W"
            mBinding.seekFtp.progress = it
        })
        // Seeds the view model with the stored power, so the label and bar show it as soon as the
        // view appears.
        mViewModel.updateFTP(FileStorage().readForPower(requireContext()))
        mBinding.tvFtp.setOnClickListener(debounce(500L) {
            val power = FileStorage().readForPower(requireContext())
            // The dialog receives the shared view model, so a value edited there reaches the label
            // and bar through ftpProgress.
            EditTrainInfoFragment(requireContext(), power, mViewModel).show()
        })

        mBinding.seekFtp.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Runs for programmatic changes too, since fromUser is ignored. A value set by the
                // observer is therefore also pushed to CourseHomeManager.
                mViewModel.updateFTP(progress)
                CourseHomeManager.setFtp(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Persists only when the user releases the bar, not on every intermediate step.
                CourseHomeManager.saveFTP(requireContext())
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume lets courses changed in the other activities show up when the
        // user returns.
        loadCourse()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mViewModel.clear()
    }

    private fun loadCourse() {
        // Emits one list, which is empty when no official courses are stored. An exception thrown
        // while reading goes to the error callback below.
        Observable.create<ArrayList<Any>> {
            val dataList = ArrayList<Any>()
            FileStorage().readForOfficialCourses(requireContext())?.let {
                dataList.addAll(it.course)
            }
            it.onNext(dataList)
        }.
        subscribeOn(Schedulers.io()).
        observeOn(AndroidSchedulers.mainThread())
            .subscribe({dataList ->
                val adapter = CoursesAdapter(requireContext(), dataList, true)
                // Each load builds a new layout manager and adapter rather than updating the
                // existing ones.
                mBinding.rvCourses.layoutManager = LinearLayoutManager(requireContext())
                mBinding.rvCourses.adapter = adapter
         }, {throwable ->
                Log.d("TrainCoursesFragment", "load courses error, ${throwable.message}")
        })
    }
}
