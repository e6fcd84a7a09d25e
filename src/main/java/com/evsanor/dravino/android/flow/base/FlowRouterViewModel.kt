/*
 * Keeps the objects a flow router screen needs so that they survive configuration changes. The
 * layout manager and app configuration come in through the constructor, and the translation
 * controller is fetched once from the service locator at construction. The remaining fields are
 * empty, mutable slots that callers fill in later. When the ViewModel is cleared, it destroys the
 * popup presenter if one was set.
 */
package com.evsanor.dravino.android.flow.base

import androidx.lifecycle.ViewModel

import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.translation.TranslationController
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.ArticlePopupPresenter
import com.evsanor.dravino.android.reading.nativeflow.FlowRouterListener
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter

import pdfdownload.PdfDocumentController

class FlowRouterViewModel(
    val articlePreviewLayoutManager: ArticlePreviewLayoutManager,
    val appConfiguration: AppConfiguration
) : ViewModel() {
    val translationController: TranslationController = ServiceLocator.getInstance().translationController
    /**
     * Must be assigned before it is first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var internalListener: FlowListener
    var popupPresenter: ArticlePopupPresenter? = null
    var issueFlowAdapter: FlowAdapter? = null
    var pdfDocumentController: PdfDocumentController? = null
    var listener: FlowRouterListener? = null

    var myLibraryItem: MyLibraryItem? = null

    var article: Article? = null

    override fun onCleared() {
        super.onCleared()
        // The safe call makes this a no-op when no presenter was ever assigned.
        popupPresenter?.destroy()
    }
}
