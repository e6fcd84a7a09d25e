/*
 * Groups the three version alerts, alert_1 to alert_3, in one object.
 */
package com.zenritec.etapp.view.models

data class MinimumSupportedVersionModel(
  val alert_1: MinimumSupportedVersionDataModel,
  val alert_2: MinimumSupportedVersionDataModel,
  val alert_3: MinimumSupportedVersionDataModel
)
