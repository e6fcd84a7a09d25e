/*
 * Builds core helpers that wrap a Context: a resources manager, a permission helper wrapper and a
 * date format wrapper. Each provide call constructs a new object and caches nothing.
 */
package com.evsanor.dravino.android.di

import android.content.Context

import com.evsanor.dravino.android.core.DateFormatWrapper
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper

class BaseCoreModule {

    fun provideResourcesManager(context: Context): ResourcesManager {
        return ResourcesManager(context)
    }

    fun providePermissionHelperWrapper(context: Context): PermissionHelperWrapper {
        return PermissionHelperWrapper(context)
    }

    fun provideDateFormatWrapper(context: Context): DateFormatWrapper {
        return DateFormatWrapper(context)
    }
}
