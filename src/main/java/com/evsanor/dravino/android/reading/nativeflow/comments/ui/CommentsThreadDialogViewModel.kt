package com.evsanor.dravino.android.reading.nativeflow.comments.ui

import androidx.lifecycle.ViewModel
import com.google.android.gms.internal.gtm.a_2
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.layout.Article

class CommentsThreadDialogViewModel : ViewModel() {

    /**
     * Re-read on every access, never cached.
     */
    val currentService: Service?
        get() = a_2.f()

    /**
     * It must be assigned before it is read. It outlives fragment recreation.
     */
    lateinit var article: Article

    lateinit var serviceManager: ServiceManager
}
