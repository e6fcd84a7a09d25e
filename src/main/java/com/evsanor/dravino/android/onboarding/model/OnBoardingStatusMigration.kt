/*
 * Moves the onboarding status from the source identified by `from` to the target service. Both
 * statuses are fetched as Singles and combined by the chosen strategy. The result is then applied
 * to the local controller and saved to the target. Overwrite keeps the source value, and Skip
 * keeps the target value. Merge prefers COMPLETED, then CANCELLED_OR_ABORTED, and otherwise keeps
 * the target.
 */
package com.evsanor.dravino.android.onboarding.model

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.auth.migration.Migration
import com.evsanor.dravino.android.core.auth.migration.Strategy
import com.evsanor.dravino.android.core.auth.migration.Strategy.Merge
import com.evsanor.dravino.android.core.auth.migration.Strategy.Overwrite
import com.evsanor.dravino.android.core.auth.migration.Strategy.Skip
import com.evsanor.dravino.android.onboarding.model.OnboardingStatus.CANCELLED_OR_ABORTED
import com.evsanor.dravino.android.onboarding.model.OnboardingStatus.COMPLETED
import io.reactivex.Completable
import io.reactivex.Single

class OnBoardingStatusMigration(private val strategy: Strategy): Migration {
    override fun migrate(from: String, to: Service): Completable {
        val fromStatus = OnboardingStatusService().getOnboardingStatus(null, from)
        val toStatus = OnboardingStatusService().getOnboardingStatus(to)
        val combineOnBoardingStatus: (fromStatus: OnboardingStatus, toStatus: OnboardingStatus) -> OnboardingStatus = when(strategy){
            Overwrite -> { fromStatus, _ -> fromStatus }
            Skip -> { _, toStatus -> toStatus }
            Merge -> { fromStatus, toStatus ->
                when {
                    // For example, NOT_COMPLETED and CANCELLED_OR_ABORTED give
                    // CANCELLED_OR_ABORTED, but COMPLETED on either side always wins.
                    fromStatus == COMPLETED || toStatus == COMPLETED -> COMPLETED
                    fromStatus == CANCELLED_OR_ABORTED || toStatus == CANCELLED_OR_ABORTED -> CANCELLED_OR_ABORTED
                    else -> toStatus
                }
            }
        }

        // zip waits for both fetches, and any fetch or save error fails the Completable. Nothing
        // runs until it is subscribed.
        return Single
                .zip(fromStatus, toStatus, combineOnBoardingStatus)
                .flatMapCompletable { onBoardingStatus: OnboardingStatus ->
                    OnboardingStatusController.instance.updateLocal(onBoardingStatus)
                    // The local update happens before this save is subscribed, so local state
                    // changes even if saving fails.
                    OnboardingStatusService()
                            .saveOnboardingStatus(onBoardingStatus, to)
                            .ignoreElement()
                }
    }
}
