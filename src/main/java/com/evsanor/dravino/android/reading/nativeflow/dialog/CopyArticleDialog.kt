/*
 * Shows one article in a title-less dialog filled by a CopyArticleView, whose callback dismisses
 * the dialog.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog

import android.content.Context
import android.os.Bundle
import android.view.Window

import com.evsanor.dravino.android.core.layout.Article

class CopyArticleDialog(context: Context?, private val article: Article) : BaseSmartFlowDialog(context) {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        
        val option = CopyArticleView(context) { dismiss() }
        option.showArticle(article)
        
        setContentView(option)
    }
}
