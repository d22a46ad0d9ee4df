/*
 * Shows a screen for setting the tire circumference of a P6 device as one list. Its first row
 * shows the device's current value, and the remaining rows form a fixed reference table of tire
 * sizes and their circumferences. The activity uses the P6ViewModel returned by
 * P6DetailFragment.obtainViewModel() and collects extraInfoFlow. It builds the whole list on the
 * first emission and, on later emissions, replaces only the header row. Tapping the header value
 * opens an input dialog limited to 1300–2500 mm, and the entered value goes back through the view
 * model. Row styling depends on adapter position, so the header must stay at index 0.
 */
package com.quarovik.oblebex.core.ui.page.devices.p6

import android.os.Bundle
import android.view.View
import androidx.core.util.Consumer
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.databinding.ActivityP6CircumferenceSettingBinding
import com.quarovik.oblebex.core.databinding.ItemP6CircumferenceSettingHeaderBinding
import com.quarovik.oblebex.core.databinding.ItemP6CircumferenceSpecificationBinding
import com.quarovik.oblebex.core.ext.collectOnLifecycle
import com.quarovik.oblebex.core.ext.setThrottleClickListener
import com.quarovik.oblebex.core.ext.visible
import com.quarovik.oblebex.core.ext.visibleGone
import com.quarovik.oblebex.core.ui.BindingHolder
import com.quarovik.oblebex.core.ui.components.BaseBindingActivity
import com.quarovik.oblebex.core.ui.components.viewbinder.ItemBindingBinder
import com.quarovik.oblebex.core.ui.dialog.CommonInputDialog
import com.quarovik.oblebex.core.ui.page.devices.P6DetailFragment
import com.quarovik.oblebex.core.utils.ViewBindingUtil
import com.quarovik.oblebex.core.viewmodel.devices.P6ViewModel
import java.util.Locale
import com.quarovik.oblebex.core.ui.R as UiR

// 设置轮胎周长页面
class P6CircumferenceSettingActivity : BaseBindingActivity<ActivityP6CircumferenceSettingBinding>() {
    /**
     * Created lazily, so initAdapter runs when initView first reads it. That also registers both
     * item binders before any items are set.
     */
    private val adapter: MultiTypeAdapter by lazy { initAdapter() }
    /**
     * Assigned at the start of initView, before the flow is collected and before any header click
     * can reach onCircumferenceClicked.
     */
    private lateinit var viewModel: P6ViewModel

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        viewModel = P6DetailFragment.obtainViewModel()
        mBinding.apply {
            recyclerView.layoutManager = LinearLayoutManager(this@P6CircumferenceSettingActivity)
            recyclerView.adapter = adapter
            imgBack.setThrottleClickListener {
                finish()
            }
        }

