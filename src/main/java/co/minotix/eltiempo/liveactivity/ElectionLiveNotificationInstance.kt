/*
 * Derives the notification id and tap-intent request code for one live election notification from
 * a collapse key found in the push payload, or falls back to fixed legacy values when there is
 * none. create reads the key, scopes it by scenario and hashes prefixed strings into positive
 * ints, and toMap reports the key and which path was taken.
 */
package co.minotix.eltiempo.liveactivity

data class ElectionLiveNotificationInstance(
  val collapseId: String?,
  val notificationId: Int,
  val requestCode: Int
) {
  val usesLegacyNotificationId: Boolean
    get() = collapseId == null

  fun toMap(): Map<String, Any?> = mapOf(
    "collapseId" to collapseId,
    "usesLegacyNotificationId" to usesLegacyNotificationId
  )

  companion object {
    fun create(
      scenario: String,
      payload: Map<*, *>?,
      legacyNotificationId: Int,
      legacyRequestCode: Int
    ): ElectionLiveNotificationInstance {
      // A null payload or a payload without any key takes the legacy ids, so every keyless payload
      // shares one notification slot.
      val collapseId = payload.collapseId()
        ?: return ElectionLiveNotificationInstance(
          collapseId = null,
          notificationId = legacyNotificationId,
          requestCode = legacyRequestCode
        )
      // The scenario prefix keeps the same collapse key used in two scenarios from mapping to the
      // same ids.
      val instanceKey = "$scenario:$collapseId"

      return ElectionLiveNotificationInstance(
        collapseId = collapseId,
        notificationId = "notification:$instanceKey".toPositiveId(),
        requestCode = "request:$instanceKey".toPositiveId()
      )
    }

    private fun Map<*, *>?.collapseId(): String? {
      if (this == null) {
        return null
      }

      // The first non-blank key in this order wins: a blank "collapse_id" and "instanceId" = "abc"
      // yield "abc".
      return this.readTrimmedString("collapse_id")
        ?: this.readTrimmedString("collapseId")
        ?: this.readTrimmedString("instance_id")
        ?: this.readTrimmedString("instanceId")
        ?: this.readTrimmedString("activity_id")
        ?: this.readTrimmedString("activityId")
    }

    private fun Map<*, *>.readTrimmedString(key: String): String? {
      val value = this[key] ?: return null
      // Non-string values are accepted through toString, e.g. the number 7 becomes "7".
      return value.toString().trim().takeIf { it.isNotEmpty() }
    }

    private fun String.toPositiveId(): Int =
      (hashCode() and Int.MAX_VALUE).takeIf { it != 0 } ?: 1
  }
}
