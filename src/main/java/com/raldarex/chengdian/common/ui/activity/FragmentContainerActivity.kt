/*
 * Hosts one fragment whose class name arrives as an intent extra. It creates the fragment by
 * reflection, gives it the optional extra bundle as arguments and places it in R.id.container.
 * Later fragments go through replace, which stacks them with slide animations so back returns to
 * the previous one.
 */
package com.raldarex.chengdian.common.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.raldarex.chengdian.common.R

class FragmentContainerActivity: BaseActivity() {

    companion object {
        const val KEY_FRAGMENT = "KEY_FRAGMENT"
        const val KEY_TAG = "key_tag"
        const val KEY_EXTRA = "key_extra"
    }

    val pageTag by lazy {
        // Without a tag extra, the fixed fallback string is used.
        intent.getStringExtra(KEY_TAG) ?: "FragmentContainerActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        try {
            val name = intent.getStringExtra(KEY_FRAGMENT)
            // On recreation savedInstanceState is non-null and the fragment manager restores the
            // existing fragment, so this skip avoids adding a second one.
            if (name != null && savedInstanceState == null) {
                val cl  = Class.forName(name)
                // This needs a no-argument constructor. A missing class, a missing constructor or
                // a class that is not a Fragment throws, and the catch below finishes the
                // activity.
                val any = cl.getDeclaredConstructor().newInstance() as Fragment
                intent.getBundleExtra(KEY_EXTRA)?.let {
                    any.arguments = it
                }
                supportFragmentManager.beginTransaction().replace(R.id.container, any).commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    /**
     * addToBackStack(null) lets back pop to the previous fragment, playing the pop animations.
     */
    fun replace(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right, // enter
                R.anim.slide_out_left, // exit
                android.R.anim.slide_in_left, // popEnter
                android.R.anim.slide_out_right, // popExit
            )
            .replace(R.id.container, fragment)
            .addToBackStack(null)
            .commit()
    }
}
