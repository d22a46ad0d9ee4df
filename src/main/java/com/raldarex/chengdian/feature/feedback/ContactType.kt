/*
 * Enum of contact kinds, each carrying a fixed string value.
 */
package com.raldarex.chengdian.feature.feedback

enum class ContactType(val value: String) {
  EMAIL("Email"),
  PHONE_NUMBER("PhoneNumber"),
}
