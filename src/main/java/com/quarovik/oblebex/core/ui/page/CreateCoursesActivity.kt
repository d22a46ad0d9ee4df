/*
 * Provides the editor for a workout course made of steps, each holding a duration in seconds and a
 * start and end power stored as a percentage of FTP. onCreate either loads a saved course whose
 * timestamp matches the "courseName" extra or builds a default three-step course, and model must
 * be set before initView wires the handlers. Every edit path (arrows, add, copy, delete, the three
 * seek bars, the time and power dialogs) changes model.courseItems at currentIdx, recomputes
 * model.totalTimes, and then calls updateSelectedInfo, which syncs the labels, seek bars and edit
 * view. saveCourse writes the course through FileStorage and replaces any earlier copy. The start
 * button hands the model to CoursesStartActivity through CourseStartModel.
 */
package com.quarovik.oblebex.core.ui.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tlz.andexts.toast
import com.quarovik.oblebex.core.databinding.ActivityCreateCoursesBinding
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.model.CourseContent
import com.quarovik.oblebex.core.model.CourseModel
import com.quarovik.oblebex.core.ui.BaseActivity
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.dialog.CourseTimeListFragment
import com.quarovik.oblebex.core.ui.dialog.InputValueFragment
import com.quarovik.oblebex.core.ui.dialog.TimePickFragment
import com.quarovik.oblebex.core.ui.dialog.TipFragment
import com.quarovik.oblebex.core.ui.model.CourseStartModel
import com.quarovik.oblebex.core.utils.ResUtil
import com.quarovik.oblebex.core.utils.ScreenUtil
import com.quarovik.oblebex.core.utils.course.CourseCalculateTool
import com.quarovik.oblebex.core.utils.course.CourseHomeManager
import com.quarovik.oblebex.core.utils.course.FileStorage
import java.sql.Timestamp
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * These are the values of currentType. With 0, powers are shown as percentages; with 1, they are
 * shown as watts computed from ftp. The stored step powers stay percentages in both modes.
 */
const val COURSE_TYPE_FTP = 0
const val COURSE_TYPE_WATT = 1

class CreateCoursesActivity : BaseActivity() {

    /**
     * It is public so TimePickCallback can reach the seek bars, labels and display views.
     */
    lateinit var binding: ActivityCreateCoursesBinding
    /**
     * The course being edited. It is assigned in onCreate before initView runs, and every handler
     * reads it without a null check.
     */
    lateinit var model: CourseModel

    /**
     * Only display text and the input dialog's range depend on this. Switching modes never
     * rewrites stored powers.
     */
    private var currentType = COURSE_TYPE_FTP //0（FTP）  1（WATT）
    /**
     * The value read from FileStorage that turns a stored percentage into watts as power * ftp /
     * 100. For example, ftp 200 and power 80 give 160W.
     */
    private var ftp = 0
    /**
     * This is the FTP bar position after its last sync. The bar's listener compares the new
     * progress against it to tell whether the user is dragging up or down.
     */
    private var lastProgress = 0

    /**
     * Index of the selected step. updateSelectedInfo writes it, and every handler uses it to pick
     * the step it changes.
     */
    internal var currentIdx = 0
    /**
     * Holds the seconds of the selected step, set on selection and by the seconds bar. The minute
     * bar reads it to tell whether dragging to 0 min would leave a zero-length step.
     */
    internal var currSec = 0

    /**
     * The order matters. The binding must exist before the toolbar is set, and both ftp and model
     * must be ready before initView reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateCoursesBinding.inflate(layoutInflater)
        setContentView(binding.root)


        binding.toolbarTitle.text = getString(R.string.create_train)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true);

        ftp = FileStorage().readForPower(this)

        //编辑模式
        val courseName = intent.getLongExtra("courseName", -1L)
        // The extra holds a saved course's timestamp in milliseconds, and -1 means no course was
        // passed, so a new one is created.
        if (courseName == -1L) {

            initDefaultModel()
        } else {
            // Each saved course is compared by timestamp millis. If several match, the last one
            // wins.
            val model = FileStorage().readForOwnerCourses(this)
            model?.course?.let {
                it.forEach {
                    if (it.timestamp?.time == courseName) {
                        this.model = it
                    }
                }
            }
            // When no saved course matched, the model is still uninitialized, so a fresh default
            // is built instead of leaving lateinit unset.
            if (!this::model.isInitialized) initDefaultModel()

        }

        initView()

    }

    /**
     * Builds a new course whose id is "WO" followed by year, two-digit month, two-digit day and
     * the stored course number. The three 300 s steps at 60, 70 and 80 percent give a total of 900
     * s.
     */
    private fun initDefaultModel() {
        val calender = Calendar.getInstance()
        val courseNumber = FileStorage().readForNumber(this)
        val courseId = calender.get(Calendar.YEAR).toString() +
                String.format(Locale.US, "%02d", calender.get(Calendar.MONTH) + 1) +
                String.format(Locale.US, "%02d", calender.get(Calendar.DAY_OF_MONTH)) +
                courseNumber
        model =
            CourseModel(
                "WO$courseId",
                courseNumber,
                arrayListOf()
            )
        model.courseItems.add(CourseContent(300, 60.0, 60.0))
        model.courseItems.add(CourseContent(300, 70.0, 70.0))
        model.courseItems.add(CourseContent(300, 80.0, 80.0))
        // totalTimes is always the plain sum of the step durations. Every handler that changes a
        // duration repeats this sum.
        var total = 0
        model.courseItems.forEach {
            total += it.times
        }
        model.totalTimes = total
        // These are placeholders for a new course. saveCourse recomputes minPower and maxPower
        // from the actual step powers.
        model.minPower = 45.0
        model.maxPower = 125.0
    }

