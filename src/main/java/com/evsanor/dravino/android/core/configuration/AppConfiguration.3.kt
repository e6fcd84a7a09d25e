package com.evsanor.dravino.android.core.configuration

import android.content.Context
import com.evsanor.dravino.android.R

 class AppConfiguration(private val context: Context) {
     companion object {
         /**
          * Set only by init, so reading it earlier throws UninitializedPropertyAccessException.
          */
         lateinit var databaseName: String

         fun init(context: Context) {
             val segments = context.packageName.split(".")
             val isSmartEdition = context.resources.getBoolean(R.bool.smart_edition)
             val name = "DraviNo"
             databaseName = when {
                 // Smart edition builds name the database after the third package segment, so
                 // "com.example.brand.app" gives "brand".
                 isSmartEdition && segments.size > 2 -> segments[2]
                 // With fewer than three segments the last one is used, and a package without dots
                 // yields the whole name.
                 isSmartEdition -> segments.last()
                 else -> name
             }
         }
     }

     data class AppBuild(val isKyoskoymas: Boolean, val isFinancialTimes: Boolean, val isTimesUK: Boolean) {
         companion object {
             fun create(context: Context): AppBuild {
                 val appId = context.getString(R.string.app_id)
                 // Prefix matching means any id that extends these prefixes also sets the flag.
                 // The flags are independent and may all be false.
                 return AppBuild(appId.startsWith("com.evsanor.kioskoymas.android.hc"),
                         appId.startsWith("com.ft.ftepaper.android"),
                         appId.startsWith("uk.co.thetimes.epaper"))
             }
         }
     }

     data class AppMode(
             val isSmartEdition: Boolean,
             val isInstantApp: Boolean,
             val isOfflineMode: Boolean,
             var isSdkMode: Boolean,
             var isSdkSimplifiedMode: Boolean
     )

     data class CatalogSettings(
         var defaultAppPanel: Int,
         var booksSection: Boolean,
         var usePublicationDetailsAsOrderView: Boolean,
         var presentIssueAsExemplar: Boolean = false,
         var publicationListAsArchive: Boolean = false,
         var nonContextualSearchEnabled: Boolean = false,
         var issueOpenOrderIfNotDownloaded: Boolean = false,
         var issueOpenOrderAllowDirectOpen: Boolean = false,
         var updateInterval: Int = 86400000,
         var issueBalanceAlert: Int = 0,
         var cidPrivilege: String = "",
         var isShowTrialAlert: Boolean = false,
         var booksResetInterval: Int = 86400000
    )

     enum class ChannelFeedAccessMode(val value: Int) {
         Free(0),
         RequiresLogin(1),
         RequiresSubscription(2);

         /**
          * This Int overload sits beside the generated valueOf(String), which throws on unknown
          * names instead of falling back.
          */
         companion object {
             // Unknown values fall back to Free.
             fun valueOf(value: Int): ChannelFeedAccessMode =
                     ChannelFeedAccessMode.values().firstOrNull { it.value == value } ?: Free
         }
     }

}
