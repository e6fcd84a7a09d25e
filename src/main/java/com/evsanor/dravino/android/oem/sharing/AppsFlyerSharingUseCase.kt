/*
 * Builds a shareable AppsFlyer invite link for an article and hands it back as an RxJava Single.
 * The link generator is set up with the brand domain, the article id as the deep link value and a
 * web fallback URL from the OEM parameters, all read from the app configuration. The Single starts
 * the link request when subscribed to, and the generator's response or error callback then
 * completes it.
 */
package com.evsanor.dravino.android.oem.sharing

import android.app.Activity

import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.Issue
import com.evsanor.dravino.android.core.sharing.SharingUseCase
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet

import io.reactivex.Single
import timber.log.Timber


class AppsFlyerSharingUseCase : SharingUseCase {
    override fun createDirectLink(
        activity: Activity,
        service: Service,
        article: Article?,
        issue: Issue?,
        pageSet: PageSet?,
        pages: Set<Int>?,
    ): Single<String> {
        val appConfiguration = ServiceLocator.instance.appConfiguration

        // The generator is configured once per call, so every subscription to the returned Single
        // asks this same generator for a link.
        val generator = ShareInviteHelper.generateInviteUrl(activity.applicationContext)
        generator.setBrandDomain(appConfiguration.oemParams.appsFlyerCustomDomain)
        // When article is null, the article id passed here is null as well.
        generator.addParameter("deep_link_value", article?.baseLongArticleId)
        generator.addParameter("af_web_dp", appConfiguration.oemParams.appsFlyerShareUrl)

        // Nothing is requested from AppsFlyer until the Single is subscribed to.
        return Single.create {
            val listener = object : LinkGenerator.ResponseListener {
                override fun onResponse(s: String) {
                    Timber.d("Generated AppsFlyer User Invite: $s")
                    it.onSuccess(s)
                }

                override fun onResponseError(s: String) {
                    Timber.e(s)
                    // The error text is wrapped in a RuntimeException so subscribers receive it
                    // through onError.
                    it.onError(RuntimeException(s))
                }
            }

            generator.generateLink(activity.applicationContext, listener)
        }
    }
}
