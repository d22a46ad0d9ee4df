// Stand-in for com.tlz.andexts (not served): the helpers the program imports from it and no served
// package gives in the same form: toast(context, text), and String.toByteArray() reading a hex string
// ("feef01" -> FE EF 01), as T1ViewModel builds its frames as hex text.
package com.tlz.andexts

import android.content.Context
import android.widget.Toast

fun toast(context: Context, msg: String) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}

fun String.toByteArray(): ByteArray = ByteArray(length / 2) { i -> substring(2 * i, 2 * i + 2).toInt(16).toByte() }
