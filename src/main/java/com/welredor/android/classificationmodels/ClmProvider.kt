/*
 * Sends segmentation requests built from the user id and the cohorts in the query states, and
 * exposes the responses as activations and as cohorts. Both public flows map one shared response
 * flow, so collectors of either share the same requests. Each public flow emits an empty value
 * first, so collectors get a value before any request finishes.
 */
package com.welredor.android.classificationmodels

import com.welredor.android.classificationmodels.api.ClmSegmentationApi
import com.welredor.android.classificationmodels.api.model.ClmSegmentationRequest
import com.welredor.android.classificationmodels.api.model.ClmSegmentationResponse
import com.welredor.android.config.ConfigProvider
import com.welredor.android.engine.model.cohorts
import com.welredor.android.network.NetworkErrorHandler
import app.filter.QueryStates
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.rx2.asFlow

internal class ClmProvider(
    userIdProvider: Observable<String>,
    configProvider: ConfigProvider,
    private val clmSegmentationApi: ClmSegmentationApi,
    queryStatesObservable: Observable<QueryStates>,
    networkErrorHandler: NetworkErrorHandler,
    coroutineScope: CoroutineScope
) : ClmCohortsProvider, ClmActivationsProvider {

    // Re-requests segments whenever the cohorts (debounced by the configured interval) or the user id change
    private val clmResponse: Flow<ClmSegmentationResponse> = with(networkErrorHandler) {
        // Only a change in the debounce value restarts the inner pipeline, because
        // distinctUntilChanged drops repeated values. flatMapLatest then cancels the old pipeline,
        // together with any request still running.
        configProvider.configurationFlow.map { config ->
            config.classificationModels.debounceMs
        }.distinctUntilChanged().flatMapLatest { debounce ->
            val queryStatesFlow = queryStatesObservable
                .asFlow()
                .map { queryStates -> queryStates.cohorts() }
                .distinctUntilChanged()
                .debounce(debounce)

            val userIdFlow = userIdProvider.asFlow().distinctUntilChanged()

            // combine emits only after both cohorts and user id have emitted at least once. Cohort
            // strings that do not parse as integers are dropped: ["3", "x"] sends [3].
            queryStatesFlow
                .combine(userIdFlow) { cohorts: List<String>, userId: String -> cohorts to userId }
                .map { (cohorts: List<String>, userId: String) ->
                    clmSegmentationApi.getClassificationModelSegments(
                        ClmSegmentationRequest(userId, cohorts.mapNotNull { it.toIntOrNull() })
                    )
                }
                .retryWhenConnectedFlow()
                .catchAndLogError { "Error getting CLM cohorts" }
        }.shareIn(coroutineScope, SharingStarted.WhileSubscribed(), 1)
    }

    /**
     * The shared flow replays its latest response, so a late collector gets the empty value first
     * and then the cached activations.
     */
    override fun classificationModelActivations(): Flow<ClassificationModelActivations> {
        return clmResponse.map { toClmActivations(it) }.onStart {
            emit(ClassificationModelActivations(emptyList(), emptyList()))
        }
    }

    override fun classificationModelCohorts(): Flow<List<String>> {
        return clmResponse.map { it.cohorts }.onStart { emit(emptyList()) }
    }
}
