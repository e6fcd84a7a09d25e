/*
 * Fetches a user's profile for a service and updates the credit card on the account.
 * loadUserProfile builds one request and uses it both to send and as the key into a response
 * cache. It serves a cached Success when allowed, and otherwise fetches the profile and caches the
 * Success with an expiry time. On a live fetch it also copies account-status flags and the account
 * number into the Service, which loadUserProfile changes in place, before a caller-supplied mapper
 * turns the same XML into either a profile object or a sparse array of fields. Service changes are
 * written through ServiceDbAdapter.update only when a stored value actually differs.
 */
package com.evsanor.dravino.android.core.net.repository

import android.util.Pair
import android.util.SparseArray

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.UserSocialProfile
import com.evsanor.dravino.android.core.net.AccountManagmentService
import com.evsanor.dravino.android.core.net.datasource.UserDataSource
import com.evsanor.dravino.android.core.net.datasource.cache.DqResponseCache
import com.evsanor.dravino.android.core.net.mapper.UserSocialProfileMapper
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUpdateAccountStatusCCMapper
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUserProfileSparseArray
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUserSocialProfileMapper
import com.evsanor.dravino.android.core.trx.ServiceDbAdapter
import com.evsanor.dravino.android.network.request.Error
import com.evsanor.dravino.android.network.request.Success
import com.evsanor.dravino.android.registration.AccountUpdateData
import com.evsanor.dravino.android.registration.RegistrationFieldData
import com.evsanor.dravino.android.utils.misc.Extensions

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Date

class UserProfileRepository(
    private val dqDataSource: UserDataSource,
    private val cacheDataSource: DqResponseCache,
    private val mapperToProfile: XmlNodeToUserSocialProfileMapper,
    private val mapperToSparseArray: XmlNodeToUserProfileSparseArray,
    private val mapperUpdateCCData: XmlNodeToUpdateAccountStatusCCMapper
) {
    /**
     * After a successful load, the logon name, full name and photo URL are copied into the
     * service. The database is written only if at least one of them changed, which avoids a write
     * on every refresh.
     */
    fun getUserSocialProfile(
        service: Service,
        force: Boolean = true,
        additionalInfo: Boolean = false
    ): Single<UserSocialProfile> {
        return loadUserProfile(service, additionalInfo, force, mapperToProfile)
            .doOnSuccess {
                if (service.userFullName != it.fullName
                    || service.profilePhotoUrl != it.profilePhotoUrl
                    || service.logonName != it.logonName
                ) {
                    service.logonName = it.logonName
                    service.userFullName = it.fullName
                    service.profilePhotoUrl = it.profilePhotoUrl
                    ServiceDbAdapter.update(service)
                }
            }
    }

    /**
     * additionalInfo defaults to true here, unlike getUserSocialProfile. The two calls therefore
     * build different requests and use separate cache entries.
     */
    fun getUserSocialProfileFlat(
        service: Service,
        force: Boolean = true,
        additionalInfo: Boolean = true
    ): Single<SparseArray<RegistrationFieldData>> {
        return loadUserProfile(service, additionalInfo, force, mapperToSparseArray)
    }

    /**
     * A failed reply does not fail the Single. It becomes a status with error code 606 and the
     * exception's message, so callers must check errorCodes. Errors raised by the data source call
     * itself still reach the subscriber.
     */
    fun updateCreditCard(service: Service, updateData: AccountUpdateData, isForTrial: Boolean): Single<AccountManagmentService.UpdateAccountStatus> {
        return dqDataSource.updateCreditCard( service, updateData, isForTrial)
            .map {
                when (val response = it.response) {
                    is Success -> mapperUpdateCCData.map(response.xml)
                    else -> {
                        val exception = (response as Error).exception
                        AccountManagmentService.UpdateAccountStatus().apply {
                            errorCodes = listOf(Pair(606, exception.message))
                        }
                    }
                }
            }
    }

    private fun <T> loadUserProfile(
        service: Service,
        additionalInfo: Boolean,
        force: Boolean,
        mapper: UserSocialProfileMapper<T>
    ): Single<T> {
        // The request is built first because it also serves as the cache key, so a cache hit
        // depends on service and additionalInfo.
        val request = dqDataSource.buildGetUserSocialProfileRequest(service, additionalInfo)
        if (!force) {
            val cached = cacheDataSource.get(request)
            if (cached != null) {
                // fromCallable defers the mapping until subscription, so a mapping or cast failure
                // reaches the subscriber as an error.
                return Single.fromCallable {
                    mapper.map((cached.response as Success).xml)
                }
            }
        }

        // This reads the network whenever force is true or the cache misses. The result is
        // delivered on the io scheduler.
        return dqDataSource.getUserSocialProfile(request)
            .map {
                when (val response = it.response) {
                    is Success -> {
                        // responses are cached for one hour
                        cacheDataSource.cache(request, it, Date().time + 60 * 60 * 1000)
                        val xml = response.xml
                        val xmlAccountStatus = xml.getChild("account-status")
                        // The flag is true only when the attribute equals "1"; any other value or
                        // a missing attribute gives false.
                        service.isShowPrintSubscriberPhone = xmlAccountStatus.attributes["show-print-subscriber-phone"] == "1"
                        service.printSubscriberPhoneName = xmlAccountStatus.attributes["print-subscriber-phone-name"] as String?
                        val accountNumber =
                            Extensions.tryParse(xml.getChild("account-number").value, 0L)
                        // The account number is saved to the database only when it differs from
                        // the stored one. The other two fields are set on the service above
                        // without a database write.
                        if (service.accountNumber != accountNumber) {
                            service.accountNumber = accountNumber
                            ServiceDbAdapter.update(service)
                        }
                        // The mapper runs after the service side effects, so those updates stay in
                        // place even if mapping fails.
                        mapper.map(xml)
                    }
                    else -> throw (response as Error).exception
                }
            }
            .observeOn(Schedulers.io())
    }
}
