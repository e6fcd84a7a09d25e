/*
 * Sign-in token requests are built first with buildGetSignInTokenRequest, then sent through
 * DqRequestHelper by getSignInToken as an Rx Single.
 */
package com.evsanor.dravino.android.core.puzzles.dataSource

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.network.request.DqRequest
import com.evsanor.dravino.android.network.request.DqResponse
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper

import io.reactivex.Single
class SignInDataSource(
    private val requestHelper: DqRequestHelper,
) {
    fun buildGetSignInTokenRequest(service: Service?): DqRequest {
        // A null service gives a null activation info to DqRequest.
        return DqRequest(service?.dqActivationInfo, "get-signin-token")
    }

    fun getSignInToken(
        request: DqRequest,
    ): Single<DqResponse> {
        return requestHelper.sendRequestAsync(request)
    }

}
