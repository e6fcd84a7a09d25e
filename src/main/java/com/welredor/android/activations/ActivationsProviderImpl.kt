/*
 * Merges four streams (cohorts from query states, classification-model cohorts, configured
 * reactions and classification-model activations) into one map with an entry per reaction. combine
 * emits only after every source has emitted once, then again whenever any source changes, using
 * the latest value of each. For each reaction, the combined cohorts are intersected with the
 * reaction's segments, and two ids also accept their ad-server-specific activations.
 */
package com.welredor.android.activations

import app.filter.QueryStates
import com.welredor.android.classificationmodels.ClmActivationsProvider
import com.welredor.android.classificationmodels.ClmCohortsProvider
import com.welredor.android.config.ConfigProvider
import com.welredor.android.engine.model.cohorts
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow

internal class ActivationsProviderImpl(
    private val configProvider: ConfigProvider,
    private val clmCohortsProvider: ClmCohortsProvider,
    private val clmActivationsProvider: ClmActivationsProvider,
    private val queryStatesObservable: Observable<QueryStates>
) : ActivationsProvider {

    override fun activations(): Flow<Map<String, List<String>>> {
        val queryCohortsFlow = queryStatesObservable.asFlow().map { it.cohorts() }
        val clmCohortsFlow = clmCohortsProvider.classificationModelCohorts()
        val reactionsFlow = configProvider.configuration.asFlow().map { it.reactions }

        return combine(
            queryCohortsFlow,
            clmCohortsFlow,
            reactionsFlow,
            clmActivationsProvider.classificationModelActivations()
        ) { queryCohorts, clmCohorts, reactions, clmActivations ->
            // Per reaction, keep only the user's cohorts that are among the reaction's segments
            // (plus the classification model activations for the ad servers)
            reactions.mapValues { (id, bidders) ->
                val cohortIds = queryCohorts + clmCohorts
                // Segments pass through toInt().toString(), so they become integer text before
                // being compared with cohort ids.
                val sellerCohorts = bidders.segments.map { it.toInt().toString() }
                if (id == "dfp") {
                    val gamActivations = clmActivations.gamActivations
                    // Adding activations to the allowed list keeps a cohort that appears in either
                    // list, and duplicates collapse through the Set.
                    cohortIds.toSet().intersect(sellerCohorts + gamActivations).toList()
                } else if (id == "appnexus_adserver") {
                    val xandrActivations = clmActivations.xandrActivations
                    cohortIds.toSet().intersect(sellerCohorts + xandrActivations).toList()
                } else {
                    // Every other reaction keeps only the cohorts that match its own segments.
                    cohortIds.toSet().intersect(sellerCohorts).toList()
                }
            }
        }
    }
}