        // 设置标题，显示设备轮胎周长
        viewModel.extraInfoFlow.collectOnLifecycle(this) {
            // wheelDiameter may be null. The header then shows no text, and the click handler
            // passes null on to the dialog.
            val headerItem = HeaderItem(it?.wheelDiameter)
            // An empty item list marks the first emission. Later emissions find the header already
            // at index 0.
            if (adapter.items.isEmpty()) {
                // 首次即为空，将标题添加至数据列表头部
                adapter.items = listOf(headerItem) + buildSpecificationList()
                // The whole list is replaced here, so every row is rebound.
                adapter.notifyDataSetChanged()
            } else {
                // 更新标题数据
                val list = adapter.items.toMutableList()
                // Only the header changes. The specification rows stay the same objects, so only
                // row 0 is notified.
                list[0] = headerItem
                adapter.items = list
                adapter.notifyItemChanged(0)
            }
        }
    }

    private fun initAdapter(): MultiTypeAdapter {
        return MultiTypeAdapter().apply {
            register(HeaderItem::class.java, ItemBindingBinder(
                { layoutInflater, parent, attachToParent ->
                    ViewBindingUtil.inflateBinding(
                        layoutInflater, ItemP6CircumferenceSettingHeaderBinding::class.java,
                        parent,
                        attachToParent
                    )
                }
            ) { holder: BindingHolder<ItemP6CircumferenceSettingHeaderBinding>, item: HeaderItem ->
                val binding = holder.getBinding<ItemP6CircumferenceSettingHeaderBinding>()
                binding.apply {
                    // For example, 2096 becomes "2096 mm". Locale.US keeps the digits ASCII
                    // whatever the device locale. A null circumference leaves the text null.
                    tvCircumference.text = item.circumference?.run { String.format(Locale.US, "%d mm", this) }
                    // The listener is reattached on every bind, so it captures the value of the
                    // item currently shown.
                    tvCircumference.setThrottleClickListener {
                        onCircumferenceClicked(item.circumference)
                    }
                }
            })
            register(CircumferenceSpecification::class.java, ItemBindingBinder(
                { layoutInflater, parent, attachToParent ->
                    ViewBindingUtil.inflateBinding(
                        layoutInflater, ItemP6CircumferenceSpecificationBinding::class.java, parent,
                        attachToParent
                    )
                }
            ) { holder: BindingHolder<ItemP6CircumferenceSpecificationBinding>, item: CircumferenceSpecification ->
                val binding = holder.getBinding<ItemP6CircumferenceSpecificationBinding>()
                binding.apply {
                    tvTitle.text = item.size
                    tvCircumference.text = item.circumference
                    val root = root
                    // The position counts the header, so position 1 is the first specification
                    // row. That row is the column-title row built from string resources.
                    val position = holder.bindingAdapterPosition
                    if (position == 1) {
                        // 首行出现在标题下，需要设置上圆角背景
                        startBorder.visibleGone()
                        endBorder.visibleGone()
                        root.setBackgroundResource(R.drawable.bg_item_circumference_specification_top)
                    } else if (position == adapter.items.lastIndex) {
                        // 末行需要设置下圆角背景
                        startBorder.visibleGone()
                        endBorder.visibleGone()
                        root.setBackgroundResource(
                            // 根据奇偶设置不同的背景
                            if (position % 2 == 1) {
                                R.drawable.bg_item_circumference_specification_bottom_odd
                            } else {
                                R.drawable.bg_item_circumference_specification_bottom_even
                            }
                        )
                    } else if (position % 2 == 1) {
                        // 奇数行设置底色，偶数行设置为透明底
                        startBorder.visibleGone()
                        endBorder.visibleGone()
                        root.setBackgroundColor(getColor(UiR.color.circumference_border_color))
                    } else {
                        // 偶数行需要显示两侧边线
                        startBorder.visible()
                        endBorder.visible()
                        root.setBackgroundColor(getColor(UiR.color.colorTransparent))
                    }
                }
            })
        }
    }

    private fun onCircumferenceClicked(circumference: Int?) {
        val title = getString(UiR.string.tire_circumference)
        // A missing device value is handed to the dialog as 0.
        val defaultValue = circumference?:0
        CommonInputDialog(
            context = this,
            title = title,
            min = 1300,
            max = 2500,
            defaultNum = defaultValue,
            unit = "mm",
            action =  Consumer {
                // Any value in the dialog's 1300–2500 range fits in a Short, so the conversion
                // keeps the number unchanged.
                viewModel.setCircumferenceValue(value = it.toShort())
            }
        ).show()

    }

    /**
     * The first entry is the localized column-title row. It is styled like the others by position
     * but holds header text rather than a size. All circumference values are strings used only for
     * display and are never parsed or sent to the device.
     */
    private fun buildSpecificationList(): List<CircumferenceSpecification> {
        return listOf(
            CircumferenceSpecification(getString(UiR.string.tire_size),getString(UiR.string.tire_circumference_unit)),
            CircumferenceSpecification("20x1.75","1515"),
            CircumferenceSpecification("20x1-3/8","1615"),
            CircumferenceSpecification("22x1-3/8","1770"),
            CircumferenceSpecification("22x1-1/2","1785"),
            CircumferenceSpecification("24x1","1753"),
            CircumferenceSpecification("24x3/4 Tubular","1785"),
            CircumferenceSpecification("24x1-1/8","1795"),
            CircumferenceSpecification("24x1.75","1890"),
            CircumferenceSpecification("24x1-1/4","1905"),
            CircumferenceSpecification("24x2.00","1925"),
            CircumferenceSpecification("24x2.125","1965"),
            CircumferenceSpecification("26x7/8","1920"),
            CircumferenceSpecification("26x1-1.0","1913"),
            CircumferenceSpecification("26x1","1952"),
            CircumferenceSpecification("26x1.25","1953"),
            CircumferenceSpecification("26x1-1/8","1970"),
            CircumferenceSpecification("26x1.40","2005"),
            CircumferenceSpecification("26x1.50","2010"),
            CircumferenceSpecification("26x1.75","2023"),
            CircumferenceSpecification("26x1.95","2050"),
            CircumferenceSpecification("26x2.00","2055"),
            CircumferenceSpecification("26x1-3/8","2068"),
            CircumferenceSpecification("26x2.10","2068"),
            CircumferenceSpecification("26x2.125","2070"),
            CircumferenceSpecification("26x2.35","2083"),
            CircumferenceSpecification("26x1-1/2","2100"),
            CircumferenceSpecification("26x3.00","2170"),
            CircumferenceSpecification("27x1","2145"),
            CircumferenceSpecification("27x1-1/8","2155"),
            CircumferenceSpecification("27x1-1/4","2161"),
            CircumferenceSpecification("27x1-3/8","2169"),
            CircumferenceSpecification("29x2.1","2288"),
            CircumferenceSpecification("29x2.2","2298"),
            CircumferenceSpecification("29x2.3","2326"),
            CircumferenceSpecification("650x20C","1938"),
            CircumferenceSpecification("650x23C","1944"),
            CircumferenceSpecification("650x35A","2090"),
            CircumferenceSpecification("650x38B","2105"),
            CircumferenceSpecification("650x38A","2125"),
            CircumferenceSpecification("700x18C","2070"),
            CircumferenceSpecification("700x19C","2080"),
            CircumferenceSpecification("700x20C","2086"),
            CircumferenceSpecification("700x23C","2096"),
            CircumferenceSpecification("700x25C","2105"),
            CircumferenceSpecification("700C Tubular","2130"),
            CircumferenceSpecification("700x28C","2136"),
            CircumferenceSpecification("700x30C","2146"),
            CircumferenceSpecification("700x32C","2155"),
            CircumferenceSpecification("700x35C","2168"),
            CircumferenceSpecification("700x38C","2180"),
            CircumferenceSpecification("700x40C","2200"),
            CircumferenceSpecification("700x44C","2235"),
            CircumferenceSpecification("700x45C","2242"),
            CircumferenceSpecification("700x47C","2268"),
        )
    }

    /**
     * Both fields are shown exactly as given. The data class equality lets identical rows compare
     * equal.
     */
    private data class CircumferenceSpecification(
        val size: String,
        val circumference: String
    )

    /**
     * Holds the device's current circumference in millimetres, or null when the flow has no value.
     * A new instance is built on every emission, and that instance replaces index 0.
     */
    internal data class HeaderItem(val circumference: Int?)
}
