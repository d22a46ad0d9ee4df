/*
 * Edits a training course as a list of CourseContent segments, each with a duration in seconds and
 * left and right power stored as a percentage of FTP. onCreate reads the FTP and loads either the
 * saved course whose timestamp matches the courseName extra or a three-segment default, then
 * initView wires every control. Handlers share model, currentIdx, currSec and lastProgress, and
 * each segment handler calls updateSelectedInfo, which refills the editor, seekbars and labels
 * from the selected segment. currentType only switches display and input between percent and
 * watts. Saving rewrites the course with a fresh timestamp, power range and training metrics.
 */
package com.raldarex.chengdian.ui.page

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
import androidx.core.content.ContextCompat
import com.raldarex.chengdian.R
import com.raldarex.chengdian.base.R as BaseR
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.common.ui.activity.BaseActivity
import com.raldarex.chengdian.databinding.ActivityCreateCoursesBinding
import com.raldarex.chengdian.extensions.ResUtil
import com.raldarex.chengdian.helpers.ScreenUtil
import com.raldarex.chengdian.ui.dialog.CourseTimeListFragment
import com.raldarex.chengdian.ui.dialog.InputValueFragment
import com.raldarex.chengdian.ui.dialog.TimePickFragment
import com.raldarex.chengdian.ui.dialog.TipFragment
import com.raldarex.chengdian.ui.model.CourseCalculateTool
import com.raldarex.chengdian.ui.model.CourseContent
import com.raldarex.chengdian.ui.model.CourseHomeManager
import com.raldarex.chengdian.ui.model.CourseModel
import com.raldarex.chengdian.ui.model.CourseStartModel
import com.raldarex.chengdian.ui.model.FileStorage
import com.tlz.andexts.toast
import java.sql.Timestamp
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * currentType uses these two values: 1 shows and accepts power in watts, 0 in percent of FTP. The
 * activity itself compares currentType with the literals 0 and 1.
 */
const val COURSE_TYPE_WATT: Int = 1
const val COURSE_TYPE_FTP: Int = 0

class CreateCoursesActivity : BaseActivity() {

