/*
 * Generic wrapper pairing a return code and message with a typed payload.
 */
package com.raldarex.chengdian.data.repository.network.model

data class BaseResponse<T>(val returnCode:Int,val returnMsg:String,val data:T)
