/*
 * Supplies the ordered list of Section entries that drive the hub screen. A built-in default is
 * held in memory. Two OEM variants are parsed lazily from raw JSON resources through parse, and
 * use closes each stream. getPubHubConfiguration picks the explorer variant in smart-edition mode
 * and the default otherwise, and isPromoteLocals reads from that choice. The service locator's
 * context must be ready before either OEM variant is first read.
 */
package com.evsanor.dravino.android.publications.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.file.FileUtil

data class PubHubConfiguration(val items: List<Section>) {

    companion object {
        /**
         * The list order is the section order on screen. Each section except CoBrandingBanner sets
         * its own sort, and CategoryButtons also hides its title.
         */
        private val defaultConfig: PubHubConfiguration = PubHubConfiguration(
            listOf(
                Section(Type.CoBrandingBanner),
                Section(Type.Recommended, sort = Sort.Order),
                Section(Type.HotSpot, sort = Sort.Order),
                Section(Type.MyPublications, sort = Sort.Order),
                Section(Type.TopNewspapers, sort = Sort.Rate),
                Section(Type.TopMagazines, sort = Sort.Rate),
                Section(Type.Books, sort = Sort.Rate),
                Section(Type.Puzzles, sort = Sort.Rate),
                Section(Type.LinkedServices, sort = Sort.Alpha),
                Section(Type.RecentlyRead, sort = Sort.Date),
                Section(Type.CategoryButtons, sort = Sort.Alpha, show_title = false),
                Section(Type.Categories, sort = Sort.Rate),
            )
        )

        /**
         * Read on first access only. A missing resource or unparsable JSON throws at that access,
         * and the next access tries again because lazy keeps no failed result.
         */
        private val oemHomeConfig: PubHubConfiguration by lazy {
            ServiceLocator.getInstance().context.resources.openRawResource(R.raw.home_config).use {
                parse(FileUtil.readStream(it).toString())
            }
        }

        private val oemExplorerConfig: PubHubConfiguration by lazy {
            ServiceLocator.getInstance().context.resources.openRawResource(R.raw.pubhub_config).use {
                parse(FileUtil.readStream(it).toString())
            }
        }

        val default: PubHubConfiguration get() = defaultConfig
        val oem_explorer: PubHubConfiguration get() = oemExplorerConfig
        val oem_home: PubHubConfiguration get() = oemHomeConfig

        /**
         * The home variant is not among the choices here; it is reached only through oem_home.
         */
        fun getPubHubConfiguration() =
            if (ServiceLocator.getInstance().appConfiguration.appMode.isSmartEdition)
                oem_explorer
            else
                default

        /**
         * Gives false when no section has the given type. Only the first matching section is read,
         * so later duplicates of that type do not count.
         */
        fun isPromoteLocals(type: Type) =
            getPubHubConfiguration().items.firstOrNull { it.type == type }
                ?.promoteLocals
                ?: false

        /**
         * An empty string gives an empty configuration. Text beginning with a brace is parsed as a
         * single Section and wrapped in a one-item list. Anything else is parsed as a JSON array
         * of sections.
         */
        fun parse(json: String): PubHubConfiguration {
            return if (json.isEmpty()) {
                PubHubConfiguration(emptyList())
            } else {
                if (json.startsWith("{")) {
                    PubHubConfiguration(listOf(Gson().fromJson(json, Section::class.java)))
                } else {
                    PubHubConfiguration(
                        Gson().fromJson(
                            json,
                            object : TypeToken<List<Section>>() {}.type
                        )
                    )
                }
            }
        }
    }
}
