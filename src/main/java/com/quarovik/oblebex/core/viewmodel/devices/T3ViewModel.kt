/*
 * Handles the same fixed-offset record and riding notifications as T2ViewModel, and adds a pedal
 * balance reading taken from the cycling power characteristic. The riding subscription passes a
 * String consumer that starts the balance subscription, so balance data can only flow once
 * BLEManager invokes that consumer. Riding notifications post speed and power. Cycling power
 * notifications pass through calculateBalance into leftBalancePower, which holds either a
 * whole-percent left share or -1.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import androidx.core.util.Consumer

import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.BleConstants
import com.quarovik.oblebex.core.ble.INotifyDataCallback
import com.quarovik.oblebex.core.utils.ByteUtil

class T3ViewModel : TXViewModel() {
    /**
     * Requires at least 34 bytes, since data[33] is the last byte read. Each field is written only
     * when it is unset or differs from the new value; bytes 28 to 31 are ignored.
     */
    override fun parsOldData(data: ByteArray) {
        /**
         * 系统总里程：0 - 3,
         * 系统总骑行时长：4 - 7,
         * 个人总里程：8 - 11,
         * 个人总骑行时长：12 - 15,
         * 系统总平均功率：16 - 17,
         * 个人总平均功率：18 - 19,
         * 体重：20 - 21,
         * 车重：22 - 23,
         * 链条参数选择：24,
         * 下坡参数：25,
         * 功率平滑：26,
         * 上坡参数：27,
         * 电机控制器板温：32,
         * cdc版本号：33
         */

        val sysTotalDis = ByteUtil.getUnsigned32Bit(data.slice(0..3).toByteArray())
        if (systemTotalDis.value == null) {
            systemTotalDis.value = sysTotalDis
        } else if (sysTotalDis != systemTotalDis.value) {
            systemTotalDis.value = sysTotalDis
        }
        val sysTotalTime = ByteUtil.getUnsigned32Bit(data.slice(4..7).toByteArray())
        if (systemTotalTms.value == null) {
            systemTotalTms.value = sysTotalTime
        } else if (sysTotalTime != systemTotalTms.value) {
            systemTotalTms.value = sysTotalTime
        }

        val personalTotalDis = ByteUtil.getUnsigned32Bit(data.slice(8..11).toByteArray())
        // The single || condition behaves exactly like the two-branch form used for the other
        // fields: assign when null, or when the decoded value differs.
        if (this.personalTotalDis.value == null || personalTotalDis != this.personalTotalDis.value) {
            this.personalTotalDis.value = personalTotalDis
        }

        val personalTotalTms = ByteUtil.getUnsigned32Bit(data.slice(12..15).toByteArray())
        if (this.personalTotalTms.value == null || personalTotalTms != this.personalTotalTms.value) {
            this.personalTotalTms.value = personalTotalTms
        }

        val systemTotalAvgPower = ByteUtil.getUnsigned16Bit(data.slice(16..17).toByteArray())
        if (this.systemTotalAvgPower.value == null || systemTotalAvgPower != this.systemTotalAvgPower.value) {
            this.systemTotalAvgPower.value = systemTotalAvgPower
        }

        val personalTotalAvgPower = ByteUtil.getUnsigned16Bit(data.slice(18..19).toByteArray())
        if (this.personalTotalAvgPower.value == null || personalTotalAvgPower != this.personalTotalAvgPower.value) {
            this.personalTotalAvgPower.value = personalTotalAvgPower
        }

        val bodyWeight = ByteUtil.getUnsigned16Bit(data.slice(20..21).toByteArray())
        if (this.bodyWeight.value == null || bodyWeight != this.bodyWeight.value) {
            this.bodyWeight.value = bodyWeight
        }

        val bikeWeight = ByteUtil.getUnsigned16Bit(data.slice(22..23).toByteArray())
        if (this.bikeWeight.value == null || bikeWeight != this.bikeWeight.value) {
            this.bikeWeight.value = bikeWeight
        }

        // Single-byte parameters at 24 to 27 are unsigned reads, so each ranges 0..255.
        val cycleChainParam = ByteUtil.getUnsigned8Bit(data[24])
        if (this.cycleChainParam.value == null) {
            this.cycleChainParam.value = cycleChainParam
        } else if (cycleChainParam != this.cycleChainParam.value) {
            this.cycleChainParam.value = cycleChainParam
        }

        val downHillParam = ByteUtil.getUnsigned8Bit(data[25])
        if (this.downHillParam.value == null) {
            this.downHillParam.value = downHillParam
        } else if (downHillParam != this.downHillParam.value) {
            this.downHillParam.value = downHillParam
        }

        val powerSmoothing = ByteUtil.getUnsigned8Bit(data[26])
        if (this.powerSmoothing.value == null) {
            this.powerSmoothing.value = powerSmoothing
        } else if (powerSmoothing != this.powerSmoothing.value) {
            this.powerSmoothing.value = powerSmoothing
        }

        val upHillParam = ByteUtil.getUnsigned8Bit(data[27])
        if (this.upHillParam.value == null) {
            this.upHillParam.value = upHillParam
        } else if (upHillParam != this.upHillParam.value) {
            this.upHillParam.value = upHillParam
        }

        // Read as a signed byte, unlike the unsigned single-byte fields around it.
        val motorTemperature = ByteUtil.getSigned8Bit(data[32])
        if (this.motorTemperature.value == null) {
            this.motorTemperature.value = motorTemperature
        } else if (motorTemperature != this.motorTemperature.value) {
            this.motorTemperature.value = motorTemperature
        }

        val cdcVersion = ByteUtil.getUnsigned8Bit(data[33])
        if (this.cdc.value == null) {
            this.cdc.value = cdcVersion
        } else if (cdcVersion != this.cdc.value) {
            this.cdc.value = cdcVersion
        }
    }

    /**
     * The String consumer does not parse riding data. Its only action is to start the cycling
     * power subscription, which chains the second registration behind this one.
     */
    override fun registerRideStationDataNotify() {
        BLEManager.registerNotify(BleConstants.UUID_RIDING_SERVICE, BleConstants.UUID_RIDING_CHAR_NOTIFY, object :
                INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    parseRidingData(data)
                }
            },
            Consumer<String> {
                // Runs each time the consumer is invoked, so repeated invocations register the
                // balance notify again.
                registerLeftBalanceNotify()
            })
    }

    /**
     * Ignores packets under 6 bytes. Speed is little-endian bytes 2 and 3 in hundredths: 0x2710 is
     * 10000, becomes 100.0, and is posted as "100".
     */
    private fun parseRidingData(value: ByteArray) {
        val dataLength = value.size
        if (dataLength >= 6) {
            val rawSpeed = ((value[3].toInt() and 0xFF shl 8) + (value[2].toInt() and 0xFF)).toFloat() * 0.01f

            // Packets of 8 bytes or more take power from bytes 6 and 7. Packets of 6 or 7 bytes
            // take it from bytes 4 and 5.
            val rawPower = if (dataLength >= 8) {
                ((value[7].toInt() and 0xFF shl 8) + (value[6].toInt() and 0xFF))
            } else {
                ((value[5].toInt() and 0xFF shl 8) + (value[4].toInt() and 0xFF))
            }
            speed.postValue(rawSpeed.toInt().toString())
            power.postValue(rawPower.toString())
        }
    }

    /**
     * No String consumer is passed here, unlike the riding registration, so nothing is chained
     * after this one.
     */
    private fun registerLeftBalanceNotify() {
        BLEManager.registerNotify(BleConstants.UUID_SERVICE_CYCLING_POWER, BleConstants.UUID_CHARA_CPP_NOTIFY, object :
                INotifyDataCallback {
                override fun onReceive(data: ByteArray) {
                    calculateBalance(data)
                }
            })
    }

    /**
     * Packets under 5 bytes are ignored and leave leftBalancePower unchanged. The result is
     * assigned through .value, not posted like speed and power.
     */
    private fun calculateBalance(value: ByteArray) {
        val dataLength = value.size
        if (dataLength >= 5) {
            // Bytes 2 and 3 form a little-endian power value; the or-combination gives the same
            // result as the additions used in parseRidingData.
            val instantaneousPower = (value[2].toInt() and 0xFF) or (value[3].toInt() and 0xFF shl 8)
            val rawBalancePower = (value[4].toInt() and 0xFF)
            // When bytes 2–3 are both zero or flag bit 0 (balance present) is clear, -1 is
            // published in place of a balance value.
            if (instantaneousPower == 0 || value[0].toInt() and 0x01 == 0) {
                this.leftBalancePower.value = -1
            } else {
                // The cycling power standard counts pedal balance in half-percent steps, so
                // halving with integer division gives whole percent, truncated. Example: a raw 101
                // becomes 50.
                this.leftBalancePower.value = rawBalancePower / 2
            }
        }
    }
}
