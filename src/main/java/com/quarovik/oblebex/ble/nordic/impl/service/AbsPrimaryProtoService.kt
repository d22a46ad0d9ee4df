/*
 * Builds outgoing frames and checks incoming ones for a byte protocol layered on the BLE service
 * base class. A frame is the fixed header, then a length byte, an id byte and the payload, then a
 * two-byte checksum over the length, id and payload. buildSendData writes such a frame.
 * parseReceivedData checks the header and checksum before it returns the id and payload as
 * ProtocolData.
 */
package com.quarovik.oblebex.ble.nordic.impl.service

import com.quarovik.oblebex.ble.nordic.ext.checkSum
import com.quarovik.oblebex.ble.nordic.ext.toUnsignedInt
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * description :
 * 这个类是[AbsBleProtoService]的子类，将BLE字节解析为可读数据类型。
 */
internal abstract class AbsPrimaryProtoService : AbsBleProtoService() {
  /**
   * Four-byte frame prefix: buildSendData writes it first, and parseReceivedData rejects any frame
   * whose first four bytes differ.
   */
  private val headerData = byteArrayOf(0xfa.toByte(), 0xaf.toByte(), 0xff.toByte(), 0xaa.toByte())

  companion object {
    /** 长度字节与id各占1，校验和占2. */
    private const val LEN_DATA_EXTRA = 1 + 1
    private const val CHECK_SUM_BYTES = 2
  }

  /**
   * Example: a three-byte payload gives a length byte of 5, a five-byte middle section and an
   * 11-byte frame (4 + 5 + 2).
   */
  fun buildSendData(id: Byte, data: ByteArray): ByteArray {
    // len(1byte) id(1byte) data
    val desDataSize = data.size + LEN_DATA_EXTRA // 总长
    val describe = ByteBuffer.allocate(desDataSize)
      .put((data.size + LEN_DATA_EXTRA).toByte())
      .put(id)
      .put(data)
    val describeBytes = describe.array()
    // 总数据
    val checkSum = describeBytes.checkSum(CHECK_SUM_BYTES)
    // The checksum goes in as a big-endian short, the ByteBuffer default, which is the same order
    // parseReceivedData reads it back in.
    return ByteBuffer.allocate(describeBytes.size + headerData.size + CHECK_SUM_BYTES)
      .put(headerData)
      .put(describeBytes)
      .putShort(checkSum.toShort())
      .array()
  }

  /**
   * 通用解析 id + extra
   */
  @OptIn(ExperimentalStdlibApi::class)
  fun parseReceivedData(data: ByteArray) = kotlin.runCatching {
    // Any exception below becomes a failed Result instead of propagating. This covers a bad header
    // or checksum, a negative array size when data is shorter than six bytes, and a buffer
    // underflow.
    val byteBuffer = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN)
    byteBuffer.position(0)
    // parse header
    val headerBytes = ByteArray(headerData.size)
    byteBuffer.get(headerBytes)
    if (!headerBytes.contentEquals(headerData)) {
      throw IllegalArgumentException("invalid header ${headerBytes.toHexString()}")
    }
    // parse data
    val describeBytes = ByteArray(data.size - headerData.size - CHECK_SUM_BYTES)
    byteBuffer.get(describeBytes)
    // parse check sum
    val checkSumGet = byteBuffer.short
    val checkSumExpect = describeBytes.checkSum(CHECK_SUM_BYTES)
    if (checkSumExpect != checkSumGet.toInt()) {
      throw IllegalArgumentException("invalid checkSum ${checkSumGet.toInt()},expect:$checkSumExpect")
    }
    // parse describe
    byteBuffer.position(headerData.size)
    // The buffer is rewound to just past the header so the length byte is read again. The payload
    // length is that byte minus the length and id bytes.
    val dataLen = byteBuffer.get().toUnsignedInt() - LEN_DATA_EXTRA
    val id = byteBuffer.get()
    val extraInfo = ByteArray(dataLen)
    byteBuffer.get(extraInfo)
    return@runCatching ProtocolData(id, extraInfo)
  }

  /**
   * equals and hashCode compare the payload by content, so two values with the same id and bytes
   * are equal.
   */
  data class ProtocolData(val id: Byte, val data: ByteArray) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false
      other as ProtocolData
      if (id != other.id) return false
      if (!data.contentEquals(other.data)) return false
      return true
    }

    override fun hashCode(): Int {
      var result = id.toUnsignedInt()
      result = 31 * result + data.contentHashCode()
      return result
    }

    override fun toString(): String {
      return "ProtocolData(id=$id, data=${data.contentToString()})"
    }
  }
}
