package com.zenritec.etapp.domain

import com.zenritec.etapp.data.data.models.realm.UserInfoSubs
import com.zenritec.etapp.data.repositories.UserRepository
import com.zenritec.etapp.data.service.responses.DataTokens
import javax.inject.Inject

/**
 * This class handle all request from the repository to get information about user
 */

class UserUseCase @Inject constructor(
    var repository: UserRepository
) {

    suspend fun getUserInfo(ssoInfo: String): UserInfoSubs {
        return repository.getInfoUser(ssoInfo)
    }

    suspend fun sendTokenToJwtRequest(emptorToken: String): DataTokens {
        // The token is sent with the standard Bearer scheme prefix, so callers pass the bare
        // token.
        return repository.tokenToJwt("Bearer $emptorToken")
    }
}
