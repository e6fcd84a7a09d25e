/*
 * Caches user profiles as one BehaviorSubject of Resource per user id, and fetches a profile only
 * when its subject is not already loaded or loading. Results and errors arrive on the main thread
 * and are pushed into the subject, so observers see Loading, then Loaded or an error.
 * clear(userId) puts an entry back to Uninitialized so the next loadUserIfNeeded fetches again.
 * clear() disposes in-flight fetches and leaves the map untouched.
 */
package com.evsanor.dravino.android.core.repository

import android.content.Context
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Resource.Loaded
import com.evsanor.dravino.android.core.Resource.Loading
import com.evsanor.dravino.android.core.Resource.Uninitialized
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.isNotLoadedAndNotLoading
import com.evsanor.dravino.android.core.net.UserService
import com.evsanor.dravino.android.core.usermodel.FullUserProfile
import com.evsanor.dravino.android.extenstions.toError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.HashMap

class UserRepository(
    val context: Context
) {

    /**
     * Keyed by user id alone, so the same id requested through different services shares one
     * entry.
     */
    private val map = HashMap<String, BehaviorSubject<Resource<FullUserProfile>>>()

    private val subscriptions = CompositeDisposable()

    private fun loadUser(
        service: Service,
        userId: String,
        userSubject: BehaviorSubject<Resource<FullUserProfile>>
    ) {
        // Set before the fetch so a repeated loadUserIfNeeded sees a load in progress.
        userSubject.onNext(Loading())
        subscriptions.add(UserService.getUser(service, userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                userSubject.onNext(Loaded(it))
            }, {
                userSubject.onNext(it.toError(context))
            }))
    }

    private fun userSubject(id: String) =
        map[id]

    fun clear() {
        subscriptions.clear()
    }

    /**
     * The service is used only to fetch; if the entry is already loaded or loading, it is ignored.
     */
    fun loadUserIfNeeded(service: Service, userId: String): BehaviorSubject<Resource<FullUserProfile>> {
        val subject = obtainUserSubject(userId)
        if (subject.value.isNotLoadedAndNotLoading) {
            loadUser(service, userId, subject)
        }
        return subject
    }

    fun obtainUserSubject(userId: String): BehaviorSubject<Resource<FullUserProfile>> =
        userSubject(userId)
            ?: BehaviorSubject.createDefault<Resource<FullUserProfile>>(Uninitialized()).also { map[userId] = it }

    /**
     * Null when no subject has been obtained for this id.
     */
    fun user(id: String): Resource<FullUserProfile>? =
        userSubject(id)?.value

    fun clear(userId: String) {
        // Does nothing for an unknown id; the entry stays in the map, only its value is reset.
        userSubject(userId)?.onNext(Uninitialized())
    }

}
