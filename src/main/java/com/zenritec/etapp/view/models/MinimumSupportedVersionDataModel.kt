/*
 * One version alert: minimum supported version, enable flag, alert version, optional message and
 * colors.
 */
package com.zenritec.etapp.view.models

data class MinimumSupportedVersionDataModel(
  val minimum_supported_version: Int,
  val enable: Boolean,
  val message: String?,
  val color_message: String?,
  val color_background: String?,
  val alert_version: Int
)
