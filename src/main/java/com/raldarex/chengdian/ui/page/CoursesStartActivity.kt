/*
 * Shows a running training course and reacts to its events. onCreate binds the layout, hands this
 * screen's ViewModel and a callback to CourseStartModel, and then starts the course. Cadence,
 * speed and balance arrive as ViewModel LiveData. Power, timing, pause, Bluetooth loss and course
 * end arrive through the callback, and most of these switch to the UI thread with runOnUiThread.
 * The hasAbnormal flag, shared by the settings button and the callback, records whether a pause or
 * Bluetooth overlay is showing. When the course ends, the summary view is saved as a JPEG in the
 * cache directory and its path and totals are sent to CoursesResultActivity.
 */
package com.raldarex.chengdian.ui.page

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.lifecycle.ViewModelProvider
import com.raldarex.chengdian.R
import com.raldarex.chengdian.base.utils.visible
import com.raldarex.chengdian.common.ext.ensureParentDirs
import com.raldarex.chengdian.common.ui.activity.BaseActivity
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.databinding.ActCourseStartLayoutBinding
import com.raldarex.chengdian.extensions.ResUtil
import com.raldarex.chengdian.helpers.DateUtil
import com.raldarex.chengdian.helpers.LogHelper
import com.raldarex.chengdian.helpers.ScreenUtil
import com.raldarex.chengdian.ui.model.CourseContent
import com.raldarex.chengdian.ui.model.CourseResult
import com.raldarex.chengdian.ui.model.CourseStartModel
import com.raldarex.chengdian.ui.viewmodel.TrainStartViewModel
import com.tlz.livedatabase.observeNotNull
import java.io.File
import java.io.FileOutputStream

class CoursesStartActivity : BaseActivity() {
    /**
     * Set while an overlay is shown. addAbnormalView returns early while it is true, and the
     * settings button uses it to choose between pausing and ending the course.
     */
    private var hasAbnormal = false
    private lateinit var binding: ActCourseStartLayoutBinding

    /**
     * Created lazily with NewInstanceFactory, so TrainStartViewModel needs a no-argument
     * constructor. It is first used when it is handed to CourseStartModel in onCreate, and it is
     * cleared in onDestroy.
     */
    private val mViewModel: TrainStartViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(TrainStartViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtil.adapterScreen(this, 360, false)

        binding = ActCourseStartLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbarTitle.text = CourseStartModel.courseModel.name

        // The left/right balance panel is shown only for device id 501.
        if (BLEManager.deviceTypeInfo?.deviceId == 501) {
            binding.viewBluetoothLeftRight.visible()
        }
        // The !! throws if totalTimes is null, and that happens before the course starts.
        binding.tvRemainTime.text =
            DateUtil.formatSecToMMSS(CourseStartModel.courseModel.totalTimes!!)
        binding.trainSummaryView.setCourseModel(CourseStartModel.courseModel)
        // The ViewModel and the callback are registered before startCourse, so they are already in
        // place when the course begins sending updates.
        CourseStartModel.setTrainViewModel(mViewModel)
        courseCallBack()

        //开始课程
        CourseStartModel.startCourse(this)

        //设置ftp
        binding.dashboardView.setTargetPower(CourseStartModel.ftp)

        // This button is hidden while a reconnect is in progress and shown again when reconnecting
        // fails. Because onKeyDown swallows the back key, this button is a way to leave
        // mid-course.
        binding.btnBluetoothBack.setOnClickListener {
            finish()
        }

        // The first press shows the power overlay and sets hasAbnormal. A press while any overlay
        // is showing ends the course through CourseStartModel.courseOver.
        binding.btnSetting.setOnClickListener {
            if (!hasAbnormal) {
                addAbnormalView(false)
            } else {
                CourseStartModel.courseOver()
            }
        }
        mViewModel.cdc.observeNotNull(this) {
            binding.textViewRpm.text = it.toString()
        }

        mViewModel.speed.observeNotNull(this) {
            binding.textViewSpeed.text = it.toString()
        }

        // A left share of 40 shows "40/60". The value -1 means there is no balance reading and
        // shows "--".
        mViewModel.leftBalancePower.observeNotNull(this) {
            if (it != -1) {
                val leftRight = 100 - it!!
                binding.textViewLeftRight.text = "$it/$leftRight"
            } else {
                binding.textViewLeftRight.text = "--"
            }
        }
    }

    /**
     * The back key returns false without calling super, so the activity's default back handling
     * does not run on this path.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            false
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Does nothing while an overlay is already shown. Otherwise it zeroes the dashboard power and
     * switches the button to the stop icon. When isBlueTooth is true it shows the Bluetooth
     * overlay with a spinning image and hides its back button; when false it shows the power
     * overlay.
     */
    fun addAbnormalView(isBlueTooth: Boolean) {
        if (hasAbnormal) {
            return
        }

        binding.dashboardView.setPower(0f)
        binding.btnSetting.setImageResource(R.mipmap.course_stop)
        hasAbnormal = true
        if (isBlueTooth) {
            binding.viewAbnormalBluetooth.visibility = View.VISIBLE
            binding.btnBluetoothBack.visibility = View.GONE

            // Makes one full turn about the image centre every 1000 ms at constant linear speed,
            // repeated 10000 times, which is about 10000 seconds of spinning.
            val mfTop = RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            mfTop.repeatCount = 10000
            mfTop.duration = 1000
            mfTop.interpolator = LinearInterpolator()
            binding.linkImageLoading.animation = mfTop
        } else {
            binding.viewAbnormalPower.visibility = View.VISIBLE
        }
    }

