/*
 * Shows the summary of a finished course. Each screen shows the course name, the elapsed duration
 * and the start time. The power, cadence, NP, IF and TSS values and the saved sport record appear
 * only when a CourseResult extra is present. Metric data comes from two places: the intent extras,
 * and the shared CourseStartModel.courseModel. Once the result card is laid out, it is drawn to a
 * PNG in app storage and recorded through SportRecordRepository on the IO dispatcher. The save
 * button goes through checkPermission and, on older APIs, the runtime storage permission flow
 * before saveToAlbum captures the whole scroll content; both exit buttons delete the passed-in
 * image and finish.
 */
package com.raldarex.chengdian.ui.page

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.raldarex.chengdian.R
import com.raldarex.chengdian.base.data.repository.SportRecordRepository
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.base.utils.toast
import com.raldarex.chengdian.common.ext.ensureParentDirs
import com.raldarex.chengdian.common.ui.activity.BaseActivity
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.databinding.ActCourseResultBinding
import com.raldarex.chengdian.extensions.ResUtil
import com.raldarex.chengdian.extensions.alertDialog
import com.raldarex.chengdian.helpers.DateUtil
import com.raldarex.chengdian.helpers.PermissionUtil
import com.raldarex.chengdian.ui.model.CourseResult
import com.raldarex.chengdian.ui.model.CourseStartModel
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions
import unnamed.saveToAlbum

