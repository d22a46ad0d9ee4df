/*
 * Adds a fixed pixel gap after every RecyclerView item, on the right or at the bottom depending on
 * the orientation given at construction, not on the layout manager in use.
 */
package com.quarovik.oblebex.core.ui.components

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 自定义分隔装饰类
 *
 * 用于RecyclerView各种布局中为item之间添加间距
 *
 * @param space 间距大小，单位为像素
 * @param orientation 布局方向，可选LinearLayoutManager.HORIZONTAL或VERTICAL或GridLayoutManager.HORIZONTAL或VERTICAL
 */
class SpaceItemDecoration(
    private val space: Int,
    val orientation: Int = LinearLayoutManager.VERTICAL
) : RecyclerView.ItemDecoration() {
    
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // GridLayoutManager inherits these constants from LinearLayoutManager, so each branch
        // matches one value; any other value leaves outRect unchanged.
        when (orientation) {
            // 水平布局，为右侧添加间距
            LinearLayoutManager.HORIZONTAL,GridLayoutManager.HORIZONTAL -> {
                // The last item also gets this gap, leaving trailing space after it.
                outRect.right = space
            }
            // 垂直布局，为底部添加间距
            LinearLayoutManager.VERTICAL,GridLayoutManager.VERTICAL -> {
                outRect.bottom = space
            }
        }
    }
}
