/*
 * Hosts a two-tab training screen: a ViewPager2 whose first page is a bike power-training fragment
 * and whose second is a course list. startActivity carries the BC2 connection flag in the intent,
 * and initView passes it to the first page. The tabs array sets both the page count and the tab
 * labels. Once the pager is wired, its inner RecyclerView's touch slop is enlarged, so pages
 * change only on longer drags.
 */
package com.raldarex.chengdian.ui.page

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.databinding.ActTrainHomeBinding
import com.raldarex.chengdian.ui.base.BaseBindingActivity
import com.raldarex.chengdian.ui.page.fragments.BikeTrainPowerFragment
import com.raldarex.chengdian.ui.page.fragments.TrainCoursesFragment
import com.google.android.material.tabs.TabLayoutMediator

class TrainHomeActivity : BaseBindingActivity<ActTrainHomeBinding>() {
    companion object {
        private const val TAG = "TrainHomeActivity"
        private const val BC2_CONNECTED = "BC2_CONNECTED"

        /**
         * The flag travels under the BC2_CONNECTED key, and initView falls back to false when the
         * extra is absent.
         */
        fun startActivity(activity: AppCompatActivity, isBC2Connected:Boolean = false) {
            val intent = Intent(activity, TrainHomeActivity::class.java)
            intent.putExtra(BC2_CONNECTED,isBC2Connected)
            activity.startActivity(intent)
        }
    }

    private var isBC2Connected = false
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        isBC2Connected = intent.getBooleanExtra(BC2_CONNECTED, false)
        val tabs = arrayOf(resources.getString(R.string.training), resources.getString(R.string.course))

        mBinding.vpTrain.apply {
            offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT

            // Page order is fixed by position: 0 gets the power fragment with the connection flag
            // and every other position gets the course fragment, so the order of the tabs array
            // must match.
            adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun getItemCount(): Int = tabs.size
                override fun createFragment(position: Int): Fragment {

                    return if (position == 0){
                        BikeTrainPowerFragment.newInstance(isBC2Connected)
                    } else {
                        TrainCoursesFragment.newInstance()
                    }

                }
            }
        }

        // The mediator labels each tab from the same tabs array, indexed by pager position.
        val tabLayoutMediator = TabLayoutMediator(
            mBinding.tabLayout, mBinding.vpTrain
        ) { tab, position -> tab.text = tabs[position] }
        tabLayoutMediator.attach()

        mBinding.imgClose.setOnClickListener(debounce (500){
            finish()
        })

        frozenViewPager2Sensitivity()

    }

    // Triples the touch slop of ViewPager2's inner RecyclerView so that swiping between pages needs a longer drag
    private fun frozenViewPager2Sensitivity() {
        try {
            // Both lookups use the private field names mRecyclerView and mTouchSlop. If either
            // field is missing or inaccessible, the exception is caught and the slop stays
            // unchanged.
            val mRecyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            mRecyclerViewField.isAccessible = true
            val mRecyclerView = mRecyclerViewField.get(mBinding.vpTrain) as RecyclerView

            val mTouchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            mTouchSlopField.isAccessible = true
            val mTouchSlop = mTouchSlopField.get(mRecyclerView) as Int
            // The current slop is multiplied in place, for example 8 becomes 24, so calling this
            // twice would compound it to nine times the original.
            mTouchSlopField.set(mRecyclerView, mTouchSlop * 3)
        } catch (e: Exception) {
            // reflection failures leave the default sensitivity
        }
    }


}
