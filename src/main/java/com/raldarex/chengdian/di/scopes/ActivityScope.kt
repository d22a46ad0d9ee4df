/*
 * Dagger scope: bindings marked with it live once per activity subcomponent instance.
 */
package com.raldarex.chengdian.di.scopes

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class ActivityScope