    /**
     * Internal rather than private so CreateCoursesTimeCallback can update the seekbars and labels
     * directly.
     */
    internal lateinit var binding: ActivityCreateCoursesBinding
    /**
     * Assigned in onCreate before initView runs. Every handler reads and mutates this same
     * instance, and the isInitialized check in onCreate relies on it being lateinit.
     */
    internal lateinit var model: CourseModel
    /**
     * Rider FTP in watts from FileStorage.readForPower. It converts stored percentages to watts
     * for labels and dialog ranges. saveCourse computes its metrics from CourseHomeManager.ftp
     * instead.
     */
    private var ftp = 0
    /**
     * 0 for percent display, 1 for watts. Only the two mode buttons set it.
     */
    private var currentType = 0
    /**
     * Index into model.courseItems of the segment being edited. updateSelectedInfo sets it, and
     * the seekbar and dialog handlers index courseItems with it, so it has to stay below the list
     * size.
     */
    internal var currentIdx = 0
    /**
     * Seconds part of the selected segment, mirrored from the seconds seekbar. The minute seekbar
     * reads it to tell whether 0 minutes would leave a zero-length segment.
     */
    internal var currSec = 0
    /**
     * FTP seekbar position after the last sync done in code. The drag handler compares new
     * progress with it to know whether power is going up or down.
     */
    private var lastProgress = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateCoursesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbarTitle.text = getString(BaseR.string.create_train)
        setSupportActionBar(binding.toolbar)
        // The toolbar's own title is hidden and toolbarTitle is used instead. Up navigation is
        // handled in onOptionsItemSelected.
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        // Loaded before initView so the watts labels and conversions have an FTP to work with.
        ftp = FileStorage().readForPower(this)
        // The extra carries a course timestamp in milliseconds, not a name. -1 means no extra was
        // passed, which starts a new course.
        val courseTimestamp = intent.getLongExtra("courseName", -1L)
        if (courseTimestamp == -1L) {
            initDefaultModel()
        } else {
            // map is used only for its side effect. It does not stop at the first hit, so if
            // several saved courses share the timestamp, the last one wins.
            FileStorage().readForOwnerCourses(this)?.course?.map {
                if (it.timestamp != null && it.timestamp!!.time == courseTimestamp) {
                    model = it
                }
            }
            // Covers both a missing stored list and no matching timestamp, so model is always
            // initialized before initView.
            if (!this::model.isInitialized) {
                initDefaultModel()
            }
        }
        initView()
    }

    private fun initDefaultModel() {
        val calendar = Calendar.getInstance()
        // Running course counter from storage. It becomes the tail of the default name.
        val number = FileStorage().readForNumber(this)
        // The name is WO, then the four-digit year, then the month with 1 added because Calendar
        // months start at 0, then the day, both zero-padded with US digits, then the counter.
        val currentDate = "WO${calendar[Calendar.YEAR]}" +
                "${String.format(Locale.US, "%02d", calendar[Calendar.MONTH] + 1)}" +
                "${String.format(Locale.US, "%02d", calendar[Calendar.DAY_OF_MONTH])}" +
                number.toString()
        val courseContentList = ArrayList<CourseContent>()
        model = CourseModel(currentDate, number, courseContentList).apply {
            courseItems.apply {
                // Three flat 300 s segments at 60, 70 and 80 percent, so totalTimes comes out at
                // 900 s. minPower and maxPower are set as fixed values rather than taken from the
                // segments.
                add(CourseContent(300, 60.0, 60.0))
                add(CourseContent(300, 70.0, 70.0))
                add(CourseContent(300, 80.0, 80.0))
            }
            totalTimes = courseItems.sumOf { it.times }
            minPower = 45.0
            maxPower = 125.0
        }
    }

    private fun initView() {
        binding.edtName.setText(model.name)
        // setCompoundDrawables uses the drawable's own bounds, so they are set here. The same
        // instance is shared by both power labels.
        val edit =
            ContextCompat.getDrawable(this, R.mipmap.icon_edit)!!.apply {
                setBounds(
                    0,
                    0,
                    ScreenUtil.dp2px(this@CreateCoursesActivity, 8f),
                    ScreenUtil.dp2px(this@CreateCoursesActivity, 10f)
                )
            }
        val menu = ContextCompat.getDrawable(this, R.drawable.icon_menu)!!.apply {
            setBounds(
                0,
                0,
                ScreenUtil.dp2px(this@CreateCoursesActivity, 12f),
                ScreenUtil.dp2px(this@CreateCoursesActivity, 12f)
            )
        }
        binding.tvSummary.setCompoundDrawables(null, null, menu, null)
        binding.tvLeftPower.setCompoundDrawables(null, null, edit, null)
        binding.tvRightPower.setCompoundDrawables(null, null, edit, null)
        // A separate, larger instance of the edit icon for the minute label.
        val editMinute =
            ContextCompat.getDrawable(this, R.mipmap.icon_edit)!!.apply {
                setBounds(
                    0,
                    0,
                    ScreenUtil.dp2px(this@CreateCoursesActivity, 11f),
                    ScreenUtil.dp2px(this@CreateCoursesActivity, 14f)
                )
            }
        binding.tvTimeMinute.setCompoundDrawables(null, null, editMinute, null)
        // The display reports the tapped segment object. indexOf maps it back to the first equal
        // entry, which becomes the selection.
        binding.courseContentDisplay.setListener {
            currentIdx = model.courseItems.indexOf(it)
            updateSelectedInfo(currentIdx, model)
            binding.courseContentDisplay.setCourseContent(model, currentIdx)
        }
        binding.imgArrowLeft.setOnClickListener {
            // The selection is read from the selected flags, taking the last flagged segment. With
            // none flagged, indexOf returns -1, which is lifted to 0, and the step back stops at
            // 0.
            val currentSelectedIndex = model.courseItems.indexOfLast { it.selected }.coerceAtLeast(0)
            val newIndex = (currentSelectedIndex - 1).coerceAtLeast(0)
            // Every flag is reassigned, so exactly one segment ends up selected.
            model.courseItems.forEachIndexed { index, courseContent ->
                courseContent.selected = index == newIndex
            }
            updateSelectedInfo(newIndex, model)
            binding.courseContentDisplay.setCourseContent(model, newIndex)
        }
        binding.imgArrowRight.setOnClickListener {
            val currentSelectedIndex = model.courseItems.indexOfLast { it.selected }.coerceAtLeast(0)
            // Stepping forward stops at the last segment.
            val newIndex = (currentSelectedIndex + 1).coerceAtMost(model.courseItems.size - 1)
            model.courseItems.forEachIndexed { index, courseContent ->
                courseContent.selected = index == newIndex
            }
            updateSelectedInfo(newIndex, model)
            binding.courseContentDisplay.setCourseContent(model, newIndex)
        }
        // Wrapped in debounce with 200 ms. The list is capped at 70 segments, and a new segment
        // starts at 180 s, flat at 60 percent.
        val add = debounce<View>(200) {
            if (model.courseItems.size == 70) return@debounce
            model.courseItems.add(CourseContent(180, 60.0, 60.0))
            // Only the newly added last segment stays flagged as selected.
            model.courseItems.forEachIndexed { index, content ->
                content.selected = index == model.courseItems.size - 1
            }
            model.totalTimes = model.courseItems.sumOf { it.times }
            binding.courseContentDisplay.setCourseContent(model, currentIdx)
            // The editor is pointed at the new last segment straight away, and updateSelectedInfo
            // then moves currentIdx to it.
            binding.contentEditView.setCourseContent(model.courseItems.last(), ftp, currentType)
            val lastIndex = model.courseItems.size - 1
            updateSelectedInfo(lastIndex, model)
            // With at least two segments, the delete button is usable again after delete may have
            // greyed it out.
            binding.imgDelete.apply {
                isClickable = true
                setImageResource(R.mipmap.icon_delete)
            }
        }
        binding.imgAdd.setOnClickListener(add)
        // Duplicates the flagged segment: every flag is cleared, the last flagged one is
        // remembered, and a copy with its times and both powers is appended and flagged. With
        // nothing flagged no copy is made, but the last segment still becomes the selection.
        val copy = debounce<View>(200) {
            if (model.courseItems.size == 70) return@debounce
            val courseItems = model.courseItems
            var selectedContent: CourseContent? = null
            courseItems.forEach {
                if (it.selected) {
                    it.selected = false
                    selectedContent = it
                }
            }
            selectedContent?.let {
                with(
                    CourseContent(
                        it.times,
                        it.leftPower,
                        it.rightPower
                    )
                ) {
                    selected = true
                    courseItems.add(this)
                }
            }
            model.totalTimes = model.courseItems.sumOf { it.times }
            binding.courseContentDisplay.setCourseContent(model, currentIdx)
            binding.contentEditView.setCourseContent(
                model.courseItems.last(),
                ftp, currentType
            )
            updateSelectedInfo(
                model.courseItems.size - 1,
                model
            )
            binding.imgDelete.isClickable = true
            binding.imgDelete.setImageResource(R.mipmap.icon_delete)
        }
        binding.imgCopy.setOnClickListener(copy)
        val delete = debounce<View>(200) {
            // the last remaining item cannot be deleted
            if (model.courseItems.size <= 1) return@debounce
            // Removing the tail moves the selection to the new last segment and pulls currentIdx
            // back one.
            if (currentIdx == model.courseItems.size - 1) {
                model.courseItems.removeAt(model.courseItems.lastIndex)
                model.courseItems.last().selected = true
                currentIdx = model.courseItems.size - 1
            } else {
                // Flags the next segment before removing the current one, so after removal that
                // segment slides into currentIdx. With 4 segments and currentIdx 1, the old index
                // 2 ends up at index 1 and stays selected.
                model.courseItems[currentIdx + 1].selected = true
                model.courseItems.removeAt(currentIdx)
            }
            model.totalTimes = model.courseItems.sumOf { it.times }
            binding.courseContentDisplay.setCourseContent(model, currentIdx)
            // After either branch, currentIdx points at the segment that now holds the selection,
            // so the editor and labels follow it.
            binding.contentEditView.setCourseContent(
                model.courseItems[currentIdx],
                ftp,
                currentType
            )
            updateSelectedInfo(currentIdx, model)
            // Down to one segment, delete is greyed out and made unclickable, matching the size
            // guard above.
            if (model.courseItems.size == 1) {
                binding.imgDelete.isClickable = false
                binding.imgDelete.setImageResource(R.mipmap.icon_delete_gray)
            }
        }
        binding.imgDelete.setOnClickListener(delete)
        // Runs after the editor view changes a segment. Each end is capped at 125 percent, and the
        // seekbar and lastProgress follow the higher end, so the next drag measures its direction
        // from here.
        binding.contentEditView.setListener { content, _, _, _, _ ->
            if (content.leftPower > 125.0) {
                content.leftPower = 125.0
            }
            if (content.rightPower > 125.0) {
                content.rightPower = 125.0
            }
            binding.seekbarFtp.progress =
                max(
                    content.leftPower,
                    content.rightPower
                ).roundToInt()
            lastProgress = binding.seekbarFtp.progress
            binding.courseContentDisplay.setCourseContent(model, currentIdx)
            updateSelectedInfo(currentIdx, model)
            // The over-limit marker is hidden since neither end can now exceed 125.
            showFTPMarker(false)
        }
        binding.seekbarFtp.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags are handled. Progress set from code, as in updateSelectedInfo,
                // does not re-enter this logic.
                if (fromUser) {
                    showFTPMarker(false)
                    // Direction is judged against lastProgress, the last position this activity
                    // synced.
                    val isIncrease = progress - lastProgress > 0
                    val currCouse = model.courseItems[currentIdx]
                    // Progress is applied to the right end when it is strictly higher and to the
                    // left end otherwise. The other end is then derived from deltaPower.
                    if (currCouse.rightPower > currCouse.leftPower) {
                        currCouse.leftPower = progress - currCouse.deltaPower
                        currCouse.rightPower = progress.toDouble()
                    } else {
                        currCouse.leftPower = progress.toDouble()
                        currCouse.rightPower = progress + currCouse.deltaPower
                    }
                    // 保存位置，用于最后判断是否需要修改滚动条位置
                    val leftProgress = currCouse.leftPower.roundToInt()
                    val rightProgress = currCouse.rightPower.roundToInt()
                    // On a downward drag of a ramp where an end has reached 50 or below, the lower
                    // end is pinned at 50 and the higher one at 50 plus the absolute deltaPower,
                    // and the seekbar jumps to the higher end. With deltaPower 20 and the right
                    // end higher, dragging to 60 first gives left 40, which ends as left 50, right
                    // 70, seekbar 70.
                    if ((leftProgress != rightProgress) && (leftProgress <= 50 || rightProgress <= 50) && !isIncrease) {
                        if (leftProgress < rightProgress) {
                            currCouse.leftPower = 50.0
                            currCouse.rightPower = 50 + abs(currCouse.deltaPower)
                            binding.seekbarFtp.progress = currCouse.rightPower.roundToInt()
                        } else {
                            currCouse.rightPower = 50.0
                            currCouse.leftPower = 50 + abs(currCouse.deltaPower)
                            binding.seekbarFtp.progress = currCouse.leftPower.roundToInt()
                        }
                        lastProgress = binding.seekbarFtp.progress
                    }
                    if ((leftProgress != rightProgress) && (leftProgress > 125 || rightProgress > 125) && isIncrease) {
                        binding.seekbarFtp.progress = 125
                        lastProgress = binding.seekbarFtp.progress
                    }
                    // updateAllView ends in updateSelectedInfo, which resets the seekbar and
                    // lastProgress to the segment's higher end.
                    updateAllView()
                    hideMarker(seekBar, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        }
        )
        binding.seekbarMinute.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // 0 minutes with currSec 0 becomes 1 minute so a segment never gets zero
                    // length. With the thumb at 0 and 0 s, the segment becomes 60 s.
                    var min = progress
                    if (currSec == 0 && progress == 0) {
                        min = 1
                    }
                    // The seconds come from the seconds seekbar, not from currSec, and are added
                    // to the chosen minutes: 3 min with the seconds thumb at 15 gives 195 s.
                    model.courseItems[currentIdx].times =
                        min * 60 + binding.seekbarSecond.progress
                    model.totalTimes = model.courseItems.sumOf { it.times }
                    binding.tvTimeMinute.text = "${min}min"
                    binding.courseContentDisplay.setCourseContent(model, currentIdx)
                    updateSelectedInfo(currentIdx, model)
                    hideMarker(seekBar, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.seekbarSecond.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Only the 0 min, 0 s combination is lifted to 1 s. currSec then carries the
                    // value the minute handler checks.
                    if (binding.seekbarMinute.progress == 0 && progress == 0) {
                        currSec = 1
                    } else {
                        currSec = progress
                    }
                    model.courseItems[currentIdx].times =
                        currSec + binding.seekbarMinute.progress * 60
                    model.totalTimes = model.courseItems.sumOf { it.times }
                    binding.courseContentDisplay.setCourseContent(model, currentIdx)
                    binding.tvTimeSecond.text = "${currSec}s"
                    updateSelectedInfo(currentIdx, model)
                    hideMarker(seekBar, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        val time = debounce<View>(500) {
            // Opens the time picker on the selected segment object. Its result callback ignores
            // the time argument; it only reselects currentIdx and refreshes the labels from the
            // segment.
            TimePickFragment(this, model.courseItems.let { it[currentIdx] }, object :
                TimePickFragment.Callback {
                override fun onTimeResult(time: Int) {
                    model.courseItems.forEachIndexed { index, content ->
                        content.selected = index == currentIdx
                    }
                    updateSelectedInfo(currentIdx, model)
                }
            }).show()
        }
        binding.tvTimeMinute.setOnClickListener(time)

        // Switches the display to percent of FTP. Stored powers are not touched; only the button
        // styles, tick labels and the selected segment's labels change.
        val ftpMode = debounce<View>(500) {
            currentType = 0
            binding.tvFtp.background =
                resources.getDrawable(R.drawable.bg_btn_left_round_blue_488987)
            binding.tvFtp.setTextColor(resources.getColor(BaseR.color.font_white))
            binding.tvWatt.background =
                resources.getDrawable(R.drawable.bg_btn_right_round_bule)
            binding.tvWatt.setTextColor(resources.getColor(BaseR.color.font_gray))
            binding.tv125Percent.text = "125%"
            binding.tv100Percent.text = "100%"
            binding.tv75Percent.text = "75%"
            updateSelectedInfo(currentIdx, model)
        }
        binding.tvFtp.setOnClickListener(ftpMode)

        val watt = debounce<View>(500) {
            currentType = 1
            binding.tvFtp.background =
                resources.getDrawable(R.drawable.bg_btn_left_round_bule)
            binding.tvFtp.setTextColor(resources.getColor(BaseR.color.font_gray))
            binding.tvWatt.background =
                resources.getDrawable(R.drawable.bg_btn_right_round_blue_488987)
            binding.tvWatt.setTextColor(resources.getColor(BaseR.color.font_white))
            // Tick labels become watts at 125, 100 and 75 percent of FTP, for example 250W, 200W
            // and 150W with an FTP of 200.
            binding.tv125Percent.text = "${(ftp * 125 / 100.0).roundToInt()}W"
            binding.tv100Percent.text = "${(ftp * 100 / 100.0).roundToInt()}W"
            binding.tv75Percent.text = "${(ftp * 75 / 100.0).roundToInt()}W"
            updateSelectedInfo(currentIdx, model)
        }
        binding.tvWatt.setOnClickListener(watt)
        val status = debounce<View>(500) {
            TipFragment(
                this,
                resources.getString(BaseR.string.operation_intro_label),
                resources.getString(BaseR.string.operation_intro_detail)
            ).show()
        }
        binding.imgStatus.setOnClickListener(status)
        val summary = debounce<View>(500) {
            // The summary dialog gets the live model and FTP.
            CourseTimeListFragment(this@CreateCoursesActivity, model, ftp).show()
        }
        binding.tvSummary.setOnClickListener(summary)

        val save = debounce<View>(500) {
            // saveCourse runs before the name check, so storage is updated whatever the name. The
            // check only decides whether the screen closes or the name field is focused with a
            // toast.
            saveCourse()
            if (TextUtils.isEmpty(model.name) || model.name.length < 2) {
                toast(this, ResUtil.getString(BaseR.string.common_input_2_20))
                binding.edtName.requestFocus()
                // The cast is nullable, so a missing input method service skips the keyboard
                // toggle.
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            } else {
                finish()
            }
        }
        binding.tvSave.setOnClickListener(save)
        // The power dialogs open on the selected segment's stored percentage, rounded.
        // openInputValFragment converts it to watts when needed.
        val leftPower = debounce<View>(500) {
            openInputValFragment(
                model.courseItems[currentIdx].leftPower.roundToInt(),
                true,
                model.courseItems[currentIdx]
            )
        }
        binding.tvLeftPower.setOnClickListener(leftPower)

        val rightPower = debounce<View>(500) {
            openInputValFragment(
                model.courseItems[currentIdx].rightPower.roundToInt(),
                false,
                model.courseItems[currentIdx]
            )
        }
        binding.tvRightPower.setOnClickListener(rightPower)

        val start = debounce<View>(500) {
            saveCourse()
            if (TextUtils.isEmpty(model.name) || model.name.length < 2) {
                toast(this, ResUtil.getString(BaseR.string.common_input_2_20))
                binding.edtName.requestFocus()
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            } else {
                // totalTimes is summed again before the model is handed over.
                model.totalTimes = model.courseItems.sumOf { it.times }
                model.startCourseTime = System.currentTimeMillis() //开始训练时间，如果开始训练，就塞一个
                // The model is placed in CourseStartModel ahead of starting CoursesStartActivity,
                // and this screen then finishes.
                CourseStartModel.setCourseModel(model)
                startActivity(Intent(this, CoursesStartActivity::class.java))
                finish()
            }
        }
        binding.tvBeginTrain.setOnClickListener(start)
        // IME done only clears focus. Returning false leaves the action unconsumed.
        binding.edtName.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.edtName.clearFocus()
            }
            false
        }
        binding.edtName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Warns once the text is exactly 20 characters long. This watcher does not shorten
                // the text.
                if (s.toString().length == 20) {
                    toast(this@CreateCoursesActivity,
                            ResUtil.getString(BaseR.string.create_courses_intput_max_20))
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        binding.edtName.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Posted so the selection is applied after the focus change has been handled.
                binding.edtName.post {
                    binding.edtName.selectAll()
                }
            }
        }
        // Posted so view heights are known. The editor's width follows a 393 by 556 aspect from
        // its height, and the FTP seekbar's length equals that height.
        binding.contentEditView.post {
            ScreenUtil.apply {
                binding.contentEditView.layoutParams =
                    binding.contentEditView.layoutParams.apply {
                        width = (binding.contentEditView.height * 393.0 / 556).toInt()
                    }
                binding.seekbarFtp.layoutParams = binding.seekbarFtp.layoutParams.apply {
                    width = binding.contentEditView.height
                }
                binding.tv125Percent.visibility = View.VISIBLE
                binding.tv100Percent.visibility = View.VISIBLE
                binding.tv75Percent.visibility = View.VISIBLE
                // The three tick labels sit at 0, 1/3 and 2/3 of the seekbar length less 8 dp at
                // each end, then shifted by 8 dp and up by half a label height. With length 600 px
                // and 24 px margins, they land at 24, 208 and 392 px before that half-height
                // shift.
                val range = dp2FloatPx(this@CreateCoursesActivity, 8f)
                binding.tv125Percent.translationX =
                    (binding.seekbarFtp.layoutParams.width / 4).toFloat() - (binding.tv125Percent.width * 6 / 4f)
                binding.tv125Percent.translationY =
                    0 + range -
                            binding.tv125Percent.height / 2
                binding.tv100Percent.translationX =
                    (binding.seekbarFtp.layoutParams.width / 4).toFloat() - (binding.tv125Percent.width * 6 / 4f)
                binding.tv100Percent.translationY =
                    (binding.seekbarFtp.layoutParams.width - range * 2) / 3 + range -
                            binding.tv100Percent.height / 2
                binding.tv75Percent.translationX =
                    (binding.seekbarFtp.layoutParams.width / 4).toFloat() - (binding.tv125Percent.width * 6 / 4f)
                binding.tv75Percent.translationY =
                    (binding.seekbarFtp.layoutParams.width - range * 2) * 2 / 3 + range -
                            binding.tv75Percent.height / 2
                // Positions the divider marks, then simulates a left-arrow tap. That selects the
                // segment before the last flagged one, or the first when none is flagged, and
                // fills every label now that sizes exist.
                setDividerMarkerPosition(binding.seekbarFtp.layoutParams.width)
                binding.imgArrowLeft.performClick()
            }
        }
        // When HeightProvider reports 0, an empty name brings back the warning toast, focus and a
        // soft-input toggle. Any other name just loses focus.
        HeightProvider(this).init().setHeightListener(object : HeightProvider.HeightListener {
            override fun onHeightChanged(height: Int) {
                if (height == 0) {
                    if (binding.edtName.text.toString().isEmpty()) {
                        toast(this@CreateCoursesActivity, ResUtil.getString(BaseR.string.common_input_2_20))
                        binding.edtName.requestFocus()
                        val imm =
                            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
                        imm?.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                    } else {
                        binding.edtName.clearFocus()
                    }
                }
            }
        })
    }

    /**
     * Opens the numeric power dialog for one end of content; power is the stored percentage. In
     * FTP mode the range is 50 to 400 percent. In watts mode it is 50 and 400 percent of FTP with
     * integer division, and the starting value is converted too: FTP 200 gives 100W to 800W, and
     * 75 percent shows as 150W.
     */
    private fun openInputValFragment(power: Int, left: Boolean, content: CourseContent) {
        var currPower = power
        var maxPower = 400
        /**
         * 如果当前是FTP模式，最小值为50，最大值为400, 对内为固定FTP值
         */
        var minPower = 50
        var title = resources.getString(
            BaseR.string.data_range_template,
            "[${minPower}% - ${maxPower}%]FTP"
        )
        if (currentType != 0) {
            /**
             * 如果是W模式，范围为FTP的50% - 400%对应的瓦数
             */
            minPower = (ftp * 50 / 100)  // 50%
            maxPower = (ftp * 400 / 100) // 400%
            title = resources.getString(
                BaseR.string.data_range_template,
                "[${minPower}W - ${maxPower}W]FTP"
            )
            currPower = (currPower * ftp / 100.0).roundToInt()  //当前功率值
        }
        InputValueFragment(this, resources.getString(BaseR.string.power), title,
                currPower.toString(), minPower, maxPower, callback = {
            if (left) {
                content.leftPower = if (currentType == 0) {
                    /**
                     * 用户输入时，如果是FTP模式，就是百分比功率
                     * 如果是W模式，就是瓦数
                     * 这里主要还是要统一存储功率为%，所以对于W转为%
                     */
                    it.toDouble()
                } else {
                    // Watts entered are converted back to percent, so storage stays in percent:
                    // 150W with FTP 200 becomes 75.0.
                    it.toDouble() * 100.0 / ftp
                }

                // If either end now exceeds 125 percent, the other end is set equal to the entered
                // one, giving a flat segment. Entering 150 on the left makes both ends 150.
                if (content.leftPower > 125.0 || content.rightPower > 125.0) {
                    content.rightPower = content.leftPower
                }
            } else {
                content.rightPower = if (currentType == 0) {
                    it.toDouble()
                } else {
                    it.toDouble() * 100.0 / ftp
                }
                // The same rule, mirrored for the right end.
                if (content.rightPower > 125.0 || content.leftPower > 125.0) {
                    content.leftPower = content.rightPower
                }
            }
            updateSelectedInfo(currentIdx, model)
            binding.courseContentDisplay.setCourseContent(model, currentIdx)
            if ((currentType == 0 && it > 125.0) || (currentType == 1 && it > ftp * 125)) {
                showFTPMarker(true)
            } else {
                showFTPMarker(false)
            }
        }).show()
        if (binding.edtName.isFocused) {
            binding.edtName.clearFocus()
        }
    }

    /**
     * Writes the course to storage. Any stored copy is removed first; then the timestamp, name,
     * power range and NP, IF and TSS are refreshed, and the counter and the course are saved.
     */
    private fun saveCourse() {
        val storage = FileStorage()
        //代表修改保存
        if (model.timestamp != null) {
            // Runs before the timestamp is replaced below, so deleteOwnerCourses gets the model
            // with the timestamp it was loaded under.
            storage.deleteOwnerCourses(this, model)
        }
        model.apply {
            timestamp = Timestamp(System.currentTimeMillis())//更新时间截不管所有
            name = binding.edtName.text.toString()
            CourseCalculateTool.getPowerRange(model)
            // The range covers both ends of every segment: segments 60 to 60 and 70 to 90 give
            // minPower 60 and maxPower 90.
            minPower = minOf(
                model.courseItems.minOf { it.leftPower },
                model.courseItems.minOf { it.rightPower }
            )
            maxPower = maxOf(
                model.courseItems.maxOf { it.leftPower },
                model.courseItems.maxOf { it.rightPower }
            )
            trainingNP = CourseCalculateTool.calculateNP(model, CourseHomeManager.ftp)//更新训练参数
            trainingIF = CourseCalculateTool.calculateIF(model, CourseHomeManager.ftp)//更新训练参数
            trainingTss = CourseCalculateTool.calculateTSS(model, CourseHomeManager.ftp)//更新训练参数
            // The course number is written to the counter storage before the course itself is
            // saved.
            storage.writerForNumber(this@CreateCoursesActivity, courseNUmber)
            storage.saveOwnerCourses(this@CreateCoursesActivity, model)
        }
    }

    /**
     * Redraws the chart and editor for currentIdx, then refreshes every label. The editor content
     * is set again inside updateSelectedInfo.
     */
    private fun updateAllView() {
        binding.apply {
            courseContentDisplay.setCourseContent(model, currentIdx)
            contentEditView.setCourseContent(model.courseItems[currentIdx], ftp, currentType)
            updateSelectedInfo(currentIdx, model)
        }
    }

    /**
     * Places the two power labels next to the editor's end points. The text is percent or watts
     * according to currentType, and each label sits two outRadius below its point. A label is
     * pulled up when it would run past the editor's bottom edge, and the right label is shifted
     * left by its width so it ends at the right point.
     */
    private fun updatePowerInfo() {
        binding.tvLeftPower.visibility = View.VISIBLE
        binding.tvRightPower.visibility = View.VISIBLE
        binding.tvLeftPower.text =
            if (currentType == 0) {
                "${model.courseItems[currentIdx].leftPower.roundToInt()}%"
            } else {
                "${(model.courseItems[currentIdx].leftPower * ftp / 100).roundToInt()}W"
            }


        binding.tvRightPower.text =
            if (currentType == 0) {
                "${model.courseItems[currentIdx].rightPower.roundToInt()}%"
            } else {
                "${(model.courseItems[currentIdx].rightPower * ftp / 100).roundToInt()}W"
            }


        binding.tvLeftPower.x = binding.contentEditView.x +
                binding.contentEditView.leftX
        binding.tvLeftPower.y = binding.contentEditView.y +
                binding.contentEditView.leftY + binding.contentEditView.outRadius * 2
        if (binding.tvLeftPower.y > binding.contentEditView.y + binding.contentEditView.height
            - binding.tvLeftPower.height
        ) {
            binding.tvLeftPower.y = binding.contentEditView.y + binding.contentEditView.height
                .minus(binding.tvLeftPower.height)
        }

        binding.tvRightPower.x = binding.contentEditView.x +
                binding.contentEditView.rightX - binding.tvRightPower.width
        binding.tvRightPower.y = binding.contentEditView.y + binding.contentEditView.rightY +
                binding.contentEditView.outRadius * 2
        if (binding.tvRightPower.y > binding.contentEditView.y + binding.contentEditView.height
            - binding.tvLeftPower.height
        ) {
            binding.tvRightPower.y = binding.contentEditView.y + binding.contentEditView.height
                .minus(binding.tvLeftPower.height)
        }
    }

    /**
     * Central refresh after any change: sets currentIdx, writes the header, counter, editor,
     * seekbars and time labels from the segment, and resyncs lastProgress and currSec. A ramp from
     * 60 to 80 percent lasting 330 s, as segment 2 of 3, shows 60%-80% | 5min30s and 2/3, with the
     * FTP seekbar at 80, minutes at 5 and seconds at 30.
     */
    internal fun updateSelectedInfo(index: Int, model: CourseModel) {
        this.currentIdx = index
        val courseContent = model.courseItems[index]
        val currPower = if (courseContent.leftPower == (courseContent.rightPower)) {
            formatFTPWithType(courseContent.leftPower)
        } else {
            formatFTPWithType(courseContent.leftPower) +
                    "-" + formatFTPWithType(courseContent.rightPower)
        }
        binding.tvTimeAndFtp.text = "$currPower | ${
            formatSec(
                courseContent.times.toLong()
            )
        }"
        binding.tvSummary.text = "${index + 1}/${model.courseItems.size}"
        binding.contentEditView.setCourseContent(courseContent, ftp, currentType)
        // Setting progress from code does not pass the fromUser check, so the drag logic is not
        // re-run.
        binding.seekbarFtp.progress = max(courseContent.leftPower, courseContent.rightPower).roundToInt()
        lastProgress = binding.seekbarFtp.progress
        binding.tvTimeMinute.text = "${courseContent.times / 60}min"
        binding.seekbarMinute.progress = courseContent.times / 60
        binding.tvTimeSecond.text = "${courseContent.times % 60}s"
        binding.seekbarSecond.progress = courseContent.times % 60
        currSec = courseContent.times % 60
        // Posted so the editor has laid out the new content before the power labels read its point
        // coordinates. The FTP marker shows above 125 percent and the minute marker above 30
        // minutes.
        binding.contentEditView.post {
            updatePowerInfo()
            val fMax = max(courseContent.leftPower, courseContent.rightPower)
            showFTPMarker(fMax > 125.0)
            showMinuteMarker(courseContent.times / 60 > 30)
        }
    }

    /**
     * Percent mode rounds the stored value. Watts mode scales by FTP first, so 75 percent with FTP
     * 200 gives 150W.
     */
    private fun formatFTPWithType(power: Double): String {
        var str = ""
        if (currentType == 0) {
            str += power.roundToInt().toString()
            str += "%"
        } else {
            str += (power * ftp / 100).roundToInt().toString()
            str += "W"
        }
        return str
    }

    /**
     * Under a minute only seconds are shown, and whole minutes drop the seconds part: 45 gives
     * 45s, 120 gives 2min, 330 gives 5min30s.
     */
    private fun formatSec(sec: Long): String {
        return if (sec < 60) {
            "${sec}s"
        } else {
            "${sec / 60}min${if (sec % 60 == 0L) "" else (sec % 60).toString() + "s"}"
        }
    }

    /**
     * Up navigation finishes the screen. The item is still passed to super, whose result is
     * returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The same flag is forwarded to the editor through setOverStandardMaxFTP, so hiding the marker
     * also clears the editor's over-limit state. When shown, the marker is turned 90 degrees and
     * placed a quarter of the seekbar width across, centred on its own width.
     */
    private fun showFTPMarker(isShow: Boolean) {
        if (!isShow) {
            binding.ftpMarker.visibility = View.INVISIBLE
        } else {
            binding.ftpMarker.visibility = View.VISIBLE
            binding.ftpMarker.rotation = 90F
            binding.ftpMarker.translationX =
                binding.seekbarFtp.width / 4f - (binding.ftpMarker.width / 2f)
            binding.ftpMarker.translationY = (0 - binding.seekbarFtp.width / 2 +
                    ScreenUtil.dp2FloatPx(this, 20f))
        }
        binding.contentEditView.setOverStandardMaxFTP(isShow)
    }

    /**
     * Called with the over-30-minute test from updateSelectedInfo and CreateCoursesTimeCallback.
     */
    private fun showMinuteMarker(isShow: Boolean) {
        if (isShow) {
            binding.minuteMarker.visibility = View.VISIBLE
        } else {
            binding.minuteMarker.visibility =
                View.INVISIBLE
        }
    }

    /**
     * Minute dividers sit at 1/3 and 2/3 of the minute seekbar width, and the second dividers at
     * each sixth of the seconds seekbar, using integer pixel division. The FTP seekbar gets a
     * negative start margin of a quarter of its length, and the two FTP markers use the same 8 dp
     * inset and thirds as the tick labels.
     */
    private fun setDividerMarkerPosition(seekFTPWidth: Int) {
        binding.marker1.translationX = (binding.seekbarMinute.width / 3).toFloat()
        binding.marker2.translationX = (binding.seekbarMinute.width * 2 / 3).toFloat()

        binding.secMarker1.translationX = (binding.seekbarSecond.width / 6).toFloat()
        binding.secMarker2.translationX = (binding.seekbarSecond.width * 2 / 6).toFloat()
        binding.secMarker3.translationX = (binding.seekbarSecond.width * 3 / 6).toFloat()
        binding.secMarker4.translationX = (binding.seekbarSecond.width * 4 / 6).toFloat()
        binding.secMarker5.translationX = (binding.seekbarSecond.width * 5 / 6).toFloat()

        val seekFTPLayoutParams = binding.seekbarFtp.layoutParams as FrameLayout.LayoutParams
        seekFTPLayoutParams.marginStart = -seekFTPWidth / 4
        binding.seekbarFtp.layoutParams = seekFTPLayoutParams

        val bottomSpace = ScreenUtil.dp2FloatPx(this, 8f)
        binding.ftpMarker1.translationX = seekFTPWidth / 4f - (binding.ftpMarker1.width / 2)
        // With length 600 px and bottomSpace 24 px, the two markers sit at 208 and 392 px.
        binding.ftpMarker1.translationY = bottomSpace + (seekFTPWidth - bottomSpace * 2) / 3
        binding.ftpMarker2.translationX = seekFTPWidth / 4f - (binding.ftpMarker1.width / 2)
        binding.ftpMarker2.translationY = bottomSpace + (seekFTPWidth - bottomSpace * 2) * 2 / 3
    }

    /**
     * Hides whichever tick the thumb is near. The tolerance is the tick value times bottomSpace
     * over the dragged seekbar's width. With bottomSpace 36 and width 720, the 75 tick hides for
     * progress from 71.25 to 78.75.
     */
    private fun hideMarker(seekBar: SeekBar, progress: Int) {
        // 12 dp in pixels scales every tolerance window below, so wider seekbars give narrower
        // windows.
        val bottomSpace = ScreenUtil.dp2px(this, 12f)
        // Near 75 only ftpMarker2 is hidden, and near 100 only ftpMarker1. Anywhere else both
        // show.
        if (seekBar == binding.seekbarFtp) { // 75% / 100% markers
            if (progress >= 75.0 - (75.0 * bottomSpace / binding.seekbarFtp.width) &&
                progress <= 75.0 + (75.0 * bottomSpace / binding.seekbarFtp.width)
            ) {
                binding.ftpMarker1.visibility = View.VISIBLE
                binding.ftpMarker2.visibility = View.INVISIBLE
            } else if (progress >= 100.0 - (100.0 * bottomSpace / binding.seekbarFtp.width) &&
                progress <= 100.0 + (100.0 * bottomSpace / binding.seekbarFtp.width)
            ) {
                binding.ftpMarker1.visibility = View.INVISIBLE
                binding.ftpMarker2.visibility = View.VISIBLE
            } else {
                binding.ftpMarker1.visibility = View.VISIBLE
                binding.ftpMarker2.visibility = View.VISIBLE
            }
        } else if (seekBar == binding.seekbarMinute) { // 10min / 20min markers
            // Minute windows use 30 rather than the tick value. With bottomSpace 36 and width 720
            // the window is 1.5, so progress 9 to 11 hides marker1 and 19 to 21 hides marker2.
            if (progress >= 10.0 - (30.0 * bottomSpace / seekBar.width) &&
                progress <= 10.0 + (30.0 * bottomSpace / seekBar.width)
            ) {
                binding.marker1.visibility = View.INVISIBLE
                binding.marker2.visibility = View.VISIBLE
            } else if (progress >= 20.0 - (30.0 * bottomSpace / seekBar.width) &&
                progress <= 20.0 + (30.0 * bottomSpace / seekBar.width)
            ) {
                binding.marker1.visibility = View.VISIBLE
                binding.marker2.visibility = View.INVISIBLE
            } else {
                binding.marker1.visibility = View.VISIBLE
                binding.marker2.visibility = View.VISIBLE
            }
        } else if (seekBar == binding.seekbarSecond) { // second markers
            // Second ticks are checked at 9, 19, 30, 40 and 51 s. The window is scaled by 59 and
            // by the seconds seekbar's width.
            if (progress >= 9.0 - (59.0 * bottomSpace / seekBar.width) &&
                progress <= 9.0 + (59.0 * bottomSpace / seekBar.width)
            ) {
                // With bottomSpace 36 and width 720 the window is 2.95 s, so progress 7 to 11
                // hides secMarker1. The ticks are tested in order, and the first match wins.
                binding.secMarker1.visibility = View.INVISIBLE
                binding.secMarker2.visibility = View.VISIBLE
                binding.secMarker3.visibility = View.VISIBLE
                binding.secMarker4.visibility = View.VISIBLE
                binding.secMarker5.visibility = View.VISIBLE
            } else if (progress >= (19.0 - (59.0 * bottomSpace / seekBar.width)) &&
                progress <= (19.0 + (59.0 * bottomSpace / seekBar.width))
            ) {
                binding.secMarker1.visibility = View.VISIBLE
                binding.secMarker2.visibility = View.INVISIBLE
                binding.secMarker3.visibility = View.VISIBLE
                binding.secMarker4.visibility = View.VISIBLE
                binding.secMarker5.visibility = View.VISIBLE
            } else if (progress >= (30.0 - (59.0 * bottomSpace / seekBar.width)) &&
                progress <= (30.0 + (59.0 * bottomSpace / seekBar.width))
            ) {
                binding.secMarker1.visibility = View.VISIBLE
                binding.secMarker2.visibility = View.VISIBLE
                binding.secMarker3.visibility = View.INVISIBLE
                binding.secMarker4.visibility = View.VISIBLE
                binding.secMarker5.visibility = View.VISIBLE
            } else if (progress >= (40.0 - (59.0 * bottomSpace / seekBar.width)) &&
                progress <= (40.0 + (59.0 * bottomSpace / seekBar.width))
            ) {
                binding.secMarker1.visibility = View.VISIBLE
                binding.secMarker2.visibility = View.VISIBLE
                binding.secMarker3.visibility = View.VISIBLE
                binding.secMarker4.visibility = View.INVISIBLE
                binding.secMarker5.visibility = View.VISIBLE
            } else if (progress >= (51.0 - (59.0 * bottomSpace / seekBar.width)) &&
                progress <= (51.0 + (59.0 * bottomSpace / seekBar.width))
            ) {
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

}
