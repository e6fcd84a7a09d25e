package com.evsanor.dravino.android.v3.catalog.data.dataSource

import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider
import com.evsanor.dravino.android.di.SdkStart
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.v3.catalog.data.api.PublicationsCatalogServices
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The publications catalog's root request names each of the catalog's roots. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.di", "com.evsanor.dravino.android.v3.catalog.data.dataSource.PublicationsCatalogRemoteDataSourceTest"])
class PublicationsCatalogRemoteDataSourceTest {

    @Test
    fun theRootRequestAsksForAllFourRoots() {
        SdkStart.start(RuntimeEnvironment.getApplication())
        var asked: HttpUrl? = null
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            asked = chain.request().url
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("{}".toResponseBody()).build()
        }.build()
        val services = Retrofit.Builder().baseUrl("http://localhost:8080/").client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(PublicationsCatalogServices::class.java)
        val locator = ServiceLocator.getInstance()
        val source = PublicationsCatalogRemoteDataSource(services,
            OnlineServicesAccessTokenProvider(locator.serviceManager, locator.serviceReachability))

        runBlocking { source.getCatalogRoot().first() }
        assertEquals(listOf("publicationTypes", "countries", "languages", "BaseContentCatalog"), asked!!.queryParameterValues("root"))
    }
}