    private fun initView() {
        val context: Context = this

        binding.edtName.setText(model.name)

        //菜单图标
        val drawableMenu =
            ContextCompat.getDrawable(context, com.quarovik.oblebex.core.R.drawable.icon_menu)!!
        drawableMenu?.setBounds(
            0,
            0,
            ScreenUtil.dp2px(context, 12f),
            ScreenUtil.dp2px(context, 12f)
        )
        binding.tvSummary.setCompoundDrawables(null, null, drawableMenu, null)
        //编辑FTP
        val drawableEdit =
            ContextCompat.getDrawable(context, com.quarovik.oblebex.core.R.mipmap.icon_edit)!!
        drawableEdit?.setBounds(
            0,
            0,
            ScreenUtil.dp2px(context, 8f),
            ScreenUtil.dp2px(context, 10f)
        )
        binding.tvLeftPower.setCompoundDrawables(null, null, drawableEdit, null)
        binding.tvRightPower.setCompoundDrawables(null, null, drawableEdit, null)
        //编辑分钟
        val drawableMinute =
            ContextCompat.getDrawable(context, com.quarovik.oblebex.core.R.mipmap.icon_edit)!!
        drawableMinute?.setBounds(
            0,
            0,
            ScreenUtil.dp2px(context, 11f),
            ScreenUtil.dp2px(context, 14f)
        )
        binding.tvTimeMinute.setCompoundDrawables(null, null, drawableMinute, null)

        // Tapping a step in the display selects it. The index is looked up from the tapped item,
        // and then the display is redrawn with that index highlighted.
        binding.courseContentDisplay.setListener {
            currentIdx = model.courseItems.indexOf(it)
            updateSelectedInfo(currentIdx, model)

            binding.courseContentDisplay.setCourseContent(
                model,
                currentIdx
            )
        }
        // Moves the selection one step back, using the items' selected flags rather than
        // currentIdx. It stops at 0. If no step is flagged, the search yields 0 and the first step
        // is selected.
        binding.imgArrowLeft.setOnClickListener {
            var selectedIdx = 0
            model.courseItems.forEachIndexed { index, courseContent ->
                if (courseContent.selected) selectedIdx = index
            }
            var targetIdx = 0.coerceAtLeast(selectedIdx - 1)

            model.courseItems.forEachIndexed { index, courseContent ->
                courseContent.selected = index == targetIdx
            }

            updateSelectedInfo(targetIdx, model)

            binding.courseContentDisplay.setCourseContent(
                model,
                targetIdx
            )
        }
        // Moves the selection one step forward, clamped to the last index. For example, with 3
        // steps and the third selected, it stays on index 2.
        binding.imgArrowRight.setOnClickListener {
            var selectedIdx = 0
            model.courseItems.forEachIndexed { index, courseContent ->
                if (courseContent.selected) selectedIdx = index
            }
            val targetIdx =
                (model.courseItems.size - 1).coerceAtMost(selectedIdx + 1)
            model.courseItems.forEachIndexed { index, courseContent ->
                courseContent.selected = index == targetIdx
            }
            updateSelectedInfo(targetIdx, model)
            binding.courseContentDisplay.setCourseContent(
                model,
                targetIdx
            )
        }
        // Appends a 180 s step at 60 percent, flags it as the only selected step and shows it. The
        // list is capped at 70 steps. Adding also re-enables the delete button, which is greyed
        // out when a single step remains.
        binding.imgAdd.setOnClickListener(debounce(200) {
            if (model.courseItems.size == 70) {
                return@debounce
            }
            model.courseItems.add(CourseContent(180, 60.0, 60.0))
            model.courseItems.forEachIndexed { index, courseContent ->
                courseContent.selected = index == model.courseItems.size - 1
            }
            var total = 0
            model.courseItems.forEach {
                total += it.times
            }
            model.totalTimes = total
            binding.courseContentDisplay.setCourseContent(
                model,
                currentIdx
            )
            binding.contentEditView.setCourseContent(
                model.courseItems.last(),
                ftp,
                currentType
            )
            updateSelectedInfo(model.courseItems.size - 1, model)
            binding.imgDelete.isClickable = true
            binding.imgDelete.setImageResource(com.quarovik.oblebex.core.R.mipmap.icon_delete)
        })
        // Duplicates the flagged step at the end of the list and moves the selected flag from the
        // source to the copy. If no step is flagged, nothing is added, but the last step is still
        // shown as current.
        binding.imgCopy.setOnClickListener(debounce(200) {
            if (model.courseItems.size == 70) {
                return@debounce
            }
            var selectedCourse: CourseContent? = null
            model.courseItems.forEach {
                if (it.selected) {
                    it.selected = false
                    selectedCourse = it
                }
            }
            selectedCourse?.let {
                model.courseItems.add(
                    CourseContent(
                        it.times,
                        it.leftPower,
                        it.rightPower
                    ).apply {
                        selected = true
                    }
                )
            }
            var total = 0
            model.courseItems.forEach {
                total += it.times
            }
            model.totalTimes = total
            binding.courseContentDisplay.setCourseContent(
                model,
                currentIdx
            )
            binding.contentEditView.setCourseContent(
                model.courseItems.last(),
                ftp,
                currentType
            )
            updateSelectedInfo(model.courseItems.size - 1, model)
            binding.imgDelete.isClickable = true
            binding.imgDelete.setImageResource(com.quarovik.oblebex.core.R.mipmap.icon_delete)
        })
        // At least one step is always kept. Removing the last step selects the new last one.
        // Otherwise the following step is flagged before removal, so it shifts into currentIdx.
        // For example, with 3 steps and currentIdx 1, the old step 2 becomes index 1 and stays
        // current.
        binding.imgDelete.setOnClickListener(debounce(200) {
            if (model.courseItems.size <= 1) {
                return@debounce
            }
            if (currentIdx == model.courseItems.size - 1) {
                model.courseItems.removeAt(model.courseItems.lastIndex)
                model.courseItems.last().selected = true
                currentIdx = model.courseItems.size - 1
            } else {
                model.courseItems[currentIdx + 1].selected = true
                model.courseItems.removeAt(currentIdx)
            }
            var total = 0
            model.courseItems.forEach {
                total += it.times
            }
            model.totalTimes = total
            binding.courseContentDisplay.setCourseContent(
                model,
                currentIdx
            )

            binding.contentEditView.setCourseContent(
                model.courseItems[currentIdx],
                ftp,
                currentType
            )
            updateSelectedInfo(currentIdx, model)
            // Once a single step remains, delete is disabled and greyed out until add or copy
            // re-enables it.
            if (model.courseItems.size == 1) {
                binding.imgDelete.isClickable = false
                binding.imgDelete.setImageResource(com.quarovik.oblebex.core.R.mipmap.icon_delete_gray)
            }
        })

        // Called after the user drags the ends of the step in the edit view. Each end is capped at
        // 125, and the FTP bar is moved to the higher end so later drags of the bar compare
        // against the right value.
        binding.contentEditView.setListener { currentContent, deltaPower, mlx, mly, mrx ->
            if (currentContent.leftPower > 125) currentContent.leftPower = 125.0
            if (currentContent.rightPower > 125) currentContent.rightPower = 125.0
            binding.seekbarFtp.progress = max(currentContent.leftPower, currentContent.rightPower).roundToInt()
            lastProgress = binding.seekbarFtp.progress
            binding.courseContentDisplay.setCourseContent(model, currentIdx)
            updateSelectedInfo(currentIdx, model)
            showFTPMarker(false)
        }
        binding.seekbarFtp.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Programmatic progress changes, such as those made by updateSelectedInfo, return
            // early here, so only user drags reshape the step.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                showFTPMarker(false)
                val isRising = progress - lastProgress > 0 //为true 上升
                val currentContent = model.courseItems[currentIdx]
                var leftPower = currentContent.leftPower.roundToInt()
                var rightPower = currentContent.rightPower.roundToInt()

                // The bar always tracks the higher end of the step. Both ends move together,
                // offset by the step's deltaPower, so the slope between start and end is kept
                // while the whole step shifts.
                if (currentContent.rightPower > currentContent.leftPower) {
                    //上升

                    currentContent.leftPower = progress.toDouble() - currentContent.deltaPower
                    currentContent.rightPower = progress.toDouble()

                } else {
                    //下降
                    currentContent.leftPower = progress.toDouble()
                    currentContent.rightPower = progress.toDouble() + currentContent.deltaPower

                }
                leftPower = currentContent.leftPower.roundToInt()
                rightPower = currentContent.rightPower.roundToInt()

                // While dragging down, a ramp whose lower end reaches 50 or less is pinned. The
                // lower end is set to 50 and the higher end to 50 plus abs(deltaPower), and the
                // bar moves to the higher end. For example, with deltaPower 20, the ends become 50
                // and 70 and the bar becomes 70.
                if (leftPower != rightPower && (leftPower <= 50 || rightPower <= 50) && !isRising) {
                    //不高于50时， 只能上拉
                    if (leftPower < rightPower) {
                        currentContent.leftPower = 50.0
                        currentContent.rightPower = (50 + abs(currentContent.deltaPower))
                        binding.seekbarFtp.progress = currentContent.rightPower.roundToInt()
                    } else {
                        currentContent.rightPower = 50.0
                        currentContent.leftPower = (50 + abs(currentContent.deltaPower))
                        binding.seekbarFtp.progress = currentContent.leftPower.roundToInt()
                    }
                    lastProgress = binding.seekbarFtp.progress
                }
                // While dragging up a ramp past 125, the bar is set back to 125 and lastProgress
                // follows it. The powers keep the values computed above.
                if (leftPower != rightPower && (leftPower > 125 || rightPower > 125) && isRising) {
                    binding.seekbarFtp.progress = 125
                    lastProgress = binding.seekbarFtp.progress
                }

                updateAllView()
                hideMarker(binding.seekbarFtp, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        binding.seekbarMinute.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Programmatic updates return here as well, so setting the bar in updateSelectedInfo
            // does not loop back.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                var min: Int
                var sec: Int

                // A step never gets zero length. If the seconds are 0 and the minutes are dragged
                // to 0, the minutes become 1, so 0:00 turns into 60 s. updateSelectedInfo then
                // moves the bar back to 1.
                if(currSec == 0 && progress == 0) {
                    min = 1
                    sec = binding.seekbarSecond.progress
                } else {
                    min = progress
                    sec = binding.seekbarSecond.progress
                }

                val currentContent = model.courseItems[currentIdx]
                currentContent.times = min * 60 + sec
                var total = 0
                model.courseItems.forEach {
                    total += it.times
                }
                model.totalTimes = total
                binding.tvTimeMinute.text = "${min}min"

                binding.courseContentDisplay.setCourseContent(
                    model,
                    currentIdx
                )
                updateSelectedInfo(currentIdx, model)
                hideMarker(binding.seekbarMinute, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        binding.seekbarSecond.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!fromUser) return

                // With minutes at 0, a seconds value of 0 becomes 1. currSec holds the value
                // actually used, so the minute bar's zero check sees it.
                if(binding.seekbarMinute.progress == 0 && progress == 0) {
                    currSec = 1
                }else {

                    currSec = progress
                }


                val currentContent = model.courseItems[currentIdx]
                currentContent.times = currSec + binding.seekbarMinute.progress * 60
                var total = 0
                model.courseItems.forEach {
                    total += it.times
                }
                model.totalTimes = total

                binding.courseContentDisplay.setCourseContent(
                    model,
                    currentIdx
                )
                binding.tvTimeSecond.text = "${currSec}s"
                updateSelectedInfo(currentIdx, model)
                hideMarker(binding.seekbarSecond, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        // Opens the time dialog for the current step. Its callback replaces the step duration and
        // recomputes the total.
        binding.tvTimeMinute.setOnClickListener(debounce(500) {

            TimePickFragment(
                this,
                model.courseItems[currentIdx],
                object : TimePickFragment.Callback {
                    override fun onTimeSelect(
                        hour: Int,
                        min: Int,
                        second: Int
                    ) {

                        // The dialog reports hours, minutes and seconds; the item at currentIdx is
                        // the one written.
                        val currentContent = model.courseItems[currentIdx]
                        currentContent.times = hour * 3600 + min * 60 + second
                        var total = 0
                        model.courseItems.forEach {
                            total += it.times
                        }
                        model.totalTimes = total

                        binding.courseContentDisplay.setCourseContent(model, currentIdx)
                        updateSelectedInfo(currentIdx, model)
                        // The minute marker shows when the picked time exceeds 30 minutes, with
                        // each hour counted as 60. For example, 0 h 31 min shows it and 0 h 30 min
                        // hides it.
                        showMinuteMarker(hour * 60 + min > 30)
                    }
                }).show()
        })

        // Switches the display to percent mode. The scale labels become fixed percentages, and the
        // current step's text is redrawn.
        binding.tvFtp.setOnClickListener(debounce(500) {
            currentType = COURSE_TYPE_FTP
            binding.tvFtp.background = resources.getDrawable(com.quarovik.oblebex.core.R.drawable.bg_btn_left_round_blue_488987)
            binding.tvFtp.setTextColor(resources.getColor(R.color.font_white))
            binding.tvWatt.background = resources.getDrawable(com.quarovik.oblebex.core.R.drawable.bg_btn_right_round_bule)
            binding.tvWatt.setTextColor(resources.getColor(R.color.font_gray))
            binding.tv125Percent.setText("125%")
            binding.tv100Percent.setText("100%")
            binding.tv75Percent.setText("75%")
            updateSelectedInfo(currentIdx, model)
        })
        // Switches the display to watt mode. The scale labels become watts of ftp. For example,
        // ftp 200 gives labels of 250W, 200W and 150W.
        binding.tvWatt.setOnClickListener(debounce(500) {
            currentType = COURSE_TYPE_WATT
            binding.tvFtp.background = resources.getDrawable(com.quarovik.oblebex.core.R.drawable.bg_btn_left_round_bule)
            binding.tvFtp.setTextColor(resources.getColor(R.color.font_gray))
            binding.tvWatt.background = resources.getDrawable(com.quarovik.oblebex.core.R.drawable.bg_btn_right_round_blue_488987)
            binding.tvWatt.setTextColor(resources.getColor(R.color.font_white))
            binding.tv125Percent.setText((ftp * 125 / 100.0).roundToInt().toString() + "W")
            binding.tv100Percent.setText((ftp * 100 / 100.0).roundToInt().toString() + "W")
            binding.tv75Percent.setText((ftp * 75 / 100.0).roundToInt().toString() + "W")
            updateSelectedInfo(currentIdx, model)
        })
        binding.imgStatus.setOnClickListener(debounce(500) {
            TipFragment(
                this,
                resources.getString(R.string.operation_intro_label),
                resources.getString(R.string.operation_intro_detail)

            ).show()
        })
        binding.tvSummary.setOnClickListener(debounce(500) {
            CourseTimeListFragment(this, model, ftp).show()
        })
        // saveCourse runs first. Only a name of at least 2 characters closes the screen. A shorter
        // name shows a toast, moves focus to the name field and toggles the keyboard.
        binding.tvSave.setOnClickListener(debounce(500) {

            saveCourse()
            if (!TextUtils.isEmpty(model.name) && model.name.length >= 2) {
                finish()
            } else {

                toast(this, ResUtil.getString(R.string.common_input_2_20))

                binding.edtName.requestFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            }

        })
        binding.tvLeftPower.setOnClickListener(debounce(500) {
            val current = model.courseItems[currentIdx].leftPower.roundToInt()
            openInputValFragment(current, true, model.courseItems[currentIdx])
        })
        binding.tvRightPower.setOnClickListener(debounce(500) {
            val current = model.courseItems[currentIdx].rightPower.roundToInt()
            openInputValFragment(current, false, model.courseItems[currentIdx])
        })
        // Saves the course, then recomputes the total and stamps the start time before storing the
        // model in CourseStartModel. The next activity reads the model from there rather than from
        // an intent extra.
        binding.tvBeginTrain.setOnClickListener(debounce(500) {

            saveCourse()
            if (!TextUtils.isEmpty(model.name) && model.name.length >= 2) {
                model.totalTimes = 0
                model.courseItems.forEach {

                    model.totalTimes = model.totalTimes!! + it.times
                }
                model.startCourseTime = System.currentTimeMillis()
                CourseStartModel.courseModel = model
                startActivity(Intent(this, CoursesStartActivity::class.java))
                finish()
            } else {

                toast(this, ResUtil.getString(R.string.common_input_2_20))

                binding.edtName.requestFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            }

        })
        // Done only clears focus. Returning false lets the default IME handling run too.
        binding.edtName.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->

            if (actionId == EditorInfo.IME_ACTION_DONE) {

                binding.edtName.clearFocus()
            }
            return@OnEditorActionListener false
        })
        binding.edtName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // The toast fires when the text length reaches exactly 20 characters.
                if (s.toString().length == 20) {
                    toast(this@CreateCoursesActivity, ResUtil.getString(R.string.create_courses_intput_max_20))
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        binding.edtName.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Selection is posted so it applies after the focus change has been fully
                // processed.
                binding.edtName.post { binding.edtName.selectAll() }
            }
        }

