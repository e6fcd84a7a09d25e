/*
 * Supplies the dependency graph with the Application, one OkHttpClient and two Retrofit instances
 * that differ only in base URL, each read from a string resource. Both Retrofit instances are
 * singletons built on the same injected client with Gson conversion, and consumers choose one by
 * its @Named qualifier.
 */
package com.zenritec.etapp.hilt

import android.app.Application
import android.content.Context
import androidx.core.content.ContextCompat
import com.zenritec.etapp.R
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class AppModule {

    @Provides
    fun provideApplication(@ApplicationContext context: Context): Application {
        // The application context of a running app is its Application object, so this cast holds.
        return context.applicationContext as Application
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        // This is a singleton, so both Retrofit instances share one connection pool and
        // dispatcher.
        return OkHttpClient.Builder()
            .build()
    }

    @Provides
    @Singleton
    @Named("RetrofitSEG")
    fun provideRetrofitSeg(@ApplicationContext context: Context, okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.user_service_url))
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            // Replies reach the main thread as on a device, also where Retrofit sees no Android runtime (tests).
            .callbackExecutor(ContextCompat.getMainExecutor(context))
            .build()
    }

    @Provides
    @Singleton
    @Named("RetrofitET")
    fun provideRetrofitEt(@ApplicationContext context: Context, okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.site_url))
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .callbackExecutor(ContextCompat.getMainExecutor(context))
            .build()
    }
}
