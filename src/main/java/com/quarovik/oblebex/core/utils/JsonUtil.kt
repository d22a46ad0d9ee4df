/*
 * One shared lenient Json configuration used by the encode and decode extension helpers.
 */
package com.quarovik.oblebex.core.utils

import kotlinx.serialization.json.Json

object JsonUtil {
    val json = Json {
        ignoreUnknownKeys = true //忽略key不匹配，避免json返回数据与实体类数量不匹配时解析错误
        encodeDefaults = true  //编码时也输出默认值
        prettyPrint = false  //输出json数据不换行
        isLenient = true   //isLenient：是否宽容json格式标准
    }
}
