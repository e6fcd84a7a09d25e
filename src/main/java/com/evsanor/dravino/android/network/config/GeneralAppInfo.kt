/*
 * Bundles app, device, operator and client details into one immutable value.
 */
package com.evsanor.dravino.android.network.config

/**
 * appVersion and deviceUserName are the only nullable fields.
 */
data class GeneralAppInfo(
    val codeVersion: String,
    val appVersion: String?,
    val systemManufacturer: String,
    val systemModel: String,
    val affiliation: String,
    val serviceName: String,
    val deviceUserName: String?,
    val networkOperatorName: String,
    val clientNumber: Int
)
