package com.evsanor.dravino.android.settings.ui.fragment.all

import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.settings.repository.DebugRepository
import com.evsanor.dravino.android.settings.repository.SettingsRepository
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings screen's hidden debug switch: quick taps on the version row toggle local debug. */
@RunWith(RobolectricTestRunner::class)
class SettingsAllViewModelTest {

    private var localDebug = false

    /** The repository keeps only the local debug flag; every other call answers its type's default. */
    private val settings: SettingsRepository = fake { name ->
        when (name) {
            "toggleLocalDebug" -> { localDebug = !localDebug; null }
            "isDebugEnabled" -> localDebug
            else -> null
        }
    }

    private fun viewModel() = SettingsAllViewModel(settings, AnalyticsService(emptySet()), fake(), fake<DebugRepository>())

    @Test
    fun threeQuickTapsOnTheVersionTurnLocalDebugOnAndReportIt() {
        val messages = mutableListOf<String>()
        val vm = viewModel()

        repeat(3) { vm.onVersionClick { messages += it } }

        assertTrue(localDebug)
        assertEquals(listOf("Debug enabled"), messages)
    }



    private inline fun <reified T> fake(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name) ?: when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                java.lang.Float.TYPE -> 0f
                String::class.java -> ""
                List::class.java -> emptyList<Any>()
                else -> null
            }
        } as T
}
