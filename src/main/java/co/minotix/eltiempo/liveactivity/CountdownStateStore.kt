package co.minotix.eltiempo.liveactivity

import android.content.Context

/**
 * Remembers which live notification instances are showing, per scenario and group, so that an
 * update of an instance that was never started (or already ended) is refused and the
 * capabilities report how many are active. Kept in shared preferences, so it outlives the
 * process like the notifications it tracks.
 */
object CountdownStateStore {
  private const val PREFS = "election_live_notification_state"

  fun setActive(
    context: Context,
    scenario: String,
    groupId: String,
    instance: ElectionLiveNotificationInstance,
    isActive: Boolean,
  ) {
    val key = key(scenario, groupId)
    val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    // A copy is written back: the set returned by getStringSet must not be modified.
    val active = prefs.getStringSet(key, emptySet()).orEmpty().toMutableSet()
    if (isActive) active += instance.notificationId.toString() else active -= instance.notificationId.toString()
    prefs.edit().putStringSet(key, active).apply()
  }

  fun isActive(
    context: Context,
    scenario: String,
    groupId: String,
    instance: ElectionLiveNotificationInstance,
  ): Boolean = instance.notificationId.toString() in activeIds(context, scenario, groupId)

  fun activeCount(context: Context, scenario: String, groupId: String): Int =
    activeIds(context, scenario, groupId).size

  private fun activeIds(context: Context, scenario: String, groupId: String): Set<String> =
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
      .getStringSet(key(scenario, groupId), emptySet()).orEmpty()

  private fun key(scenario: String, groupId: String) = "$scenario:$groupId"
}
