/*
 * Shows one connected device's detail screen: a header with the device image, the controller entry
 * and fan speed, a version panel that can start a firmware upgrade, and a settings panel with five
 * mutually exclusive fan modes. Each mode has values the user edits through input dialogs or
 * seekbars, and every confirmed value is written to an F1ViewModel LiveData and sent to the
 * device. initView binds the current ViewModel values and attaches the click handlers. initEvent
 * subscribes to connect events. initViewModel observes LiveData so that device replies repaint the
 * rows. Three observers are attached with observeForever and kept in lateinit fields, so
 * initViewModel must run before onDestroyView, which detaches them.
 */
package com.raldarex.chengdian.ui.page.devices

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.base.utils.visibleGone
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.core.events.DeviceConnectCancelEvent
import com.raldarex.chengdian.core.events.DeviceConnectEvent
import com.raldarex.chengdian.data.db.entity.ConnectState
import com.raldarex.chengdian.data.db.entity.PeripheralDevice
import com.raldarex.chengdian.databinding.DeviceImageLayoutBinding
import com.raldarex.chengdian.databinding.DeviceInfoLayoutBinding
import com.raldarex.chengdian.databinding.FragmentDeviceF1Binding
import com.raldarex.chengdian.databinding.ItemF1ModelBinding
import com.raldarex.chengdian.extensions.ResUtil
import com.raldarex.chengdian.helpers.ScreenUtil
import com.raldarex.chengdian.helpers.onEvent
import com.raldarex.chengdian.helpers.post
import com.raldarex.chengdian.helpers.unregister
import com.raldarex.chengdian.ui.base.BaseDeviceFragment
import com.raldarex.chengdian.ui.dialog.ActionConfirmFragment
import com.raldarex.chengdian.ui.dialog.CommonTitleDescDialog
import com.raldarex.chengdian.ui.dialog.InputValueFragment
import com.raldarex.chengdian.ui.dialog.LoadingDialogFragment
import com.raldarex.chengdian.ui.dialog.Tip2Dialog
import com.raldarex.chengdian.ui.dialog.UpgradeFirmWareDialog
import com.raldarex.chengdian.ui.page.DeviceSearchActivity
import com.raldarex.chengdian.ui.viewmodel.BaseDeviceViewModel
import com.raldarex.chengdian.ui.viewmodel.devices.F1ViewModel
import com.raldarex.chengdian.ui.widgets.SpecialSwitchButton
import com.tlz.livedatabase.observeNotNull
import java.util.regex.Pattern
import kotlin.math.roundToInt

/**
 * mViewModel and mBinding are not declared here; they come from BaseDeviceFragment, typed by the
 * two generic arguments.
 */
