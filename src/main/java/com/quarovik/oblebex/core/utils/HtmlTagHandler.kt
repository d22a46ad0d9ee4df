/*
 * Adds color and pixel-size spans to text inside a custom tag during Html parsing. Each callback
 * first copies the reader's current element attributes into a shared map by reflection. The
 * opening custom tag records the start offset. The closing one records the end, reads color and
 * size from the map, clears it, and spans that range. Attributes from other tags accumulate in the
 * map until such a closing tag clears them.
 */
package com.quarovik.oblebex.core.utils

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import org.xml.sax.XMLReader

class HtmlTagHandler : Html.TagHandler {
    private val TAG_BLUE_FONT = "bluefont" // 自定义的标签名

    /**
     * Offsets into the output text, set by the opening and closing custom tag.
     */
    private var startIndex = 0
    private var stopIndex = 0

    /**
     * 属性
     */
    val attributes = HashMap<String, String>()

    @SuppressLint("NewApi")
    override fun handleTag(opening: Boolean, tag: String?, output: Editable?, xmlReader: XMLReader?) {
        xmlReader?.run {
            processAttributes(this)
        }
        // Lowercasing first makes the tag match case-insensitively; a null tag never matches.
        if (tag?.lowercase().equals(TAG_BLUE_FONT, ignoreCase = false)) {
            // 开始标签
            if (opening) {
                startFont(tag, output, xmlReader)
            } else {
                // 结束标签
                endFont(tag, output, xmlReader)
            }
        }
    }

    /**
     * 开始标签
     */
    fun startFont(tag: String?, output: Editable?, xmlReader: XMLReader?) {
        startIndex = output?.length!!
    }

    /**
     * 结束标签
     */
    fun endFont(tag: String?, output: Editable?, xmlReader: XMLReader?) {
        stopIndex = output?.length!!

        val color = attributes["color"]
        // A size of "16px" splits to ["16", ""], leaving "16"; a plain "16" stays "16".
        val split = attributes["size"]?.split("px")
        var size: String? = null
        if (!split.isNullOrEmpty()) {
            size = split[0]
        }
        attributes.clear()
        if (!TextUtils.isEmpty(color)) {// 设置字体色
            output.setSpan(ForegroundColorSpan(Color.parseColor(color!!)), startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (!TextUtils.isEmpty(size)) {// 设置字体大小
            output.setSpan(AbsoluteSizeSpan(size.toString().toInt()), startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * 属性获取和赋值
     */
    private fun processAttributes(xmlReader: XMLReader) {
        // Any exception here is swallowed, so a tag whose fields can't be read adds no attributes.
        try {
            // 通过反射找到Html的标签所记录下的属性
            val elementField = xmlReader.javaClass.getDeclaredField("theNewElement")
            elementField.isAccessible = true
            val element: Any? = elementField.get(xmlReader)

            val attsField = element?.javaClass?.getDeclaredField("theAtts")
            attsField?.isAccessible = true
            val atts = attsField?.get(element)

            val dataField = atts?.javaClass?.getDeclaredField("data")
            dataField?.isAccessible = true
            val data = dataField?.get(atts) as? Array<String>

            val lengthField = atts?.javaClass?.getDeclaredField("length")
            lengthField?.isAccessible = true
            val len = lengthField?.get(atts) as? Int

            // 处理属性
            // TODO 此处忽略namespace的处理，导致html中自定义属性可能会出错
            var i = 0
            // Attribute i has its name at data[i*5+1] and its value at data[i*5+4]; for i=1 that
            // is data[6] and data[9].
            while (data != null && len != null && i < len) {
                attributes[data[i * 5 + 1]] = data[i * 5 + 4]
                i++
            }
        } catch (e: Exception) {
        }

    }
}
