package com.raldarex.chengdian.base.ble

/**
 * 通用的Ble 拿到数据的返回接口
 */
interface INotifyDataCallback {

    /**
     * 受到 返回回来的数据.
     *
     * @param data 数据
     */
    fun onReceive(data: ByteArray?)
}
