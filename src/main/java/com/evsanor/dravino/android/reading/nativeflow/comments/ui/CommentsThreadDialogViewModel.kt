/*
 * Keeps the article for the comments dialog in a ViewModel and reads the current service from
 * ServiceLocator on every access.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments.ui

import com.evsanor.dravino.android.di.ServiceLocator
import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.layout.Article

class CommentsThreadDialogViewModel : ViewModel() {

    val currentService: Service?
        get() = ServiceLocator.getInstance().service

    /**
     * Must be assigned before reading; the fragment sets it in initViews when it has one.
     */
    lateinit var article: Article

    lateinit var serviceManager: ServiceManager
}
