/*
 * Base activity that injects its Dagger fields, then acts as the injector source for its fragments
 * through frgAndroidInjector and gives subclasses a ViewModel factory. It also finds fragments
 * hosted by a NavHostFragment and turns the toolbar home button into a back press.
 */
package com.raldarex.chengdian.ui.base

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment

import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import javax.inject.Inject

open class InjectionActivity : BaseActivity(), HasSupportFragmentInjector {

    @Inject
    lateinit var frgAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so frgAndroidInjector is already set when restored
        // fragments attach during super.onCreate and ask supportFragmentInjector for it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return frgAndroidInjector
    }

    /**
     * 获取指定的fragment
     */
    fun <F : Fragment> AppCompatActivity.getFragment(fragmentClass: Class<F>): F? {
        (supportFragmentManager.fragments.first() as NavHostFragment)
                .childFragmentManager
                .fragments
                .forEach { fragment ->
                    if (fragmentClass.isAssignableFrom(fragment::class.java)) {
                        // Only the children of the first top-level fragment are searched, and that
                        // fragment must be a NavHostFragment. The first child whose class is
                        // fragmentClass or a subclass wins.
                        return (fragment as F)
                    }
                }
        return null
    }


    /**
     *  标题栏返回按钮事件处理
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home (up) item is consumed as a back press; other items go to the superclass.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
