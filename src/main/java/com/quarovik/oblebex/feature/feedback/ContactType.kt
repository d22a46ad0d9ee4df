package com.quarovik.oblebex.feature.feedback

/**
 * 联系人类型
 * @param value 类型值
 */
enum class ContactType(
    val value: String,
) {
    /** 电子邮件 */
    EMAIL("Email"),

    /** 手机号码 */
    PHONE_NUMBER("PhoneNumber"),
}
