/*
 * Declares an empty Dagger module; it contributes no bindings.
 */
package com.raldarex.chengdian.di.modules

import dagger.Module

@Module
class ManagerModule {

}