class F1DetailFragment :
  BaseDeviceFragment<F1ViewModel, FragmentDeviceF1Binding>() {
  /**
   * Bound to the main looper so the delayed back navigation in showSleepF1Dialog runs on the UI
   * thread; onDestroyView clears its queue.
   */
  private val mHandler = Handler(Looper.getMainLooper())
  /**
   * Attached with observeForever, which has no lifecycle owner, so it must be kept here to be
   * removed in onDestroyView.
   */
  private lateinit var peripheralDeviceStatusObserver: Observer<Boolean>
  /**
   * Non-null only while a sensor disconnect started from an ignore button is waiting for its
   * reply; the `?:` reuse means repeated confirms never stack a second dialog.
   */
  private var loadingDialog: LoadingDialogFragment? = null
  /**
   * View id of the ignore button whose disconnect is pending; dismissLoadingDialog uses it to pick
   * which sensor row to clear, then resets it to null.
   */
  private var ignoreId: Int? = null
  private lateinit var fanPeripheralDeviceObserver: Observer<PeripheralDevice>

  companion object {
    @JvmStatic
    fun newInstance(): F1DetailFragment = F1DetailFragment()

    // Mode codes compared with fanMode.value and sent through setF1Mode; each one selects one row
    // and switch in bindF1SpeedModel. The sensor slots 1, 2 and 3 used as literals elsewhere carry
    // the same numbers as the speed, heart rate and power modes.
    const val FAN_MODEL_MANUAL = 0

    const val FAN_MODEL_SPEED = 1

    const val FAN_MODEL_HEART_RATE = 2

    const val FAN_MODEL_POWER = 3

    const val FAN_MODEL_SMART = 4
  }

  /**
   * NewInstanceFactory scopes the ViewModel to this fragment, so it is not shared with the host
   * activity and needs a no-argument constructor.
   */
  override fun getMViewModel(): F1ViewModel =
    ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(F1ViewModel::class.java)

  /**
   * Binds the views first and then attaches the listeners; bindF1SpeedModel runs again on every
   * fanMode change, but the listeners are attached only once.
   */
  override fun initView(rootView: View) {
    bindImgHeader(mBinding.deviceLayout)
    bindVersionInfo(mBinding.versionLayout)
    bindF1SpeedModel(mBinding.f1Settings)
    initSettingsEvent(mBinding.f1Settings)
  }

  /**
   * A connect event hands the new device to the ViewModel, and a cancel event clears any mode
   * switch spinner that would otherwise stay in its loading state.
   */
  override fun initEvent() {
    onEvent<DeviceConnectEvent> {
      mViewModel.setF1PeripheralDevice(it.device)
    }

    onEvent<DeviceConnectCancelEvent> {
      resetSwitchModeLoading()
    }

    // The version row reacts only while the red dot is showing, that is, when the softwareVersion
    // observer has judged a different newer version available.
    mBinding.versionLayout.viewBluetoothVersion.setOnClickListener(debounce(500L) {
      if (mBinding.versionLayout.viewBluetoothRed.isVisible) {
        showUpgradeDialog()
      }
    })
  }

  /**
   * Both versions are read with `!!`, so this throws unless softwareVersion and newSoftwareVersion
   * have already been given values.
   */
  private fun showUpgradeDialog() {
    // The dialog is stored through setUpgradeDialog so that the upgradeState and upgradeProgress
    // observers can reach it later with getUpgradeDialog.
    setUpgradeDialog(
      UpgradeFirmWareDialog(
        requireContext(),
        mViewModel.softwareVersion.value!!,
        mViewModel.newSoftwareVersion.value!!,
        false,
        null,
        mViewModel.softwareVersionInfo,
        onConfirm = {
          mViewModel.deviceAddress = BLEManager.connectAddress ?: ""
          mViewModel.startSoftwareUpgrade()
        },
      )
    )
    // The safe call skips show if no dialog is stored.
    getUpgradeDialog()?.show()
  }

  override fun initViewModel() {
    // Every state goes to the open dialog; on UPGRADE_SUCCESS the new version is posted as the
    // current one, which re-runs the softwareVersion observer, and there the equal versions hide
    // the red dot.
    mViewModel.upgradeState.observeNotNull(this) { state ->
      getUpgradeDialog()?.updateState(state)
      if (state == BaseDeviceViewModel.UPGRADE_SUCCESS) {
        // postValue delivers asynchronously, so the label and red dot change on a later
        // main-thread pass, not within this callback.
        mViewModel.softwareVersion.postValue(mViewModel.newSoftwareVersion.value)
        mViewModel.deviceAddress.length
      }
    }

    mViewModel.upgradeProgress.observeNotNull(this) { progress ->
      getUpgradeDialog()?.updateProgress(progress)
    }

    // Reads both LiveData values directly, so the label refreshes only when fanRpm changes; for
    // example rpm 1200 with target 1500 gives "…： 1200 / 1500 rpm".
    mViewModel.fanRpm.observeNotNull(this) {
      mBinding.deviceLayout.tvF1Rpm.text =
        getString(R.string.fan_speed) + "： ${mViewModel.fanRpm.value} / ${mViewModel.targetFanRpm.value} rpm"
    }

    // Writes the raw version string, while bindVersionInfo adds a "v" prefix on the first bind.
    mViewModel.hardwareVersion.observeNotNull(this) {
      mBinding.versionLayout.hardwareIDName.text = mViewModel.hardwareVersion.value
    }

    mViewModel.softwareVersion.observeNotNull(this) {
      mBinding.versionLayout.bluetoothVersionName.text = "v$it"
      // The dot shows only when the current version is not the "0.0.0" placeholder, the new one is
      // not "--", and the two differ; for example current 1.0.2 and new 1.0.3 shows it, and 1.0.3
      // against 1.0.3 hides it.
      mBinding.versionLayout.viewBluetoothRed.isVisible =
        mViewModel.softwareVersion.value != "0.0.0" && mViewModel.newSoftwareVersion.value != "--" &&
          mViewModel.softwareVersion.value != mViewModel.newSoftwareVersion.value
    }

    mViewModel.newSoftwareVersion.observeNotNull(this) {
      // When a usable new version arrives alongside a real current one, the dot is set and the
      // upgrade dialog opens without any tap from the user.
      if (mViewModel.softwareVersion.value != "0.0.0" && mViewModel.newSoftwareVersion.value != "--") {
        mBinding.versionLayout.viewBluetoothRed.isVisible = true
        if (mBinding.versionLayout.viewBluetoothRed.isVisible) {
          showUpgradeDialog()
        }
      }
    }

    // Rebinding the whole panel re-highlights the active row, and through setViewState it also
    // ends the loading state of whichever switch started the change.
    mViewModel.fanMode.observeNotNull(this) {
      bindF1SpeedModel(mBinding.f1Settings)
    }

    mViewModel.fanSpeed.observeNotNull(this) {
      // Setting progress fires the seekbar's onProgressChanged, which writes the same percent
      // text, so the two label writes agree.
      mBinding.f1Settings.seekbarManual.progress = mViewModel.fanSpeed.value ?: 50
      mBinding.f1Settings.tvManualF1Speed.text = "${mViewModel.fanSpeed.value ?: 50}%"
    }

    mViewModel.fanRatio.observeNotNull(this) {
      mBinding.f1Settings.tvSpeedF1Speed.text = "${mViewModel.fanRatio.value ?: 50}%"
      mBinding.f1Settings.seekbarSpeed.progress = mViewModel.fanRatio.value ?: 50
    }

    // The heart rate and power labels matter beyond display: when the opposite bound is edited,
    // getNumberFromString parses them back, so the digits must come before the unit suffix.
    mViewModel.fanHeartRateMin.observeNotNull(this) {
      mBinding.f1Settings.tvHeartRateF1SpeedStart.text =
        "${mViewModel.fanHeartRateMin.value ?: 80}bpm"
    }

    mViewModel.fanHeartRateMax.observeNotNull(this) {
      mBinding.f1Settings.tvHeartRateF1SpeedEnd.text =
        "${mViewModel.fanHeartRateMax.value ?: 180}bpm"
    }

    mViewModel.fanPowerMin.observeNotNull(this) {
      mBinding.f1Settings.tvPowerSpeedStart.text = "${mViewModel.fanPowerMin.value ?: 80}W"
    }

    mViewModel.fanPowerMax.observeNotNull(this) {
      mBinding.f1Settings.tvPowerSpeedEnd.text = "${mViewModel.fanPowerMax.value ?: 180}W"
    }

    // The null check is needed because the value is cleared just below and observeForever delivers
    // that null as well.
    fanPeripheralDeviceObserver = Observer {
      if (it == null) return@Observer
      updatePeripheralDevice(it)
    }
    // Drop any stale device before the observer is attached
    mViewModel.fanPeripheralDevice.observeForever(fanPeripheralDeviceObserver.apply {
      mViewModel.fanPeripheralDevice.value = null
    })

    // Each searched device is passed straight to the `post` helper; nothing in this fragment's UI
    // changes.
    searchedPeripheralDeviceObserver = Observer {
      it.post()
    }
    mViewModel.searchedPeripheralDevice.observeForever(searchedPeripheralDeviceObserver)

    // -1 means there is nothing to launch. Slots 1, 2 and 3 choose the search screen title, and
    // any other value opens it untitled. context?.run skips both the launch and
    // startF1SearchDevice once the fragment is detached.
    mViewModel.startSearchF1PeripheralDevice.observeInFragment(this) {
      if (it == -1) return@observeInFragment

      val intent = Intent(context, DeviceSearchActivity::class.java)
      when (it) {
        1 -> intent.putExtra("title", ResUtil.getString(R.string.connect_speed_sensor))
        2 -> intent.putExtra("title", ResUtil.getString(R.string.connect_heart_rate_sensor))
        3 -> intent.putExtra("title", ResUtil.getString(R.string.connect_power_sensor))
      }
      context?.run {
        startActivity(intent)
        mViewModel.startF1SearchDevice(it)
      }
    }

    // The Boolean value is ignored; any status change re-posts the device currently connecting, if
    // there is one.
    peripheralDeviceStatusObserver = Observer {
      mViewModel.connectingPeripheralDevice?.post()
    }
    mViewModel.peripheralDeviceStatus.observeForever(peripheralDeviceStatusObserver)

    // If a disconnect started from an ignore button was pending, dismissLoadingDialog clears that
    // row by its view id and returns true. Otherwise the reported slot number picks the row; for
    // example an unrequested drop of slot 2 resets the heart rate row.
    mViewModel.disconnectF1PeripheralDeviceSuccess.observeNotNull(this) {
      if (!dismissLoadingDialog()) {
        clearPeripheralDevice(it)
      }
    }

    mViewModel.wakeUpModeData.observeNotNull(this) {
      // Value 1 shows the power-off image; 0 and any other value show the power-on image.
      mBinding.deviceLayout.ivF1PowerOff.setImageResource(
        if (it == 1) {
          R.drawable.f1_power_off
        } else {
          R.drawable.f1_power_on
        }
      )
    }

    mViewModel.smartStartData.observeNotNull(this) {
      // Ends the loading state set when the switch was tapped: 1 marks it success, and anything
      // else marks it fail.
      if (it == 1) {
        mBinding.f1Settings.switchSmartStart.success()
      } else {
        mBinding.f1Settings.switchSmartStart.fail()
      }
    }
  }

  private fun bindImgHeader(mBinding: DeviceImageLayoutBinding) {
    //解决共享元素返回效果
    mBinding.upgradeIvDevice.run {
      ViewCompat.setTransitionName(this, "product_device")
    }
    // The product image changes only when device type info is available; otherwise the layout
    // default stays.
    BLEManager.getDeviceTypeInfo()?.run {
      mBinding.upgradeIvDevice.setImageResource(this.deviceImg)
    }
    // setCompoundDrawables draws nothing without bounds, so the icon is sized to 11×14 dp first;
    // the `!!` throws if the resource cannot be loaded.
    ContextCompat.getDrawable(requireContext(), com.raldarex.chengdian.R.mipmap.icon_controller)!!.apply {
      setBounds(
        0,
        0,
        ScreenUtil.dp2px(requireContext(), 11f),
        ScreenUtil.dp2px(requireContext(), 14f)
      )
    }.run {
      mBinding.tvF1Controller.setCompoundDrawables(this, null,
        rightArrow(), null)
    }
    mBinding.tvF1Controller.isVisible = true
    // Slot 0 is the controller; a found controller comes back through updatePeripheralDevice mode
    // 0, which rewrites this same row.
    mBinding.tvF1Controller.setOnClickListener(debounce(500L) {
      val intent = Intent(requireContext(), DeviceSearchActivity::class.java)
      intent.putExtra("search_type", "search_type")
      requireContext().startActivity(intent)
      mViewModel.startF1SearchDevice(0)
    })

    // Only requests a reading; the answer arrives through the fanRpm observer.
    mBinding.tvF1Rpm.setOnClickListener(debounce(500L) {
      mViewModel.getF1Rpm()
    })

    mBinding.ivF1PowerOff.run {
      isVisible = true
      setOnClickListener(debounce(500L) {
        // Wake-up 0 powers on directly and keeps the current smart start value; any other state
        // asks for confirmation first. Both `!!` reads throw until the device has reported these
        // values.
        if (mViewModel.wakeUpModeData.value!! == 0) {
          mViewModel.switchF1(1, mViewModel.smartStartData.value!!)
        } else {
          showSleepF1Dialog()
        }
      })
    }
  }

  /**
   * On confirm, sends wake-up 0 while keeping smart start, then leaves the screen after one
   * second; onDestroyView removes the pending callback so it cannot fire after the view is gone.
   */
  private fun showSleepF1Dialog() {
    CommonTitleDescDialog(
      requireContext(),
      getString(R.string.f1_power_off_title),
      getString(R.string.f1_power_off_desc),
      onConfirm = { confirm ->
        if (confirm) {
          mViewModel.switchF1(0, mViewModel.smartStartData.value!!)
          mHandler.postDelayed({
            requireActivity().onBackPressed()
          }, 1000)
        }
      }
    ).show()
  }

  /**
   * Sets the first values only; the hardwareVersion and softwareVersion observers overwrite these
   * labels when the device reports. The two rows hidden at the end are not used for this device.
   */
  private fun bindVersionInfo(mBinding: DeviceInfoLayoutBinding) {
    mBinding.bluetoothIDName.text = mViewModel.connectedDevice?.deviceName
    mBinding.hardwareIDName.text = "v" + (mViewModel.hardwareVersion.value ?: "--")
    mBinding.bluetoothVersionName.text = "v" + mViewModel.softwareVersion.value
    mBinding.view0003.visibleGone()
    mBinding.viewMotorVersion.visibleGone()
  }

  /**
   * Runs at start and again on each fanMode change. It writes only the values that are non-null,
   * so a label keeps its earlier text until a value exists, and it redraws the three sensor rows
   * from fanPeripheralDeviceMap.
   */
  private fun bindF1SpeedModel(mBinding: ItemF1ModelBinding) {
    val edit = ContextCompat.getDrawable(requireContext(), com.raldarex.chengdian.R.mipmap.icon_edit)!!
    val editGary = ContextCompat.getDrawable(requireContext(), com.raldarex.chengdian.R.mipmap.icon_edit_gray)!!
    // Bounds are needed because setCompoundDrawables, unlike the intrinsic-bounds variant, draws
    // nothing when bounds are left at zero.
    edit.setBounds(
      0,
      0,
      ScreenUtil.dp2px(requireContext(), 11f),
      ScreenUtil.dp2px(requireContext(), 14f)
    )
    editGary.setBounds(
      0,
      0,
      ScreenUtil.dp2px(requireContext(), 11f),
      ScreenUtil.dp2px(requireContext(), 14f)
    )
    mViewModel.fanSpeed.value?.let {
      mBinding.tvManualF1Speed.text = "$it%"
      // This also fires onProgressChanged, which rewrites the same percent text.
      mBinding.seekbarManual.progress = it
    }
    mViewModel.fanRatio.value?.let {
      mBinding.tvSpeedF1Speed.text = "$it%"
      mBinding.seekbarSpeed.progress = it
    }
    mViewModel.fanHeartRateMin.value?.let {
      mBinding.tvHeartRateF1SpeedStart.text = "${it}bpm"
    }
    mViewModel.fanHeartRateMax.value?.let {
      mBinding.tvHeartRateF1SpeedEnd.text = "${it}bpm"
    }
    mViewModel.fanPowerMin.value?.let {
      mBinding.tvPowerSpeedStart.text = "${it}W"
    }
    mViewModel.fanPowerMax.value?.let {
      mBinding.tvPowerSpeedEnd.text = "${it}W"
    }
    // Each branch highlights one row and turns its switch to success while resetting the other
    // four; a null or unknown mode leaves every row as it was.
    mViewModel.fanMode.value?.let {
      when (it) {
        FAN_MODEL_MANUAL -> {
          setViewState(
            mBinding.rlManual,
            arrayListOf(
              mBinding.rlSmart,
              mBinding.rlSpeed,
              mBinding.rlHeartRate,
              mBinding.rlPower
            ),
            mBinding.switchManualModel,
            arrayListOf(
              mBinding.switchSmartModel,
              mBinding.switchSpeedModel,
              mBinding.switchHeartRateModel,
              mBinding.switchPowerModel,
            ),
          )
        }

        FAN_MODEL_SPEED -> {
          setViewState(
            mBinding.rlSpeed,
            arrayListOf(
              mBinding.rlSmart,
              mBinding.rlManual,
              mBinding.rlHeartRate,
              mBinding.rlPower
            ),
            mBinding.switchSpeedModel,
            arrayListOf(
              mBinding.switchSmartModel,
              mBinding.switchManualModel,
              mBinding.switchHeartRateModel,
              mBinding.switchPowerModel,
            ),
          )
        }

        FAN_MODEL_HEART_RATE -> {
          setViewState(
            mBinding.rlHeartRate,
            arrayListOf(mBinding.rlSmart, mBinding.rlManual, mBinding.rlSpeed, mBinding.rlPower),
            mBinding.switchHeartRateModel,
            arrayListOf(
              mBinding.switchSmartModel,
              mBinding.switchManualModel,
              mBinding.switchSpeedModel,
              mBinding.switchPowerModel,
            ),
          )
        }

        FAN_MODEL_POWER -> {
          setViewState(
            mBinding.rlPower,
            arrayListOf(
              mBinding.rlSmart,
              mBinding.rlManual,
              mBinding.rlSpeed,
              mBinding.rlHeartRate
            ),
            mBinding.switchPowerModel,
            arrayListOf(
              mBinding.switchSmartModel,
              mBinding.switchManualModel,
              mBinding.switchSpeedModel,
              mBinding.switchHeartRateModel,
            ),
          )
        }

        FAN_MODEL_SMART -> {
          setViewState(
            mBinding.rlSmart,
            arrayListOf(
              mBinding.rlManual,
              mBinding.rlSpeed,
              mBinding.rlHeartRate,
              mBinding.rlPower
            ),
            mBinding.switchSmartModel,
            arrayListOf(
              mBinding.switchManualModel,
              mBinding.switchSpeedModel,
              mBinding.switchHeartRateModel,
              mBinding.switchPowerModel,
            ),
          )
        }
      }
    }
    // Keys 1, 2 and 3 are the speed, heart rate and power sensor slots; a missing entry shows the
    // "no device" text with an arrow and hides the ignore button.
    mViewModel.fanPeripheralDeviceMap[1]?.let {
      updatePeripheralDevice(it)
    } ?: run {
      mBinding.tvIgnoreSpeedDevice.isVisible = false
      mBinding.tvSpeedConnectedDevice.text = ResUtil.getString(R.string.no_device_connected)
      mBinding.tvSpeedConnectedDevice.setCompoundDrawables(
        null,
        null,
        rightArrow(),
        null
      )
    }
    mViewModel.fanPeripheralDeviceMap[2]?.let {
      updatePeripheralDevice(it)
    } ?: run {
      mBinding.tvIgnoreHeartRateDevice.isVisible = false
      mBinding.tvHeartRateConnectedDevice.text = ResUtil.getString(R.string.no_device_connected)
      mBinding.tvHeartRateConnectedDevice.setCompoundDrawables(
        null,
        null,
        rightArrow(),
        null
      )
    }
    mViewModel.fanPeripheralDeviceMap[3]?.let {
      updatePeripheralDevice(it)
    } ?: run {
      mBinding.tvIgnorePowerDevice.isVisible = false
      mBinding.tvPowerConnectedDevice.text = ResUtil.getString(R.string.no_device_connected)
      mBinding.tvPowerConnectedDevice.setCompoundDrawables(
        null,
        null,
        rightArrow(),
        null
      )
    }
    // All six editable values get the same edit icon on their right side.
    mBinding.tvManualF1Speed.setCompoundDrawables(null, null, edit, null)
    mBinding.tvSpeedF1Speed.setCompoundDrawables(null, null, edit, null)
    mBinding.tvHeartRateF1SpeedStart.setCompoundDrawables(null, null, edit, null)
    mBinding.tvHeartRateF1SpeedEnd.setCompoundDrawables(null, null, edit, null)
    mBinding.tvPowerSpeedStart.setCompoundDrawables(null, null, edit, null)
    mBinding.tvPowerSpeedEnd.setCompoundDrawables(null, null, edit, null)
  }


  /**
   * Each value editor writes the rounded result to LiveData, the views and the device together, so
   * the screen matches what was sent without waiting for a reply.
   */
  private fun initSettingsEvent(mBinding: ItemF1ModelBinding) {
    // Range is 5 to 100; the dialog result is a float, rounded once per use, so 42.6 becomes 43
    // and shows "43%". Setting fanSpeed also runs its observer, which writes the same numbers.
    mBinding.tvManualF1Speed.setOnClickListener(debounce(500L) {
      InputValueFragment(
        requireContext(),
        ResUtil.getString(R.string.wind_speed),
        requireContext().resources.getString(R.string.data_range_template, "[5 - 100]%"),
        mBinding.seekbarManual.progress.toString(),
        5, 100, false,
        onConfirm = {
          mViewModel.fanSpeed.value = it.roundToInt()
          mBinding.seekbarManual.progress = it.roundToInt()
          mBinding.tvManualF1Speed.text = "${it.roundToInt()}%"
          mViewModel.setF1SpeedByManualModel(it.roundToInt())
        }
      ).show()
    })
    // Range is 50 to 300, and the value sent is read back from the seekbar after it is set.
    mBinding.tvSpeedF1Speed.setOnClickListener(debounce(500L) {
      InputValueFragment(
        requireContext(),
        ResUtil.getString(R.string.gain_ratio),
        requireContext().resources.getString(R.string.data_range_template, "[50 - 300]%"),
        mBinding.seekbarSpeed.progress.toString(),
        50, 300, false,
        onConfirm = {
          mViewModel.fanRatio.value = it.roundToInt()
          mBinding.seekbarSpeed.progress = it.roundToInt()
          mBinding.tvSpeedF1Speed.text = "${it.roundToInt()}%"
          mViewModel.setF1RatioBySpeedMode(mBinding.seekbarSpeed.progress)
        }
      ).show()
    })
    // The upper limit follows the current maximum, or 220 if none is known. The maximum sent
    // alongside is parsed from its label, so with "180bpm" shown, picking 95.4 calls
    // setF1HeartRate(95, 180).
    mBinding.tvHeartRateF1SpeedStart.setOnClickListener(debounce(500L) {
      InputValueFragment(
        requireContext(),
        ResUtil.getString(R.string.min_heart_rate),
        requireContext().resources.getString(R.string.data_range_template,"[50 - ${(mViewModel.fanHeartRateMax.value ?: 220)}]"),
        mBinding.tvHeartRateF1SpeedStart.text.toString(),
        50, mViewModel.fanHeartRateMax.value ?: 220, false,
        onConfirm = {
          mViewModel.fanHeartRateMin.value = it.roundToInt()
          mBinding.tvHeartRateF1SpeedStart.text = "${it.roundToInt()}bpm"
          mViewModel.setF1HeartRate(
            it.roundToInt(),
            mBinding.tvHeartRateF1SpeedEnd.text.toString().getNumberFromString()
          )
        }
      ).show()
    })
    // The lower limit follows the current minimum, or 50 if none is known; the minimum sent is
    // parsed back from its label.
    mBinding.tvHeartRateF1SpeedEnd.setOnClickListener(debounce(500L) {
      InputValueFragment(
        requireContext(),
        ResUtil.getString(R.string.max_heart_rate),
        requireContext().resources.getString(R.string.data_range_template,"[${(mViewModel.fanHeartRateMin.value ?: 50)} - 220]"),
        mBinding.tvHeartRateF1SpeedEnd.text.toString(),
        mViewModel.fanHeartRateMin.value ?: 50, 220, false,
        onConfirm = {
          mViewModel.fanHeartRateMax.value = it.roundToInt()
          mBinding.tvHeartRateF1SpeedEnd.text = "${it.roundToInt()}bpm"
          mViewModel.setF1HeartRate(
            mBinding.tvHeartRateF1SpeedStart.text.toString().getNumberFromString(),
            it.roundToInt()
          )
        }
      ).show()
    })
    // The maximum falls back to 1000; the maximum sent alongside is parsed from the end label
    // text.
    mBinding.tvPowerSpeedStart.setOnClickListener(debounce(500L) {
      InputValueFragment(
        requireContext(),
        ResUtil.getString(R.string.min_power),
        requireContext().resources.getString(R.string.data_range_template,"[50 - ${(mViewModel.fanPowerMax.value ?: 1000)}]"),
        mBinding.tvPowerSpeedStart.text.toString(),
        50, mViewModel.fanPowerMax.value ?: 1000, false,
        onConfirm = {
          mViewModel.fanPowerMin.value = it.roundToInt()
          mBinding.tvPowerSpeedStart.text = "${it.roundToInt()}W"
          mViewModel.setF1Power(
            it.roundToInt(),
            mBinding.tvPowerSpeedEnd.text.toString().getNumberFromString()
          )
        }
      ).show()
    })
    // The lower limit follows the current minimum power, or 50, and the minimum sent is parsed
    // from the start label.
    mBinding.tvPowerSpeedEnd.setOnClickListener(debounce(500L) {
      InputValueFragment(
        requireContext(),
        ResUtil.getString(R.string.max_power),
        requireContext().resources.getString(R.string.data_range_template,"[${(mViewModel.fanPowerMin.value ?: 50)} - 1000]"),
        mBinding.tvPowerSpeedEnd.text.toString(),
        mViewModel.fanPowerMin.value ?: 50, 1000, false,
        onConfirm = {
          mViewModel.fanPowerMax.value = it.roundToInt()
          mBinding.tvPowerSpeedEnd.text = "${it.roundToInt()}W"
          mViewModel.setF1Power(
            mBinding.tvPowerSpeedStart.text.toString().getNumberFromString(),
            it.roundToInt()
          )
        }
      ).show()
    })
    // The three sensor rows differ only in title and slot number (1 speed, 2 heart rate, 3 power);
    // the slot tells the ViewModel which sensor kind to search for.
    mBinding.tvSpeedConnectedDevice.setOnClickListener(debounce(500L) {
      val intent = Intent(requireContext(), DeviceSearchActivity::class.java)
      intent.putExtra("title", ResUtil.getString(R.string.connect_speed_sensor))
      requireContext().startActivity(intent)
      mViewModel.startF1SearchDevice(1)
    })
    mBinding.tvHeartRateConnectedDevice.setOnClickListener(debounce(500L) {
      val intent = Intent(requireContext(), DeviceSearchActivity::class.java)
      intent.putExtra("title", ResUtil.getString(R.string.connect_heart_rate_sensor))
      requireContext().startActivity(intent)
      mViewModel.startF1SearchDevice(2)
    })
    mBinding.tvPowerConnectedDevice.setOnClickListener(debounce(500L) {
      val intent = Intent(requireContext(), DeviceSearchActivity::class.java)
      intent.putExtra("title", ResUtil.getString(R.string.connect_power_sensor))
      requireContext().startActivity(intent)
      mViewModel.startF1SearchDevice(3)
    })
    // After confirmation, shows a loading dialog, records which button started the disconnect for
    // dismissLoadingDialog, and disconnects slot 1. The cast assumes the fragment's context is a
    // FragmentActivity.
    mBinding.tvIgnoreSpeedDevice.setOnClickListener(debounce(500L) {
      ActionConfirmFragment(
        requireContext(),
        ResUtil.getString(R.string.if_disconnect),
        null,
        onConfirm = {
          loadingDialog =
            loadingDialog ?: LoadingDialogFragment.show(requireContext() as FragmentActivity, "")
          ignoreId = mBinding.tvIgnoreSpeedDevice.id
          mViewModel.disconnectF1PeripheralDevice(1)
        },
        {})
        .show()
    })
    // Same flow for slot 2; ignoreId lets the reply clear the heart rate row.
    mBinding.tvIgnoreHeartRateDevice.setOnClickListener(debounce(500L) {
      ActionConfirmFragment(
        requireContext(),
        ResUtil.getString(R.string.if_disconnect),
        null,
        onConfirm = {
          loadingDialog =
            loadingDialog ?: LoadingDialogFragment.show(requireContext() as FragmentActivity, "")
          ignoreId = mBinding.tvIgnoreHeartRateDevice.id
          mViewModel.disconnectF1PeripheralDevice(2)
        },
        {})
        .show()
    })
    // Same flow for slot 3, the power sensor.
    mBinding.tvIgnorePowerDevice.setOnClickListener(debounce(500L) {
      ActionConfirmFragment(
        requireContext(),
        ResUtil.getString(R.string.if_disconnect),
        null,
        onConfirm = {
          loadingDialog =
            loadingDialog ?: LoadingDialogFragment.show(requireContext() as FragmentActivity, "")
          ignoreId = mBinding.tvIgnorePowerDevice.id
          mViewModel.disconnectF1PeripheralDevice(3)
        },
        {})
        .show()
    })

    mBinding.tvSmartStart.setOnClickListener(debounce(500L) {
      showSmartStartTipDialog()
    })

    // Not debounced. It keeps the current wake-up state, flips smart start based on the switch's
    // shown state, and stays loading until the smartStartData observer sets success or fail. It
    // does nothing without a connected BLE device.
    mBinding.switchSmartStart.setOnClickListener {
      if (BLEManager.connectedDevice != null) {
        mViewModel.switchF1(
          mViewModel.wakeUpModeData.value!!,
          if (mBinding.switchSmartStart.isSuccess()) 0 else 1
        )
        mBinding.switchSmartStart.loading()
      }
    }

    // A tap is ignored when its mode is already active, or when any other mode switch is still
    // loading, so only one setF1Mode request is in flight at a time. The spinner ends on the
    // fanMode rebind or on a connect cancel event.
    mBinding.switchSmartModel.setClickListener {
      if (BLEManager.connectedDevice != null) {
        if (mBinding.switchSmartModel.isSuccess()) {
          return@setClickListener
        }
        if (mBinding.switchManualModel.isLoading() || mBinding.switchSpeedModel.isLoading() ||
          mBinding.switchHeartRateModel.isLoading() || mBinding.switchPowerModel.isLoading()
        ) {
          return@setClickListener
        }
        mBinding.switchSmartModel.loading()
        mViewModel.setF1Mode(FAN_MODEL_SMART)
      }
    }

    // Same guards as the smart switch, with manual as the tapped mode.
    mBinding.switchManualModel.setClickListener {
      if (BLEManager.connectedDevice != null) {
        if (mBinding.switchManualModel.isSuccess()) {
          return@setClickListener
        }
        if (mBinding.switchSmartModel.isLoading() || mBinding.switchSpeedModel.isLoading() ||
          mBinding.switchHeartRateModel.isLoading() || mBinding.switchPowerModel.isLoading()
        ) {
          return@setClickListener
        }
        mBinding.switchManualModel.loading()
        mViewModel.setF1Mode(FAN_MODEL_MANUAL)
      }
    }

    // Same guards, for the speed mode.
    mBinding.switchSpeedModel.setClickListener {
      if (BLEManager.connectedDevice != null) {
        if (mBinding.switchSpeedModel.isSuccess()) {
          return@setClickListener
        }
        if (mBinding.switchSmartModel.isLoading() || mBinding.switchManualModel.isLoading() ||
          mBinding.switchHeartRateModel.isLoading() || mBinding.switchPowerModel.isLoading()
        ) {
          return@setClickListener
        }
        mBinding.switchSpeedModel.loading()
        mViewModel.setF1Mode(FAN_MODEL_SPEED)
      }
    }

    // Same guards, for the heart rate mode.
    mBinding.switchHeartRateModel.setClickListener {
      if (BLEManager.connectedDevice != null) {
        if (mBinding.switchHeartRateModel.isSuccess()) {
          return@setClickListener
        }
        if (mBinding.switchSmartModel.isLoading() || mBinding.switchManualModel.isLoading() ||
          mBinding.switchSpeedModel.isLoading() || mBinding.switchPowerModel.isLoading()
        ) {
          return@setClickListener
        }
        mBinding.switchHeartRateModel.loading()
        mViewModel.setF1Mode(FAN_MODEL_HEART_RATE)
      }
    }

    // Same guards, for the power mode.
    mBinding.switchPowerModel.setClickListener {
      if (BLEManager.connectedDevice != null) {
        if (mBinding.switchPowerModel.isSuccess()) {
          return@setClickListener
        }
        if (mBinding.switchSmartModel.isLoading() || mBinding.switchManualModel.isLoading() ||
          mBinding.switchSpeedModel.isLoading() || mBinding.switchHeartRateModel.isLoading()
        ) {
          return@setClickListener
        }
        mBinding.switchPowerModel.loading()
        mViewModel.setF1Mode(FAN_MODEL_POWER)
      }
    }

    // The label follows every progress change, including programmatic ones, but LiveData and the
    // device are updated only when the finger lifts, so dragging sends one command rather than one
    // per step.
    mBinding.seekbarManual.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        mBinding.tvManualF1Speed.text = "$progress%"
      }

      override fun onStartTrackingTouch(seekBar: SeekBar?) {}

      override fun onStopTrackingTouch(seekBar: SeekBar?) {
        mViewModel.fanSpeed.value = mBinding.seekbarManual.progress
        mViewModel.setF1SpeedByManualModel(mBinding.seekbarManual.progress)
      }
    })
    // Same pattern as the manual seekbar, for the speed gain ratio.
    mBinding.seekbarSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        mBinding.tvSpeedF1Speed.text = "$progress%"
      }

      override fun onStartTrackingTouch(seekBar: SeekBar?) {}

      override fun onStopTrackingTouch(seekBar: SeekBar?) {
        mViewModel.fanRatio.value = mBinding.seekbarSpeed.progress
        mViewModel.setF1RatioBySpeedMode(mBinding.seekbarSpeed.progress)
      }
    })
  }

  private fun showSmartStartTipDialog() {
    Tip2Dialog(
      requireActivity(),
      getString(R.string.f1_smart_start),
      getString(R.string.f1_smart_start_tip1),
      getString(R.string.f1_smart_start_tip2)
    ).show()
  }

  /**
   * Returns the first run of digits, or 0 if there are none; "180bpm" gives 180 and "bpm" gives 0.
   * A run too large for Int makes toInt throw.
   */
  private fun String.getNumberFromString(): Int {
    val pattern = Pattern.compile("\\d+")

    val matcher = pattern.matcher(this)

    if (matcher.find()) {
      return matcher.group().toInt()
    }

    return 0
  }

  /**
   * Resets the row for slot 1, 2 or 3 to its "no device" look; any other slot, such as the
   * controller's 0, changes nothing.
   */
  private fun clearPeripheralDevice(deviceTypeInfoMode: Int) {
    when (deviceTypeInfoMode) {
      1 -> {
        mBinding.f1Settings.tvIgnoreSpeedDevice.isVisible = false
        mBinding.f1Settings.tvSpeedConnectedDevice.text =
          ResUtil.getString(R.string.no_device_connected)
        mBinding.f1Settings.tvSpeedConnectedDevice.setCompoundDrawables(
          null,
          null,
          rightArrow(),
          null
        )
      }

      2 -> {
        mBinding.f1Settings.tvIgnoreHeartRateDevice.isVisible = false
        mBinding.f1Settings.tvHeartRateConnectedDevice.text =
          ResUtil.getString(R.string.no_device_connected)
        mBinding.f1Settings.tvHeartRateConnectedDevice.setCompoundDrawables(
          null,
          null,
          rightArrow(),
          null
        )
      }

      3 -> {
        mBinding.f1Settings.tvIgnorePowerDevice.isVisible = false
        mBinding.f1Settings.tvPowerConnectedDevice.text =
          ResUtil.getString(R.string.no_device_connected)
        mBinding.f1Settings.tvPowerConnectedDevice.setCompoundDrawables(
          null,
          null,
          rightArrow(),
          null
        )
      }
    }
  }

  /**
   * Returns true when a disconnect started from an ignore button was pending, after clearing that
   * button's row. An id that matches none of the three still resets ignoreId and returns true;
   * with no pending id it returns false and touches no rows.
   */
  private fun dismissLoadingDialog(): Boolean {
    loadingDialog?.dismiss()
    loadingDialog = null
    ignoreId?.run {
      if (this == com.raldarex.chengdian.R.id.tv_ignore_speed_device) {
        mBinding.f1Settings.tvIgnoreSpeedDevice.isVisible = false
        mBinding.f1Settings.tvSpeedConnectedDevice.text =
          ResUtil.getString(R.string.no_device_connected)
        mBinding.f1Settings.tvSpeedConnectedDevice.setCompoundDrawables(
          null,
          null,
          rightArrow(),
          null
        )
      } else if (this == com.raldarex.chengdian.R.id.tv_ignore_heart_rate_device) {
        mBinding.f1Settings.tvIgnoreHeartRateDevice.isVisible = false
        mBinding.f1Settings.tvHeartRateConnectedDevice.text =
          ResUtil.getString(R.string.no_device_connected)
        mBinding.f1Settings.tvHeartRateConnectedDevice.setCompoundDrawables(
          null,
          null,
          rightArrow(),
          null
        )
      } else if (this == com.raldarex.chengdian.R.id.tv_ignore_power_device) {
        mBinding.f1Settings.tvIgnorePowerDevice.isVisible = false
        mBinding.f1Settings.tvPowerConnectedDevice.text =
          ResUtil.getString(R.string.no_device_connected)
        mBinding.f1Settings.tvPowerConnectedDevice.setCompoundDrawables(
          null,
          null,
          rightArrow(),
          null
        )
      }
      ignoreId = null
      return true
    }
    return false
  }

  /**
   * A new drawable is built on each call, sized to its own bounds so setCompoundDrawables shows
   * it; it is null if the resource cannot be loaded.
   */
  private fun rightArrow() =
    ResourcesCompat.getDrawable(resources, com.raldarex.chengdian.R.mipmap.icon_right_blue, null)?.apply {
      setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }

  /**
   * Assigned in initViewModel and removed in onDestroyView, like the other observeForever
   * observers.
   */
  private lateinit var searchedPeripheralDeviceObserver: Observer<PeripheralDevice>

  /**
   * The left dot is green only for CONNECTED and red for every other state. Mode 0 updates the
   * controller header, and modes 1 to 3 update the sensor rows. An ignore icon is drawn in full
   * color only when the current fan mode uses that sensor; for example, a heart rate sensor while
   * in speed mode gets the gray icon.
   */
  private fun updatePeripheralDevice(peripheralDevice: PeripheralDevice) {
    val left = if (peripheralDevice.status == ConnectState.CONNECTED) {
      resources.getDrawable(com.raldarex.chengdian.R.drawable.green_notice_point)
    } else {
      resources.getDrawable(com.raldarex.chengdian.R.drawable.red_notice_point)
    }
    val right = resources.getDrawable(com.raldarex.chengdian.R.mipmap.icon_right_blue)
    left.setBounds(0, 0, left.intrinsicWidth, left.intrinsicHeight)
    right.setBounds(0, 0, right.intrinsicWidth, right.intrinsicHeight)

    when (peripheralDevice.mode) {
      0 -> {
        // The controller name gets a fixed prefix and only the status dot, with no arrow.
        mBinding.deviceLayout.tvF1Controller.text = "OBLEBEX F1C_" + peripheralDevice.name
        mBinding.deviceLayout.tvF1Controller.setCompoundDrawables(left, null, null, null)
      }

      1 -> {
        mBinding.f1Settings.tvSpeedConnectedDevice.text = peripheralDevice.name
        mBinding.f1Settings.tvSpeedConnectedDevice.setCompoundDrawables(left, null, right, null)
        mBinding.f1Settings.tvIgnoreSpeedDevice.isVisible = true
        mBinding.f1Settings.tvIgnoreSpeedDevice.setImageResource(
          if (mViewModel.fanMode.value == FAN_MODEL_SPEED) com.raldarex.chengdian.R.mipmap.icon_ignore else com.raldarex.chengdian.R.mipmap.icon_ignore_gray
        )
      }

      2 -> {
        mBinding.f1Settings.tvHeartRateConnectedDevice.text = peripheralDevice.name
        mBinding.f1Settings.tvHeartRateConnectedDevice.setCompoundDrawables(
          left,
          null,
          right,
          null
        )
        mBinding.f1Settings.tvIgnoreHeartRateDevice.isVisible = true
        mBinding.f1Settings.tvIgnoreHeartRateDevice.setImageResource(
          if (mViewModel.fanMode.value == FAN_MODEL_HEART_RATE) com.raldarex.chengdian.R.mipmap.icon_ignore else com.raldarex.chengdian.R.mipmap.icon_ignore_gray
        )
      }

      3 -> {
        mBinding.f1Settings.tvPowerConnectedDevice.text = peripheralDevice.name
        mBinding.f1Settings.tvPowerConnectedDevice.setCompoundDrawables(left, null, right, null)
        mBinding.f1Settings.tvIgnorePowerDevice.isVisible = true
        mBinding.f1Settings.tvIgnorePowerDevice.setImageResource(
          if (mViewModel.fanMode.value == FAN_MODEL_POWER) com.raldarex.chengdian.R.mipmap.icon_ignore else com.raldarex.chengdian.R.mipmap.icon_ignore_gray
        )
      }
    }
  }

  /**
   * Only switches still loading are reset, so the active mode's success state and highlight are
   * kept.
   */
  private fun resetSwitchModeLoading() {
    with(mBinding.f1Settings) {
      if (switchSmartModel.isLoading()) {
        switchSmartModel.reset()
      }
      if (switchManualModel.isLoading()) {
        switchManualModel.reset()
      }
      if (switchSpeedModel.isLoading()) {
        switchSpeedModel.reset()
      }
      if (switchHeartRateModel.isLoading()) {
        switchHeartRateModel.reset()
      }
      if (switchPowerModel.isLoading()) {
        switchPowerModel.reset()
      }
    }
  }

  /**
   * Paints the chosen row with the active color and all others with the base color, marks the
   * chosen switch success and resets the rest, which also clears any loading spinner. The two
   * lists are expected to hold the other four rows and switches.
   */
  private fun setViewState(
    activeView: RelativeLayout,
    otherViews: List<RelativeLayout>,
    activeSwitchButton: SpecialSwitchButton,
    otherSwitchButtons: List<SpecialSwitchButton>
  ) {
    activeView.setBackgroundColor(Color.parseColor("#488D8B"))
    for (view in otherViews) {
      view.setBackgroundColor(Color.parseColor("#1c272d"))
    }
    activeSwitchButton.success()
    for (button in otherSwitchButtons) {
      button.reset()
    }
  }

  /**
   * The three removals are needed because observeForever observers outlive the view; without them
   * they would keep writing to a destroyed binding. Clearing the handler drops a pending back
   * navigation.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    DeviceConnectEvent::class.unregister()
    DeviceConnectCancelEvent::class.unregister()
    mViewModel.fanPeripheralDevice.removeObserver(fanPeripheralDeviceObserver)
    mViewModel.searchedPeripheralDevice.removeObserver(searchedPeripheralDeviceObserver)
    mViewModel.peripheralDeviceStatus.removeObserver(peripheralDeviceStatusObserver)
    mHandler.removeCallbacksAndMessages(null)
  }
}
