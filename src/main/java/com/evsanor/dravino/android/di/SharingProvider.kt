/*
 * Keys that SharingModule uses to pick a sharing use case from its map.
 */
package com.evsanor.dravino.android.di

enum class SharingProvider {
    DraviNo,
    Appsflyer
}