@RuntimePermissions
class CoursesResultActivity : BaseActivity() {
    /**
     * Assigned first thing in onCreate; every other member reads views through it.
     */
    private lateinit var binding: ActCourseResultBinding
    /**
     * Path from the "filePath" extra; shown in summaryView and deleted on either exit. Stays null
     * when the extra is absent, so deletion is skipped.
     */
    private var filePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.act_course_result)
        binding.setLifecycleOwner(this)

        // Defaults to 0 when missing; the same value is formatted by formatSecToHHMMSS and stored
        // as the record's sportTime.
        val duration = intent.getIntExtra("duration", 0).toLong()

        // Name, start time and the NP/IF/TSS metrics come from this shared model, not from the
        // intent.
        val courseModel = CourseStartModel.courseModel

        binding.tvName.text = courseModel.name
        binding.tvDuration.text = DateUtil.formatSecToHHMMSS(duration)
        // A missing start time falls back to 0L before formatting.
        binding.tvTime.text = DateUtil.formatToStr(
            courseModel.startCourseTime ?: 0L,
            "yyyy-MM-dd / HH:mm:ss"
        )

        intent.getStringExtra("filePath")?.let {
            filePath = it
            // decodeFile returns null for an unreadable file, which leaves summaryView without an
            // image.
            val bitmap = BitmapFactory.decodeFile(it)
            binding.summaryView.setImageBitmap(bitmap)
        }

        // Without this extra the metric views keep their layout defaults and no sport record is
        // saved.
        intent.getParcelableExtra<CourseResult>("result")?.let { result ->
            binding.tvPower.text = "${result.averagePower}"

            // Only deviceId 501 shows balance; a null averageLeft is shown as 0.
            if (BLEManager.deviceTypeInfo?.deviceId == 501) {
                binding.tvBalance.text = "${result.averageLeft ?: 0}"
            } else {
                // For any other device the three balance views are removed and the IF/TSS views
                // re-anchored. The IF label spans the power label's column, the IF value moves to
                // the parent start, and the TSS pair is centred with its start/end alignment
                // dropped. Reassigning layoutParams applies each change.
                binding.tvBalanceLabel.visibility = View.GONE
                binding.tvBalance.visibility = View.GONE
                binding.tvBalanceUnit.visibility = View.GONE

                (binding.tvIfLabel.layoutParams as RelativeLayout.LayoutParams).let {
                    it.addRule(RelativeLayout.ALIGN_START, binding.tvPowerLabel.id)
                    it.addRule(RelativeLayout.ALIGN_END, binding.tvPowerLabel.id)
                    binding.tvIfLabel.layoutParams = it
                }

                (binding.tvIf.layoutParams as RelativeLayout.LayoutParams).let {
                    it.addRule(RelativeLayout.ALIGN_PARENT_START)
                    binding.tvIf.layoutParams = it
                }

                (binding.tvTssLabel.layoutParams as RelativeLayout.LayoutParams).let {
                    it.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    it.removeRule(RelativeLayout.ALIGN_START)
                    it.removeRule(RelativeLayout.ALIGN_END)
                    binding.tvTssLabel.layoutParams = it
                }

                (binding.tvTss.layoutParams as RelativeLayout.LayoutParams).let {
                    it.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    it.removeRule(RelativeLayout.ALIGN_START)
                    it.removeRule(RelativeLayout.ALIGN_END)
                    binding.tvTss.layoutParams = it
                }
            }

            binding.tvCdc.text = "${result.averageCdc}"
            // Rounded to the nearest whole number, e.g. 212.6 shows 213.
            binding.tvNp.text = "${CourseStartModel.courseModel.trainingNP?.roundToInt()}"
            // Locale.US keeps a dot separator at two decimals, e.g. 0.857 shows "0.86".
            binding.tvIf.text = "${
                String.format(
                    Locale.US,
                    "%.2f",
                    CourseStartModel.courseModel.trainingIF
                )
            }"
            binding.tvTss.text = "${CourseStartModel.courseModel.trainingTss?.roundToInt()}"

            //保存运动记录
            saveSportRecord(result.averagePower, duration, courseModel.startCourseTime)
        }

        // Wrapped in debounce(500L) like the save button; it deletes the passed-in image before
        // closing.
        binding.tvComplete.setOnClickListener(debounce(500L) { _: View ->
            filePath?.let { File(it).delete() }
            finish()
        })

        binding.tvSaveAlbum.setOnClickListener(debounce(500L) { _: View ->
            checkPermission()
        })
    }

    /**
     * post defers the capture until resultCard has been laid out, so width and height are non-zero
     * for createBitmap. Drawing stays on the main thread, while writing and saving run on
     * Dispatchers.IO. The image is named by recordTimeMillis under filesDir/sport_records. Any
     * exception is printed and swallowed, so a failed save leaves no record without crashing the
     * screen.
     */
    private fun saveSportRecord(avgPower: Int, sportTimeMillis: Long, recordTimeMillis: Long?) {
        binding.resultCard.post {
            val bitmap =
                Bitmap.createBitmap(
                    binding.resultCard.width,
                    binding.resultCard.height,
                    Bitmap.Config.ARGB_8888
                );
            val canvas = Canvas(bitmap);
            binding.resultCard.draw(canvas);
            lifecycleScope.launch (Dispatchers.IO) {
                try {
                    val file = File(this@CoursesResultActivity.filesDir, "/sport_records/${recordTimeMillis}.png")
                    // Creates the sport_records directory before the stream is opened.
                    file.ensureParentDirs()
                    file.outputStream().use {
                        // PNG is lossless, so the quality value 100 has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it);
                    }
                    // Saved only after the image is written, so imagePath refers to a file that
                    // was just created.
                    SportRecordRepository.saveRecord(
                        SportRecordRepository.SportRecord(
                            avgPower = avgPower,
                            sportTime = sportTimeMillis,
                            recordTime = recordTimeMillis,
                            imagePath = file.path
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The QR container is made visible first. post lets it lay out, so it appears in the captured
     * image.
     */
    private fun saveToAlbum() {
        binding.llContainer.isDrawingCacheEnabled = true
        binding.qrCodeContainer.visibility = View.VISIBLE
        binding.llContainer.post {
            // File name is the course name followed by the current millis, e.g.
            // "Ride1700000000000.jpg"; the third argument is passed through as is.
            getBitmapByScrollView(binding.llContainer)!!.saveToAlbum(
                this,
                "${CourseStartModel.courseModel.name}${System.currentTimeMillis()}.jpg",
                "OBLEBEX"
            )

            binding.llContainer.destroyDrawingCache()
            this@CoursesResultActivity.toast(ResUtil.getString(com.raldarex.chengdian.base.R.string.common_image_save_succeed))

            // After the album save the temporary image is removed and the screen closes, the same
            // exit as the complete button.
            filePath?.let { File(it).delete() }
            finish()
        }
    }

    /**
     * Sums the children's heights so the bitmap covers the full scrollable content, not only the
     * visible viewport. For example, a 3000 px child inside a 1600 px tall view yields a 3000 px
     * bitmap. Always returns non-null, which the !! at the call site relies on.
     */
    fun getBitmapByScrollView(scrollView: ScrollView): Bitmap? {
        var height = 0
        for (i in 0 until scrollView.childCount) {
            height += scrollView.getChildAt(i).height
        }
        val bitmap = Bitmap.createBitmap(scrollView.width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        scrollView.draw(canvas)

        return bitmap
    }

    @NeedsPermission(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Reached only after both storage permissions are granted.
     */
    fun checkPermissionState() {
        saveToAlbum()
    }

    @OnShowRationale(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Continues the request at once without showing any rationale UI.
     */
    fun showRationale(request: PermissionRequest) {
        request.proceed()
    }

    @OnPermissionDenied(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * A non-cancelable notice with a single confirm button; nothing is saved.
     */
    fun showDenied() {
        alertDialog(this,getString(com.raldarex.chengdian.base.R.string.permission_denied)){
            setCancelable(false)
            setPositiveButton(getString(com.raldarex.chengdian.base.R.string.btn_confirm)){d,_->
                d.cancel()
            }
        }
    }

    @OnNeverAskAgain(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * If the permissions are still missing, the user is offered the system settings. Otherwise the
     * save flow restarts through checkPermission.
     */
    fun onNeverAskAgain() {
        if (!PermissionUtils.hasSelfPermissions(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            alertDialog(this,getString(com.raldarex.chengdian.base.R.string.permission_denied_all)){
                setCancelable(false)
                setPositiveButton(getString(com.raldarex.chengdian.base.R.string.permission_go_setting)){d,_->
                    d.cancel()
                    PermissionUtil.GoToSetting(this@CoursesResultActivity)
                }
                setNegativeButton(getString(com.raldarex.chengdian.base.R.string.btn_cancel)){d,_->
                    d.cancel()
                }
            }
        } else {
            checkPermission()
        }
    }

    private fun checkPermission() {
        // API 28 and below needs the storage permissions checked first; newer versions save
        // directly.
        if (Build.VERSION.SDK_INT <= 28) {
            checkPermissionStateWithPermissionCheck()
        } else {
            saveToAlbum()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the @RuntimePermissions overload, which routes it to the annotated
        // callbacks above.
        onRequestPermissionsResult(requestCode, grantResults)
    }
}
