/*
 * Shows the post-course summary: metrics come from intent extras and the shared
 * CourseStartModel.courseModel, and a preview image is decoded from a passed file path. On
 * creation it records the session by rendering the result card to a PNG under filesDir and storing
 * a SportRecord from an IO coroutine. The complete button deletes the preview file and closes. The
 * save button goes through checkPermission, which on API 28 and below runs the
 * PermissionsDispatcher storage-permission flow. It then reaches saveToAlbum, which renders the
 * whole scroll content, saves it, deletes the preview file and finishes.
 */
package com.quarovik.oblebex.core.ui.page

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.lifecycle.lifecycleScope
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.configs.GlobalConfig
import com.quarovik.oblebex.core.data.repository.SportRecordRepository
import com.quarovik.oblebex.core.databinding.ActCourseResultBinding
import com.quarovik.oblebex.core.ext.alertDialog
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ext.ensureParentDirs
import com.quarovik.oblebex.core.common.ext.toast
import com.quarovik.oblebex.core.model.CourseResult
import com.quarovik.oblebex.core.ui.BaseActivity
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.model.CourseStartModel
import com.quarovik.oblebex.core.utils.DateUtil
import com.quarovik.oblebex.core.utils.PermissionUtil
import com.quarovik.oblebex.core.utils.ResUtil
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions
import com.quarovik.oblebex.feature.geometric.saveToAlbum

@RuntimePermissions
class CoursesResultActivity : BaseActivity() {

    private lateinit var binding: ActCourseResultBinding
    /**
     * Path of the preview image handed in by the caller; both exit paths delete this file, and it
     * stays null when the extra is absent.
     */
    private var filePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActCourseResultBinding.inflate(LayoutInflater.from(this), null, false)
        setContentView(binding.root)
        // Defaults to 0 when the extra is missing; the same value is both formatted for display
        // and passed on as the record's sport time.
        val duration = intent.getIntExtra("duration", 0).toLong()
        val course = CourseStartModel.courseModel
        binding.tvName.text = course.name
        binding.tvDuration.text = DateUtil.formatSecToHHMMSS(duration)
        binding.tvTime.text =
            DateUtil.formatToStr(course.startCourseTime ?: 0, "yyyy-MM-dd / HH:mm:ss")
        intent.getStringExtra("filePath")?.let {
            filePath = it
            // decodeFile returns null for an unreadable file, and setImageBitmap(null) then leaves
            // the view empty.
            val bmp = BitmapFactory.decodeFile(it)
            binding.summaryView.setImageBitmap(bmp)
        }
        // Without a result extra, every metric field and the record save below are skipped.
        val result: CourseResult? = intent.getParcelableExtra("result")
        result?.let {
            binding.tvPower.text = it.averagePower.toString()
            val info = BLEManager.getDeviceTypeInfo()
            // Only the T3 device type shows the balance value, with a null averageLeft shown as 0.
            if (info != null && info.deviceId == GlobalConfig.DEVICE_TYPE_ID_T3) {
                binding.tvBalance.text = (it.averageLeft ?: 0).toString()
            } else {
                // 不支持左右平衡的设备，隐藏平衡项
                binding.tvBalanceLabel.visibility = View.GONE
                binding.tvBalance.visibility = View.GONE
                binding.tvBalanceUnit.visibility = View.GONE
                
                // 调整IF与TSS的布局：IF标签与功率标签对齐，TSS水平居中
                val ifLayoutParams = binding.tvIfLabel.layoutParams as RelativeLayout.LayoutParams
                // Pinning both edges of the IF label to the power label puts it in the same column
                // as the power label.
                ifLayoutParams.addRule(RelativeLayout.ALIGN_START, binding.tvPowerLabel.id)
                ifLayoutParams.addRule(RelativeLayout.ALIGN_END, binding.tvPowerLabel.id)
                binding.tvIfLabel.layoutParams = ifLayoutParams

                val ifContentLayoutParams = binding.tvIf.layoutParams as RelativeLayout.LayoutParams
                // The IF value is anchored to the parent's start edge so it sits under the moved
                // label.
                ifContentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                binding.tvIf.layoutParams = ifContentLayoutParams
                
                val tssLayoutParams = binding.tvTssLabel.layoutParams as RelativeLayout.LayoutParams
                tssLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                // Alignment rules from the layout are removed so CENTER_HORIZONTAL is the only
                // horizontal rule left.
                tssLayoutParams.removeRule(RelativeLayout.ALIGN_START)
                tssLayoutParams.removeRule(RelativeLayout.ALIGN_END)
                // Reassigning layoutParams requests a new layout so the changed rules take effect.
                binding.tvTssLabel.layoutParams = tssLayoutParams
                val tssContentLayoutParams = binding.tvTss.layoutParams as RelativeLayout.LayoutParams
                tssContentLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                tssContentLayoutParams.removeRule(RelativeLayout.ALIGN_START)
                tssContentLayoutParams.removeRule(RelativeLayout.ALIGN_END)
                binding.tvTss.layoutParams = tssContentLayoutParams
            }
            binding.tvCdc.text = it.averageCdc.toString()
            // NP and TSS are rounded to whole numbers, so an NP of 187.6 shows as 188.
            binding.tvNp.text = CourseStartModel.courseModel.trainingNP?.roundToInt().toString()
            // Locale.US keeps a dot as the decimal separator on every device locale, and an IF of
            // 0.856 shows as 0.86.
            binding.tvIf.text = String.format(Locale.US, "%.2f", CourseStartModel.courseModel.trainingIF)
            binding.tvTss.text = CourseStartModel.courseModel.trainingTss?.roundToInt().toString()

            // In onCreate the card may not be laid out yet, which saveSportRecord handles by
            // waiting for layout.
            saveSportRecord(it.averagePower, duration, course.startCourseTime)
        }

