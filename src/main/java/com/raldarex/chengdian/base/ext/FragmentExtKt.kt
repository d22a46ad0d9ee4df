/*
 * Fragment helpers: a coroutine scope bound to the fragment's view, and navigation that reuses the
 * current container activity when it can.
 */
package com.raldarex.chengdian.base.ext

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.raldarex.chengdian.base.ui.FragmentContainerActivity

/**
 * The scope belongs to viewLifecycleOwner, so its coroutines are cancelled when the view is
 * destroyed. Reading it while the fragment has no view throws.
 */
val Fragment.viewLifecycleScope: LifecycleCoroutineScope get() = viewLifecycleOwner.lifecycleScope

fun <F : Fragment> Fragment.startFragmentActivity(
    fragment: Class<F>,
    reuseActivity: Boolean = true,
    tag: String = fragment.simpleName,
    extra: Bundle? = null
) {
    val context = requireContext()
    // When the host is a FragmentContainerActivity, the fragment is built through its no-arg
    // constructor and swapped in, and tag is not used on this path. Any other host starts a new
    // activity.
    if (reuseActivity) {
        (requireActivity() as? FragmentContainerActivity)?.replace(
            fragment.getDeclaredConstructor().newInstance().apply { arguments = extra }
        ) ?: context.startFragmentActivity(fragment, tag, extra)
    } else {
        context.startFragmentActivity(fragment, tag, extra)
    }
}