        /**
         * 需要设置下自定义view的高度和宽度
         */
        binding.contentEditView.post {
            var lp = binding.contentEditView.layoutParams
            lp.width = (binding.contentEditView.height * 393.0 / (153.0 + 403)).toInt()
            binding.contentEditView.layoutParams = lp

            lp = binding.seekbarFtp.layoutParams
            lp.width = binding.contentEditView.height
            binding.seekbarFtp.layoutParams = lp

            //--------

            binding.tv125Percent.visibility = View.VISIBLE
            binding.tv100Percent.visibility = View.VISIBLE
            binding.tv75Percent.visibility = View.VISIBLE
            // The three scale labels sit along the bar's length inside an 8 dp inset at each end:
            // 125% at the top inset, 100% one third of the way down and 75% two thirds down. For
            // example, with a length of 300 px and a 24 px inset, the 100% label is centred at 24
            // + 252 / 3 = 108 px.
            val swipeHeight = ScreenUtil.dp2FloatPx(this, 8f)
            binding.tv125Percent.translationX = (lp.width / 4).toFloat() - binding.tv125Percent.width * 6 / 4.0f
            binding.tv125Percent.translationY = swipeHeight - binding.tv125Percent.height / 2

            binding.tv100Percent.translationX = (lp.width / 4).toFloat() - binding.tv125Percent.width * 6 / 4.0f
            binding.tv100Percent.translationY = swipeHeight + (lp.width.toFloat() - 2 * swipeHeight) / 3 - binding.tv100Percent.height / 2

            binding.tv75Percent.translationX = (lp.width / 4).toFloat() - binding.tv125Percent.width * 6 / 4.0f
            binding.tv75Percent.translationY = swipeHeight + (lp.width.toFloat() - 2 * swipeHeight) * 2 / 3 - binding.tv75Percent.height / 2
            setDividerMarkerPosition(lp.width)
            // Once positions are set, the left-arrow logic selects the flagged step, or the first
            // one, and fills every control for it.
            binding.imgArrowLeft.performClick()
        }
        HeightProvider(this).init().setHeightListener(object: HeightProvider.HeightListener {
            override fun onHeightChanged(height: Int) {
                // When the listener reports a height of 0, an empty name prompts the user again,
                // and a non-empty name just loses focus.
                if (height == 0) {
                    if (binding.edtName.text.toString().isEmpty()) {

                        toast(this@CreateCoursesActivity, ResUtil.getString(R.string.common_input_2_20))

                        binding.edtName.requestFocus()
                        val imm =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                        imm?.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                    } else {
                        binding.edtName.clearFocus()
                    }
                }
            }

        })

    }

    /**
     * Opens the numeric dialog for one end of a step. In percent mode the range is 50 to 400. In
     * watt mode the range is 50 to 400 percent of ftp in watts, and the starting value is
     * converted to watts. For example, ftp 200 gives 100W to 800W, and 80 percent opens as 160W.
     */
    private fun openInputValFragment(
        current: Int,
        isLeft: Boolean,
        content: CourseContent
    ) {
        val description: String
        var value = current
        var min_ = 0
        var max_ = 0
        if (currentType == COURSE_TYPE_FTP) {
            min_ = 50
            max_ = 400
            description = resources.getString(R.string.data_range_template, "[$min_% - $max_%]FTP")

        } else {
            min_ = (ftp * 50 / 100)
            max_ = (ftp * 400 / 100)
            description =
                resources.getString(R.string.data_range_template, "[${min_}W - ${max_}W]FTP")
            value = (ftp * current / 100.0).roundToInt()
        }

        InputValueFragment(
            this,
            resources.getString(R.string.power),
            description,
            value.toString(),
            min_,
            max_
        ) {
            if (isLeft) {
                // Entered watts are converted back to a percentage; 160W with ftp 200 stores 80.
                // If either end ends up above 125, the other end is set equal to it, which makes
                // the step flat.
                content.leftPower = if (currentType == COURSE_TYPE_FTP) it else it * 100 / ftp.toDouble()
                if (content.leftPower > 125 || content.rightPower > 125) {
                    content.rightPower = content.leftPower
                }
            } else {
                content.rightPower = if (currentType == COURSE_TYPE_FTP) it else it * 100 / ftp.toDouble()
                if (content.rightPower > 125 || content.leftPower > 125) {
                    content.leftPower = content.rightPower
                }
            }
            updateSelectedInfo(currentIdx, model)
            binding.courseContentDisplay.setCourseContent(
                model,
                currentIdx
            )
            // The FTP marker and the edit view's over-limit state follow the entered value.
            if ((currentType == COURSE_TYPE_FTP && it > 125) || (currentType == COURSE_TYPE_WATT && it > ftp * 125)) {
                showFTPMarker(true)
            } else {
                showFTPMarker(false)
            }

        }.show()
        // Focus leaves the name field so the keyboard does not stay up behind the dialog.
        if (binding.edtName.isFocused) binding.edtName.clearFocus()
    }

    /**
     * 保存课程
     */
    private fun saveCourse() {
        FileStorage().apply {
            if (model.timestamp != null) {
                deleteOwnerCourses(this@CreateCoursesActivity, model)
            }
            // Whole seconds, as Gson stores a Timestamp, so a second save finds this copy to delete.
            model.timestamp = Timestamp(System.currentTimeMillis() / 1000 * 1000)

            model.name = binding.edtName.text.toString()
            CourseCalculateTool.getPowerRange(model)
            // courseItems is never empty here because delete always keeps one step, so min() and
            // max() always have values. The range covers both ends of every step.
            model.minPower =
                min(model.courseItems.map { it.leftPower }.min(), model.courseItems.map { it.rightPower }
                    .min())
            model.maxPower =
                max(model.courseItems.map { it.leftPower }.max(), model.courseItems.map { it.rightPower }
                    .max())
            // NP, IF and TSS are computed with CourseHomeManager.ftp, not with this screen's ftp
            // field.
            model.trainingNP =
                CourseCalculateTool.calculateNP(model, CourseHomeManager.ftp)
            model.trainingIF =
                CourseCalculateTool.calculateIF(model, CourseHomeManager.ftp)
            model.trainingTss =
                CourseCalculateTool.calculateTSS(model, CourseHomeManager.ftp)
            // The course number is written before the course itself.
            writerForNumber(this@CreateCoursesActivity, model.courseNUmber)
            saveOwnerCourses(this@CreateCoursesActivity, model)
        }
    }

    /**
     * Redraws the display, the edit view and the selected-step info for currentIdx. The FTP bar
     * uses this after reshaping a step.
     */
    private fun updateAllView() {
        binding.courseContentDisplay.setCourseContent(
            model,
            currentIdx
        )
        binding.contentEditView.setCourseContent(
            model.courseItems[currentIdx],
            ftp,
            currentType
        )
        updateSelectedInfo(currentIdx, model)
    }

    /**
     * 在编辑框中，实时更新左侧和右侧的功率
     */
    private fun updatePowerInfo() {
        binding.tvLeftPower.visibility = View.VISIBLE
        binding.tvRightPower.visibility = View.VISIBLE
        binding.tvLeftPower.text =
            if (currentType == COURSE_TYPE_FTP) "${model.courseItems[currentIdx].leftPower.roundToInt()}%" else "${(model.courseItems[currentIdx].leftPower * ftp / 100).roundToInt()}W"
        binding.tvRightPower.text =
            if (currentType == COURSE_TYPE_FTP) "${model.courseItems[currentIdx].rightPower.roundToInt()}%" else "${(model.courseItems[currentIdx].rightPower * ftp / 100).roundToInt()}W"
        //根据左侧点移动左侧功率的位置
        binding.tvLeftPower.x = binding.contentEditView.x + binding.contentEditView.leftX
        binding.tvLeftPower.y = (binding.contentEditView.y + binding.contentEditView.leftY + binding.contentEditView.outRadius * 2).takeIf {
            it < binding.contentEditView.y + binding.contentEditView.height - binding.tvLeftPower.height
        }
            ?: (binding.contentEditView.y + binding.contentEditView.height - binding.tvLeftPower.height)
        //根据右侧点移动右侧功率位置
        binding.tvRightPower.x =
            binding.contentEditView.x + binding.contentEditView.rightX - binding.tvRightPower.width
        binding.tvRightPower.y = (binding.contentEditView.y + binding.contentEditView.rightY + binding.contentEditView.outRadius * 2).takeIf {
            it < binding.contentEditView.y + binding.contentEditView.height - binding.tvLeftPower.height
        }
            ?: (binding.contentEditView.y + binding.contentEditView.height - binding.tvLeftPower.height)

    }

    /**
     * 选中某项时，更新选中信息
     */
    fun updateSelectedInfo(index: Int, model: CourseModel) {

        currentIdx = index
        val course = model.courseItems[index]
        val powerText =
            if (course.leftPower == course.rightPower) formatFTPWithType(course.leftPower)
            else "${formatFTPWithType(course.leftPower)}-${formatFTPWithType(course.rightPower)}"

        binding.tvTimeAndFtp.text = "${powerText} | ${formatSec(course.times.toLong())}"
        binding.tvSummary.text = "${index + 1}/${model.courseItems.size}"
        binding.contentEditView.setCourseContent(
            model.courseItems[index],
            ftp,
            currentType
        )
        // lastProgress is reset along with the bar so the next user drag measures its direction
        // from this step's higher end.
        val max = max(course.leftPower, course.rightPower).roundToInt()
        binding.seekbarFtp.progress = max
        lastProgress = binding.seekbarFtp.progress

        binding.tvTimeMinute.text = "${course.times / 60}min"
        binding.seekbarMinute.progress = course.times / 60
        binding.tvTimeSecond.text = "${course.times % 60}s"
        binding.seekbarSecond.progress = course.times % 60
        currSec = course.times % 60

        binding.contentEditView.post {
            updatePowerInfo()
            val max = max(course.leftPower, course.rightPower)
            showFTPMarker(max > 125)
            showMinuteMarker(course.times / 60 > 30)

        }
    }

    /**
     * Formats a stored percentage for the current mode. For example, 75 becomes "75%", or with ftp
     * 200 it becomes "150W".
     */
    private fun formatFTPWithType(power: Double): String {
        return if (currentType == COURSE_TYPE_FTP) "${power.roundToInt()}%" else "${(power * ftp / 100).roundToInt()}W"
    }

    /**
     * sec : 课程项的times
     * 规则 少于60 只显示s 不少于60显示 min ，有余数显示 min s
     */
    private fun formatSec(sec: Long): String {
        if (sec < 60) {
            return "${sec}s"
        } else {
            val minutes = sec / 60
            val remainingSeconds = sec % 60

            return if (remainingSeconds == 0L) {
                "${minutes}min"
            } else {
                "${minutes}min${remainingSeconds}s"
            }
        }
    }

    /**
     * 显示ftp
     */
    private fun showFTPMarker(isShow: Boolean) {

        if (!isShow) {
            binding.ftpMarker.visibility = View.INVISIBLE
        } else {
            binding.ftpMarker.visibility = View.VISIBLE
            binding.ftpMarker.rotation = 90f
            binding.ftpMarker.translationX = binding.seekbarFtp.width / 4f - binding.ftpMarker.width / 2f
            binding.ftpMarker.translationY =
                -binding.seekbarFtp.width / 2 + ScreenUtil.dp2FloatPx(this, 20f)
        }

        binding.contentEditView.setOverStandardMaxFTP(isShow)

    }

    /**
     * 显示时间
     */
    fun showMinuteMarker(isShow: Boolean) {

        if (isShow) {
            binding.minuteMarker.visibility = View.VISIBLE
        } else {
            binding.minuteMarker.visibility = View.INVISIBLE
        }
    }

    /**
     * 设置分割线和指示器位置
     */
    private fun setDividerMarkerPosition(seekFTPHeight: Int) {
        binding.marker1.translationX = (binding.seekbarMinute.width / 3).toFloat()
        binding.marker2.translationX = (binding.seekbarMinute.width * 2 / 3).toFloat()

        binding.secMarker1.translationX = (binding.seekbarSecond.width / 6).toFloat()
        binding.secMarker2.translationX = (binding.seekbarSecond.width * 2 / 6).toFloat()
        binding.secMarker3.translationX = (binding.seekbarSecond.width * 3 / 6).toFloat()
        binding.secMarker4.translationX = (binding.seekbarSecond.width * 4 / 6).toFloat()
        binding.secMarker5.translationX = (binding.seekbarSecond.width * 5 / 6).toFloat()

        val param = binding.seekbarFtp.layoutParams as FrameLayout.LayoutParams
        param.marginStart = -seekFTPHeight / 4
        binding.seekbarFtp.layoutParams = param
        val swipeHeight = ScreenUtil.dp2FloatPx(this, 8f)
        binding.ftpMarker1.translationX = seekFTPHeight / 4f - binding.ftpMarker1.width / 2
        binding.ftpMarker1.translationY = swipeHeight + (seekFTPHeight - 2 * swipeHeight) / 3

        binding.ftpMarker2.translationX = seekFTPHeight / 4f - binding.ftpMarker1.width / 2
        binding.ftpMarker2.translationY = swipeHeight + (seekFTPHeight - 2 * swipeHeight) * 2 / 3

    }

    /**
     * 中间线
     */
    private fun hideMarker(seekBar: SeekBar, progress: Int) {
        val textHalfWidth = ScreenUtil.dp2px(this, 12f)
        if (seekBar == binding.seekbarFtp) {
            if (progress >= 75 - ((textHalfWidth.toDouble() * 75.0) / binding.seekbarFtp.width) && progress <= 75 + ((textHalfWidth.toDouble() * 75.0) / binding.seekbarFtp.width)) {
                binding.ftpMarker1.visibility = View.VISIBLE
                binding.ftpMarker2.visibility = View.INVISIBLE
            } else if (progress >= 100 - ((textHalfWidth.toDouble() * 75.0) / binding.seekbarFtp.width) && progress <= 100 + ((textHalfWidth.toDouble() * 75.0) / binding.seekbarFtp.width)) {
                binding.ftpMarker1.visibility = View.INVISIBLE
                binding.ftpMarker2.visibility = View.VISIBLE
            } else {
                binding.ftpMarker1.visibility = View.VISIBLE
                binding.ftpMarker2.visibility = View.VISIBLE
            }
        } else if (seekBar == binding.seekbarMinute) {
            // On the minute bar, progress near 10 hides the first divider and progress near 20
            // hides the second.
            if (progress >= 10 - ((textHalfWidth.toDouble() * 30.0) / seekBar.width) && progress <= 10 + ((textHalfWidth.toDouble() * 30.0) / seekBar.width)) {
                binding.marker1.visibility = View.INVISIBLE
                binding.marker2.visibility = View.VISIBLE
            } else if (progress >= 20 - ((textHalfWidth.toDouble() * 30.0) / seekBar.width) && progress <= 20 + ((textHalfWidth.toDouble() * 30.0) / seekBar.width)) {
                binding.marker1.visibility = View.VISIBLE
                binding.marker2.visibility = View.INVISIBLE
            } else {
                binding.marker1.visibility = View.VISIBLE
                binding.marker2.visibility = View.VISIBLE
            }
        } else if (seekBar == binding.seekbarSecond) {
            // On the second bar, progress near 9, 19, 30, 40 and 51 hides dividers one to five in
            // that order. Any other value shows all five.
            if (progress >= 9 - ((textHalfWidth.toDouble() * 59.0) / seekBar.width) && progress <= 9 + ((textHalfWidth.toDouble() * 59.0) / seekBar.width)) {
                binding.secMarker1.visibility = View.INVISIBLE
                binding.secMarker2.visibility = View.VISIBLE
                binding.secMarker3.visibility = View.VISIBLE
                binding.secMarker4.visibility = View.VISIBLE
                binding.secMarker5.visibility = View.VISIBLE
            } else if (progress >= 19 - ((textHalfWidth.toDouble() * 59.0) / seekBar.width) && progress <= 19 + ((textHalfWidth.toDouble() * 59.0) / seekBar.width)) {
                binding.secMarker1.visibility = View.VISIBLE
                binding.secMarker2.visibility = View.INVISIBLE
                binding.secMarker3.visibility = View.VISIBLE
                binding.secMarker4.visibility = View.VISIBLE
                binding.secMarker5.visibility = View.VISIBLE
            } else if (progress >= 30 - ((textHalfWidth.toDouble() * 59.0) / seekBar.width) && progress <= 30 + ((textHalfWidth.toDouble() * 59.0) / seekBar.width)) {
                binding.secMarker1.visibility = View.VISIBLE
                binding.secMarker2.visibility = View.VISIBLE
                binding.secMarker3.visibility = View.INVISIBLE
                binding.secMarker4.visibility = View.VISIBLE
                binding.secMarker5.visibility = View.VISIBLE
            } else if (progress >= 40 - ((textHalfWidth.toDouble() * 59.0) / seekBar.width) && progress <= 40 + ((textHalfWidth.toDouble() * 59.0) / seekBar.width)) {
                binding.secMarker1.visibility = View.VISIBLE
                binding.secMarker2.visibility = View.VISIBLE
                binding.secMarker3.visibility = View.VISIBLE
                binding.secMarker4.visibility = View.INVISIBLE
                binding.secMarker5.visibility = View.VISIBLE
            } else if (progress >= 51 - ((textHalfWidth.toDouble() * 59.0) / seekBar.width) && progress <= 51 + ((textHalfWidth.toDouble() * 59.0) / seekBar.width)) {
                binding.secMarker1.visibility = View.VISIBLE
                binding.secMarker2.visibility = View.VISIBLE
                binding.secMarker3.visibility = View.VISIBLE
                binding.secMarker4.visibility = View.VISIBLE
                binding.secMarker5.visibility = View.INVISIBLE
            } else {
                binding.secMarker1.visibility = View.VISIBLE
                binding.secMarker2.visibility = View.VISIBLE
                binding.secMarker3.visibility = View.VISIBLE
                binding.secMarker4.visibility = View.VISIBLE
                binding.secMarker5.visibility = View.VISIBLE
            }
        }

    }

    /**
     * The toolbar's up arrow finishes the screen without saving.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
