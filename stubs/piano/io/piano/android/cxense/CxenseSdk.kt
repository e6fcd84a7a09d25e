// Stand-in for the Piano SDK (io.piano.android:* is not served): no recommendation backend, so a widget load answers with the
// widgets set for that widget id (none unless set), and the loads asked for are kept.
package io.piano.android.cxense

import io.piano.android.cxense.model.WidgetItem

class CxenseSdk private constructor() {
    val widgets = mutableMapOf<String, List<WidgetItem>>()
    val loadedWidgets = mutableListOf<Pair<String, String?>>()

    fun loadWidgetRecommendations(widgetId: String, experienceId: String?, callback: LoadCallback<List<WidgetItem>>) {
        loadedWidgets += widgetId to experienceId
        callback.onSuccess(widgets[widgetId].orEmpty())
    }

    companion object {
        private val shared by lazy { CxenseSdk() }

        @JvmStatic
        fun getInstance(): CxenseSdk = shared
    }
}