    /**
     * Clears the flag and restores the start icon every time it is called, but hides only the
     * overlay of the given kind.
     */
    fun disAbnormalView(isBlueTooth: Boolean) {
        hasAbnormal = false
        binding.btnSetting.setImageResource(R.mipmap.course_start)
        if (isBlueTooth) {
            binding.viewAbnormalBluetooth.visibility = View.GONE
            binding.linkImageLoading.animation = null
        } else {
            binding.viewAbnormalPower.visibility = View.GONE
        }
    }

    private fun courseCallBack() {
        CourseStartModel.setCallback(object : CourseStartModel.Callback {
            // Unlike most of the other callbacks, this one sets the text without runOnUiThread, on
            // whatever thread calls it.
            override fun leftBalancePower(left: Int) {
                if (left != -1) {
                    val leftRight = 100 - left
                    binding.textViewLeftRight.text = "$left/$leftRight"
                } else {
                    binding.textViewLeftRight.text = "--"
                }
            }

            override fun power(power: Int) {
                runOnUiThread {
                    // Any non-zero power while the flag is set hides the power overlay and clears
                    // the flag.
                    if (power != 0 && hasAbnormal) {
                        disAbnormalView(false)
                    }
                    binding.message.text = power.toString()
                    binding.dashboardView.setPower(power)
                }
            }

            override fun blutoothDisConnected() {
                runOnUiThread {
                    // Clears the flag and the power overlay first, because addAbnormalView would
                    // return early while the flag is set. This lets the Bluetooth overlay replace
                    // a pause overlay.
                    disAbnormalView(false)
                    addAbnormalView(true)
                }
            }

            override fun blutoothReConnected() {
                runOnUiThread {
                    disAbnormalView(true)
                }
            }

            // Leaves the overlay and hasAbnormal in place, but swaps in the failure text, removes
            // the spinner and shows the back button again.
            override fun blutoothReConnectedFail() {
                runOnUiThread {
                    binding.linkBluetooth.text =
                        ResUtil.getString(com.raldarex.chengdian.base.R.string.reconnect_fail)
                    binding.btnBluetoothBack.visibility = View.VISIBLE
                    binding.linkImageLoading.visibility = View.GONE
                    binding.linkImageLoading.animation = null
                }
            }

            override fun courseSuspend() {
                runOnUiThread {
                    addAbnormalView(false)
                }
            }

            override fun courseReStart() {
                runOnUiThread {
                    disAbnormalView(false)
                }
            }

            // Updates the progress view on the caller's thread, without runOnUiThread.
            override fun courseHandoff(items: List<CourseContent>) {
                binding.trainProgressView.setCourseContents(items, CourseStartModel.courseModel)
            }

            override fun courseExecute(
                targetPower: Int,
                power: Int,
                cdc: Int,
                leftPower: Int,
                speed: Int,
                executeTimes: Int,
                executeCurrentTimes: Int,
                timeRemainingTotal: Int,
                timeRemaining: Int
            ) {
                // tvRemainTime shows the remaining seconds of the whole course. The progress view
                // gets the current segment's elapsed and remaining time together with the live
                // power.
                runOnUiThread {
                    binding.valueTarget.text = "${targetPower}W"

                    binding.dashboardView.setTargetPower(targetPower)
                    //在这里做了进度处理
                    binding.tvRemainTime.text = DateUtil.formatSecToMMSS(timeRemainingTotal)
                    binding.trainProgressView.updateTrainTime(executeCurrentTimes, timeRemaining, power)
                    binding.trainSummaryView.setCourseModel(CourseStartModel.courseModel)
                    binding.trainSummaryView.updateTrainInfo(power, executeTimes)
                }
            }

            override fun courseOver(
                executeTimes: Int,
                averagePower: Int,
                averageCdc: Int,
                offsetCurrentTimes: Int,
                offsetTotalTimes: Int,
                averageLeft: Int?
            ) {
                runOnUiThread {
                    // A blank dialog is shown while the summary bitmap is written, and it is
                    // dismissed just before navigating.
                    val progressDialog: ProgressDialog = ProgressDialog.show(this@CoursesStartActivity, "", "")

                    // The drawing cache supplies a bitmap of the summary view. It is released by
                    // destroyDrawingCache once the file is written.
                    binding.trainSummaryView.isDrawingCacheEnabled = true
                    val bmp: Bitmap = binding.trainSummaryView.drawingCache

                    // Appending the current millisecond time gives each run its own file name.
                    val fileName: String =
                        CourseStartModel.courseModel.name + System.currentTimeMillis()
                    LogHelper.logi("CoursesStartActivity", "courseOver fileName:$fileName")

                    val file = File(cacheDir.absolutePath, fileName).ensureParentDirs()
                    // The bitmap is written as a JPEG at quality 90, and use closes the stream
                    // even if compress throws.
                    FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }

                    binding.trainSummaryView.destroyDrawingCache()

                    // executeTimes is sent both as "duration" and inside CourseResult. finish()
                    // afterwards removes this screen, so back from the result screen does not
                    // return here.
                    val intent = Intent(this@CoursesStartActivity, CoursesResultActivity::class.java)
                    intent.putExtra("filePath", file.absolutePath)
                    intent.putExtra("duration", executeTimes)
                    intent.putExtra(
                        "result",
                        CourseResult(
                            executeTimes, averagePower, averageCdc, offsetCurrentTimes, offsetTotalTimes,
                            averageLeft
                        )
                    )
                    progressDialog.dismiss()
                    startActivity(intent)
                    finish()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ViewModel is cleared when the screen is destroyed.
        mViewModel.clear()
    }

    /**
     * Returns true for this screen for the base class's keep-screen-on hook.
     */
    override fun isKeepScreenOn(): Boolean {
        return true
    }

}
