// Stand-in for the Piano SDK (io.piano.android:* is not served): no recommendation backend, so a widget load without a
// widget id fails and any other answers with no recommendations, as a widget with none configured does.
package io.piano.android.cxense

import io.piano.android.cxense.model.WidgetItem

class CxenseSdk private constructor() {
    fun loadWidgetRecommendations(widgetId: String, experienceId: String?, callback: LoadCallback<List<WidgetItem>>) {
        if (widgetId.isBlank()) {
            callback.onError(IllegalArgumentException("A widget id is required"))
        } else {
            callback.onSuccess(emptyList())
        }
    }

    companion object {
        private val shared by lazy { CxenseSdk() }

        @JvmStatic
        fun getInstance(): CxenseSdk = shared
    }
}
