/*
 * Runs one training course on screen, showing the course name, remaining time, target and live
 * power, cadence, speed and left/right balance while CourseStartModel drives the course. onCreate
 * hands the view model and a Callback to CourseStartModel before calling startCourse, and most
 * callbacks switch to the UI thread with runOnUiThread. The hasAbnormal flag is shared by the
 * settings button, addAbnormalView and disAbnormalView, and switches the screen between normal
 * display and a pause or disconnect overlay. When the course ends, the summary view is saved as a
 * JPEG in the cache directory, and its path and a CourseResult are passed to
 * CoursesResultActivity.
 */
package com.quarovik.oblebex.core.ui.page

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.lifecycle.ViewModelProvider
import com.tlz.livedatabase.observeNotNull
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.configs.GlobalConfig
import com.quarovik.oblebex.core.databinding.ActCourseStartLayoutBinding
import com.quarovik.oblebex.core.ext.ensureParentDirs
import com.quarovik.oblebex.core.ext.visible
import com.quarovik.oblebex.core.model.CourseContent
import com.quarovik.oblebex.core.model.CourseResult
import com.quarovik.oblebex.core.ui.BaseActivity
import com.quarovik.oblebex.core.ui.model.CourseStartModel
import com.quarovik.oblebex.core.utils.DateUtil
import com.quarovik.oblebex.core.utils.LogHelper
import com.quarovik.oblebex.core.utils.ResUtil
import com.quarovik.oblebex.core.utils.ScreenUtil
import com.quarovik.oblebex.core.viewmodel.TrainStartViewModel
import java.io.File
import java.io.FileOutputStream

class CoursesStartActivity : BaseActivity() {

    private lateinit var binding: ActCourseStartLayoutBinding

    /**
     * Created lazily with NewInstanceFactory, so TrainStartViewModel is built through a
     * no-argument constructor. It is first touched in onCreate, when it is handed to
     * CourseStartModel.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(TrainStartViewModel::class.java)
    }

    /**
     * True while an overlay is shown. It makes addAbnormalView return early, and it turns the
     * settings button into an end-course button.
     */
    private var hasAbnormal = false

    override fun isKeepScreenOn(): Boolean = true

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtil.adapterScreen(this, 360, false)
        binding = ActCourseStartLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val activity = this
        binding.toolbarTitle.text = CourseStartModel.courseModel.name
        // The left/right balance view is made visible only when the connected device id equals
        // DEVICE_TYPE_ID_T3. With no deviceTypeInfo it keeps its layout visibility.
        BLEManager.deviceTypeInfo?.let {
            if (it.deviceId == GlobalConfig.DEVICE_TYPE_ID_T3) {
                binding.viewBluetoothLeftRight.visible()
            }
        }
        // totalTimes is force-unwrapped, so a course model with a null total throws here before
        // anything starts.
        binding.tvRemainTime.text =
            DateUtil.formatSecToMMSS(CourseStartModel.courseModel.totalTimes!!.toLong())
        binding.trainSummaryView.setCourseModel(CourseStartModel.courseModel)

        // The view model and callback are set before startCourse so that events raised while the
        // course starts already have a receiver.
        CourseStartModel.trainViewModel = mViewModel
        courseCallBack()

        CourseStartModel.startCourse(this)
        binding.dashboardView.setTargetPower(CourseStartModel.ftp.toFloat())

        binding.btnBluetoothBack.setOnClickListener {
            activity.finish()
        }
        // The first tap shows the power pause overlay. A tap while any overlay is up, pause or
        // bluetooth, ends the course through courseOver.
        binding.btnSetting.setOnClickListener {
            if (!hasAbnormal) {
                addAbnormalView(false)
            } else {
                CourseStartModel.courseOver()
            }
        }

        // 观察数据变化
        mViewModel.cdc.observeNotNull(this) {
            binding.textViewRpm.text = "$it"
        }

        mViewModel.speed.observeNotNull(this) {
            binding.textViewSpeed.text = "$it"
        }