        binding.tvComplete.setOnClickListener(debounce(500L) {
            filePath?.also {
                // The preview file is only needed by this screen; File.delete returns false
                // without throwing if it is already gone.
                File(it).delete()
            }
            finish()
        })

        binding.tvSaveAlbum.setOnClickListener(debounce(500L) {
            checkPermission()
        })
    }

    /**
     * Draws the result card into a bitmap on the main thread, then writes the PNG and saves the
     * record on the IO dispatcher. The file name comes from recordTimeMillis, so two sessions with
     * the same start time write to the same image path.
     */
    private fun saveSportRecord(avgPower: Int, sportTimeMillis: Long, recordTimeMillis: Long?) {
        val view: View = binding.resultCard
        // 检查 View 是否已经布局完成
        if (view.isLaidOut && !view.isLayoutRequested) {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view.draw(canvas)

            // The bitmap is already drawn before the switch to IO. The lifecycleScope job is
            // cancelled if the activity is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    // File(parent, child) resolves the leading slash under filesDir, not at the
                    // filesystem root.
                    val imgFile = File(filesDir, "/sport_records/$recordTimeMillis.png")
                    imgFile.ensureParentDirs()
                    // 使用 PNG 格式保存
                    FileOutputStream(imgFile).use { outputStream ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    }
                    SportRecordRepository.saveRecord(
                        SportRecordRepository.SportRecord(
                            avgPower,
                            sportTimeMillis,
                            recordTimeMillis,
                            imgFile.path
                        )
                    )
                } catch (e: Exception) {
                    // A failed write or save is only logged, and no record or retry follows.
                    e.printStackTrace()
                }
            }
        } else {
            // 如果没有布局完成，添加一个布局变化监听器
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                // Fires on the next layout pass of the card; removing itself first means one call
                // produces exactly one image and record.
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // 移除监听器，避免重复调用
                    v.removeOnLayoutChangeListener(this)

                    // 现在 View 已经布局完成，可以安全地获取尺寸
                    val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    v.draw(canvas)

                    lifecycleScope.launch(Dispatchers.IO) {
                        try {
                            val imgFile = File(filesDir, "/sport_records/$recordTimeMillis.png")
                            imgFile.ensureParentDirs()
                            // 使用 PNG 格式保存
                            FileOutputStream(imgFile).use { outputStream ->
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                            }
                            SportRecordRepository.saveRecord(
                                SportRecordRepository.SportRecord(
                                    avgPower,
                                    sportTimeMillis,
                                    recordTimeMillis,
                                    imgFile.path
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        }
    }

    /**
     * The QR container is made visible so it appears in the exported image. It is never hidden
     * again because the activity finishes afterwards.
     */
    private fun saveToAlbum() {
        // 打开容器的绘图缓存
        binding.llContainer.isDrawingCacheEnabled = true
        binding.qrCodeContainer.visibility = View.VISIBLE
        // 等待UI布局完成后生成图片
        binding.llContainer.post {
            // 创建位图对象
            val bitmap = getBitmapByScrollView(binding.llContainer)
            // This three-argument call resolves to the imported top-level saveToAlbum, not to this
            // member. The name is course name plus current milliseconds, so repeated saves do not
            // collide.
            saveToAlbum(
                CourseStartModel.courseModel.name + System.currentTimeMillis() + ".jpg",
                this,
                bitmap,
            )
            // 销毁容器的绘图缓存
            binding.llContainer.destroyDrawingCache()
            this.toast(ResUtil.getString(R.string.common_image_save_succeed))
            filePath?.also {
                File(it).delete()
            }
            finish()
        }
    }

    /**
     * Sizes the bitmap to the full scrollable content rather than the visible viewport. Width is
     * the ScrollView's own, and height is the sum of its children's heights. With no children the
     * height is 0 and createBitmap throws.
     */
    fun getBitmapByScrollView(scrollView: ScrollView): Bitmap {
        var scrollViewHeight = 0
        for (i in 0..<scrollView.childCount) {
            scrollViewHeight += scrollView.getChildAt(i).height
        }

        val bitmap = Bitmap.createBitmap(
            scrollView.width,
            scrollViewHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        scrollView.draw(canvas)
        return bitmap
    }

    private fun checkPermission() {
        // Up to API 28 writing to the album needs runtime storage permissions, so the generated
        // permission check runs first; newer versions save directly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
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
        // Forwards the result to the generated dispatcher, without which the permission grant
        // would never reach checkPermissionState or the denial callbacks.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @NeedsPermission(value = [android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun checkPermissionState() {
        saveToAlbum()
    }

    @OnShowRationale(value = [android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun showRationale(request: PermissionRequest) {
        // No rationale UI is shown; the request proceeds at once.
        request.proceed()
    }

    @OnPermissionDenied(value = [android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun showDenied() {
        this.alertDialog(getString(R.string.permission_denied)) {
            setCancelable(false)
            setPositiveButton(getString(R.string.btn_confirm)) { dialog, _ ->
                dialog.cancel()
            }
        }
    }

    @OnNeverAskAgain(value = [android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun onNeverAskAgain() {
        // If both permissions turn out to be held, the save flow is retried; otherwise a dialog
        // offers to open the app's settings.
        if (!PermissionUtils.hasSelfPermissions(
                this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            this.alertDialog(getString(R.string.permission_denied_all)) {
                setCancelable(false)
                setPositiveButton(getString(R.string.permission_go_setting)) { dialog, _ ->
                    dialog.cancel()
                    PermissionUtil.GoToSetting(this@CoursesResultActivity)
                }
                setNegativeButton(getString(R.string.btn_cancel)) { dialog, _ ->
                    dialog.cancel()
                }
            }
        } else {
            checkPermission()
        }
    }
}
