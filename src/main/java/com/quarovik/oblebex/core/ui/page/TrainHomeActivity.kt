/*
 * Shows a two-tab training screen, with the tab titles attached to ViewPager2 pages. Page 0 is the
 * power-training fragment and gets the BC2 flag from the launch intent, and page 1 is the course
 * list. Callers should launch it through the companion's startActivity, which writes that extra.
 * After setup, the pager's swipe threshold is raised through reflection to make horizontal swipes
 * less sensitive.
 */
package com.quarovik.oblebex.core.ui.page

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.quarovik.oblebex.core.databinding.ActTrainHomeBinding
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.BaseBindingActivity
import com.quarovik.oblebex.core.ui.page.fragments.BikeTrainPowerFragment
import com.quarovik.oblebex.core.ui.page.fragments.TrainCoursesFragment

class TrainHomeActivity : BaseBindingActivity<ActTrainHomeBinding>() {

    /**
     * Stays false when the activity is started without the extra.
     */
    private var isBC2Connected = false

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        isBC2Connected = intent.getBooleanExtra(BC2_CONNECTED, false)
        val titles = arrayOf(
            resources.getString(R.string.training),
            resources.getString(R.string.course)
        )
        // The default limit leaves off-screen page retention to RecyclerView's own caching.
        mBinding.vpTrain.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        // The page count follows titles.size, and any position other than 0 yields the courses
        // page, so adding a title adds another courses page.
        mBinding.vpTrain.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun createFragment(position: Int): Fragment {
                return if (position == 0) {
                    //开始训练
                    BikeTrainPowerFragment.newInstance(isBC2Connected)
                } else {
                    //训练课程
                    TrainCoursesFragment.newInstance()
                }
            }

            override fun getItemCount(): Int {
                return titles.size
            }
        }
        // Tab text is indexed by position into titles. attach runs after the adapter is set,
        // because the mediator needs it.
        TabLayoutMediator(mBinding.tabLayout, mBinding.vpTrain) { tab, position ->
            tab.text = titles[position]
        }.attach()
        mBinding.imgClose.setOnClickListener(debounce(500L) {
            finish()
        })

        frozenViewPager2Sensitivity()
    }

    /**
     * Reads the private mRecyclerView and mTouchSlop fields and triples the slop, so a slop of 8
     * px becomes 24 px. Any reflection error is swallowed and the default sensitivity stays. Each
     * call multiplies again, so it should run once per pager.
     */
    private fun frozenViewPager2Sensitivity() {
        try {
            // 冻结 ViewPager2的滑动灵敏度
            val viewPager2 = mBinding.vpTrain
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField.get(viewPager2) as RecyclerView
            val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true
            val touchSlop = touchSlopField.get(recyclerView) as Int
            touchSlopField[recyclerView] = touchSlop * 3 // 增加触摸滑动阈值以降低灵敏度
        } catch (e: Exception) {
        }
    }

    companion object {
        private const val BC2_CONNECTED = "BC2_CONNECTED"
        private const val TAG = "TrainHomeActivity"
        /**
         * isBC2Connected defaults to false, which is the same value initView reads when the extra
         * is absent.
         */
        fun startActivity(activity: AppCompatActivity, isBC2Connected: Boolean = false) {
            val intent = Intent(activity, TrainHomeActivity::class.java)
            intent.putExtra(BC2_CONNECTED, isBC2Connected)
            activity.startActivity(intent)
        }
    }
}