        // -1 means no balance reading. Any other value is the left share in percent, so 48 shows
        // "48/52".
        mViewModel.leftBalancePower.observeNotNull(this) {
            if (it != null && it != -1) {
                binding.textViewLeftRight.text = "$it/${100 - it}"
            } else {
                binding.textViewLeftRight.text = "--"
            }
        }
    }

    /**
     * Back key events are not passed to super.onKeyDown, so the default back handling does not
     * start. The screen is left through btnBluetoothBack or the end of the course.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("SetTextI18n")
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
            // Spins the loading icon about its centre, one turn per second, repeated 10000 times.
            val rotate = RotateAnimation(
                0f, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                repeatCount = 10000
                duration = 1000
                interpolator = LinearInterpolator()
            }
            binding.linkImageLoading.animation = rotate
        } else {
            binding.viewAbnormalPower.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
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
        CourseStartModel.callback = (object : CourseStartModel.Callback {
            override fun leftBalancePower(left: Int) {
                if (left != -1) {
                    // Shows left and right shares, for example 55 becomes "55/45"; -1 shows "--".
                    binding.textViewLeftRight.text = "$left/${100 - left}"
                } else {
                    binding.textViewLeftRight.text = "--"
                }
            }

            override fun power(power: Int) {
                runOnUiThread {
                    // Only a nonzero reading clears a power pause overlay. A reading of zero
                    // leaves the overlay as it is while the number and dial still update.
                    if (power != 0) {
                        if (hasAbnormal) {
                            disAbnormalView(false)
                        }
                    }
                    binding.message.text = "$power"
                    binding.dashboardView.setPower(power.toFloat())
                }
            }

            override fun blutoothDisConnected() {
                runOnUiThread {
                    // The power overlay is cleared first because addAbnormalView would otherwise
                    // return early while hasAbnormal is still set from a pause.
                    disAbnormalView(false)
                    addAbnormalView(true)
                }
            }

            override fun blutoothReConnected() {
                runOnUiThread {
                    disAbnormalView(true)
                }
            }

            override fun blutoothReConnectedFail() {
                runOnUiThread {
                    // On a failed reconnect the back button comes back so the user can leave. The
                    // spinner is stopped and hidden, but the bluetooth overlay stays.
                    binding.linkBluetooth.text =
                        ResUtil.getString(com.quarovik.oblebex.core.ui.R.string.reconnect_fail)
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
                runOnUiThread {
                    binding.valueTarget.text = "${targetPower}W"
                    binding.dashboardView.setTargetPower(targetPower.toFloat())
                    // The header shows the whole course countdown from timeRemainingTotal. The
                    // current counts and live power go to the progress view, and power and
                    // executeTimes go to the summary view.
                    binding.tvRemainTime.text = DateUtil.formatSecToMMSS(timeRemainingTotal.toLong())
                    binding.trainProgressView.updateTrainTime(
                        executeCurrentTimes,
                        timeRemaining,
                        power
                    )
                    // The summary model is set again on every tick before updateTrainInfo.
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
                runOnUiThread() {
                    // An empty progress dialog stays up while the summary is captured and written.
                    // It is dismissed just before the result screen starts.
                    val dialog = ProgressDialog.show(this@CoursesStartActivity, "", "")
                    // With the drawing cache enabled, drawingCache returns a bitmap of the summary
                    // view as drawn now. The cache is destroyed again once the file is written.
                    binding.trainSummaryView.isDrawingCacheEnabled = true;
                    //获取截屏，返回bitmap
                    val bmp = binding.trainSummaryView.drawingCache;
                    //生成jpeg格式的文件,并保存到缓存目录
                    val fileName = "${CourseStartModel.courseModel.name}${System.currentTimeMillis()}"
                    LogHelper.logi("CoursesStartActivity", "courseOver fileName:$fileName")
                    val pngFile = File(cacheDir.absolutePath, fileName).ensureParentDirs()
                    // use closes the stream even if compress throws. JPEG quality is 90.
                    FileOutputStream(pngFile).use {
                        bmp.compress(Bitmap.CompressFormat.JPEG, 90, it)
                    }
                    binding.trainSummaryView.destroyDrawingCache();
                    // The result screen reads the extras "filePath", "duration" and "result".
                    // Passing CourseResult through putExtra needs it to be Serializable or
                    // Parcelable.
                    val intent = Intent(this@CoursesStartActivity, CoursesResultActivity::class.java)
                    intent.putExtra("filePath", pngFile.absolutePath)
                    intent.putExtra("duration", executeTimes)
                    intent.putExtra(
                        "result",
                        CourseResult(
                            executeTimes,
                            averagePower,
                            averageCdc,
                            offsetCurrentTimes,
                            offsetTotalTimes,
                            averageLeft
                        )
                    )
                    dialog.dismiss()
                    startActivity(intent)
                    // Finishing here means going back from the result screen does not return to
                    // the ended course.
                    finish()
                }
            }

        })
    }

    /**
     * Runs on every destroy, including the finish after courseOver and the back button.
     */
    override fun onDestroy() {
        super.onDestroy()
        mViewModel.clear()
    }
}
