/*
 * Walks NativeLaunchGuard through its launch states on a plain Application: free, started and
 * pending, confirmed, left unresolved, and blocked for a given reason. canAttemptLaunch gives a
 * verdict with a reason and can be asked at an explicit time, which lets the tests step past its
 * timeouts without waiting. checkPendingLaunch answers for a wrapper that carries out a pending
 * launch.
 */
package co.minotix.eltiempo.dravino

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NativeLaunchGuardTest {
  private val context: Application = RuntimeEnvironment.getApplication()

  @Test
  fun aStartedLaunchBlocksTheNextUntilItIsConfirmed() {
    assertTrue(NativeLaunchGuard.canAttemptLaunch(context).canAttempt)
    NativeLaunchGuard.markLaunchStarted(context)
    val pending = NativeLaunchGuard.canAttemptLaunch(context)
    assertFalse(pending.canAttempt)
    assertEquals("native_launch_started", pending.reason)
    // The wrapper activity may go on with a launch that is pending and fresh.
    assertTrue(NativeLaunchGuard.checkPendingLaunch(context).canAttempt)
    // Confirming ends the pending state, so a new launch is allowed again.
    NativeLaunchGuard.confirmLaunch(context, 5_000L)
    assertTrue(NativeLaunchGuard.canAttemptLaunch(context).canAttempt)
  }

  @Test
  fun aLaunchLeftPendingOver15sBlocksFor24h() {
    NativeLaunchGuard.markLaunchStarted(context)
    val now = System.currentTimeMillis()
    // 16 s after the start is past the 15 s limit for a pending launch, so the start counts as
    // unresolved.
    val late = NativeLaunchGuard.canAttemptLaunch(context, now + 16_000L)
    assertFalse(late.canAttempt)
    assertEquals("previous_launch_unresolved", late.reason)
    // Still blocked an hour later, free again after the 24 h cooldown.
    assertFalse(NativeLaunchGuard.canAttemptLaunch(context, now + 3_600_000L).canAttempt)
    // 86,500,000 ms is 100 s beyond 24 h, so this moment lies past the day-long block whether it
    // counts from the start or from the check at 16 s.
    assertTrue(NativeLaunchGuard.canAttemptLaunch(context, now + 86_500_000L).canAttempt)
  }

  @Test
  fun aFailureBlocksWithItsReasonUntilCleared() {
    NativeLaunchGuard.blockLaunchFor(context, "init_timeout")
    val blocked = NativeLaunchGuard.canAttemptLaunch(context)
    assertFalse(blocked.canAttempt)
    assertEquals("init_timeout", blocked.reason)
    NativeLaunchGuard.clearLaunchState(context, "failure_reason_cleared")
    assertTrue(NativeLaunchGuard.canAttemptLaunch(context).canAttempt)
    // Clearing also leaves no pending launch, so a wrapper checking now is refused.
    assertFalse(NativeLaunchGuard.checkPendingLaunch(context).canAttempt)
  }
}
