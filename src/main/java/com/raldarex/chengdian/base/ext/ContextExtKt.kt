/*
 * Opens any fragment class in a new FragmentContainerActivity and passes the class, a tag and an
 * optional arguments bundle as intent extras.
 */
package com.raldarex.chengdian.base.ext

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.raldarex.chengdian.base.ui.FragmentContainerActivity

fun <F : Fragment> Context.startFragmentActivity(
    fragment: Class<F>,
    tag: String = fragment.simpleName,
    extra: Bundle? = null
) {
    Intent(this, FragmentContainerActivity::class.java).apply {
        // The key names differ in case ("key_tag" and "KEY_FRAGMENT"), so any code that reads them
        // must use these exact strings.
        putExtra("key_tag", tag)
        // The fully qualified class name is sent, not an instance, so the fragment can be built
        // again from its name.
        putExtra("KEY_FRAGMENT", fragment.name)
        putExtra("key_extra", extra)
        startActivity(this)
    }
}
