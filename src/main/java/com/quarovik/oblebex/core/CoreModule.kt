package com.quarovik.oblebex.core

import android.app.Application

/**
 * The Application of the process, for code that has no Context of its own. MainApplication sets
 * it first thing in onCreate; reading it before then throws.
 */
object CoreModule {
    lateinit var application: Application
}
