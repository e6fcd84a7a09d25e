/*
 * Holds one account service (its identity, user and activation details, server addresses and
 * flags) and can pass between Android components as a Parcelable. Instances are built by create or
 * rebuilt by readFromParcel, which reads fields in exactly the order writeToParcel writes them.
 * The setters of serverUrl, isOptOut and isOffline, and the private setter of internalRefNumber,
 * also write the value to a "services" preference store under a key made of name plus a suffix, so
 * name must be assigned before them. Derived properties choose display names through fallbacks,
 * and equality rests on id alone.
 */
package com.evsanor.dravino.android.core

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.evsanor.dravino.android.banners.model.TrialEligibilityResponse
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.network.request.DqActivation
import com.evsanor.dravino.android.utils.misc.Extensions
import com.evsanor.dravino.android.view.model.UserInfo
import timber.log.Timber
class Service : Parcelable {
    var id: Long = 0
    /**
     * Lateinit: the preference-backed setters build keys from it, so reading them before it is set
     * throws inside their try blocks and only the field is updated.
     */
    lateinit var name: String
    var accountNumber: Long = 0
    var clientName: String? = null
    var url: String? = null
    var applicationUrl: String? = null
    var userName: String? = null
    var logonName: String? = null          //The name that was used to log in.
    var userFullName: String? = null       //The full name of the user (name + lastname)
    // The activation number of the service
    var activationNumber: String? = null
    // The activation type, say user or device.
    var activationType: ActivationTypes? = null

    /**
     * Lateinit; readFromParcel leaves it unset when the parcel holds null here.
     */
    lateinit var activationId: String

    var onlineViewUrl: String? = null

    var serverUrl: String? = null
        set(url) {
            field = url
            try {
                ServiceLocator.getInstance()?.userSettings?.getCustom("services")?.edit()?.putString(name + "_url", url)?.apply()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

    var profilePhotoUrl: String? = null

    var isPrimary = false

    var isOptOut = false
        set(optOut) {
            field = optOut
            try {
                ServiceLocator.getInstance()?.userSettings?.getCustom("services")?.edit()?.putBoolean(name + "_optout", optOut)?.apply()
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
    var isValid: Boolean = true
    var isShowPrintSubscriberPhone: Boolean = false
    var printSubscriberPhoneName: String? = null

    var internalRefNumber: String? = null
        get() {
            return try {
                ServiceLocator.getInstance().context.getSharedPreferences("services", Context.MODE_PRIVATE)
                        .getString(name + "_internalRefNumber", field)
            } catch (e: Throwable) {
                Timber.e(e)
                field
            }

        }
        /**
         * Private, so only create and readFromParcel set it; each write is also stored under name
         * + "_internalRefNumber".
         */
        private set(internalRefNumber) {
            field = internalRefNumber
            try {
                ServiceLocator.getInstance().context.getSharedPreferences("services", Context.MODE_PRIVATE)
                        .edit().putString(name + "_internalRefNumber", internalRefNumber).apply()
            } catch (e: Exception) {
                Timber.e(e)
            }

        }

    var subscriptionStatus: UserSubscriptionStatus? = null

    /**
     * Private setter: changed only by updateReachableTime or when restored from a parcel.
     */
    var reachableTime: Long = 0
        private set

    var trialEligibility: TrialEligibilityResponse? = null

    var isOffline: Boolean = false
        set(isOffline) {
            field = isOffline
            try {
                ServiceLocator.getInstance()?.userSettings?.getCustom("services")?.edit()?.putBoolean(name + "_offline", isOffline)?.apply()
            } catch (e: Throwable) {
                Timber.e(e)
            }

        }

    var userInfo: UserInfo? = null

    /**
     * Builds a new snapshot on every access; later changes to these fields do not reach an earlier
     * instance.
     */
    val dqActivationInfo: DqActivation
        get() = DqActivation(name, userName, activationNumber, serverUrl, isValid)

    var displayName: String? = null
        get() = field ?: name

    val contentDescription: String
        get() = "ServiceContentDescription_$this"

    val displayUserName: String
        get() = (if (userInfo != null && !Extensions.isNullOrEmpty(userInfo?.nickname)) userInfo?.nickname
            else userFullName) ?: ""

    val userDisplayName: String?
        get() = when {
            !TextUtils.isEmpty(userFullName) -> userFullName
            !TextUtils.isEmpty(userName) -> userName
            else -> logonName
        }

    val userProfileId : String?
        get() = userInfo?.userProfileId

    val isDeviceAccount: Boolean
        get() = activationType == ActivationTypes.DeviceAccount

    val isRegisteredUser: Boolean
        get() = activationType == ActivationTypes.RegisteredUser

    val isPressDisplay: Boolean
        get() = name == "PressDisplay.com"

    enum class ActivationTypes {
        RegisteredUser,
        DeviceAccount
    }

    /**
     * Compares only id and requires the exact same class, so two services with equal ids but
     * different names are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as Service?

        return if (id != that!!.id) false else true

    }

    override fun hashCode(): Int {
        // Truncates the long id to its low 32 bits; equal ids still give equal hashes, which keeps
        // it consistent with equals.
        return id.toInt()
    }

    override fun toString(): String {
        return displayName ?: super.toString()
    }

    fun updateReachableTime() {
        reachableTime = System.currentTimeMillis()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The field order here is a contract with readFromParcel; any change must be made in both
        // places.
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(displayName)
        dest.writeString(clientName)
        dest.writeString(url)
        dest.writeString(applicationUrl)
        // -1 marks a missing activation type so the reader stays aligned
        dest.writeInt(activationType?.ordinal ?: -1)
        dest.writeString(userName)
        dest.writeString(activationNumber)
        dest.writeString(activationId)
        dest.writeString(onlineViewUrl)
        dest.writeString(serverUrl)
        dest.writeInt(if (isOptOut) 1 else 0)
        dest.writeLong(reachableTime)
        dest.writeString(logonName)
        dest.writeString(userFullName)
        dest.writeString(profilePhotoUrl)
        dest.writeLong(accountNumber)

        // A null userInfo is written as an empty string, not as null.
        val info = if (userInfo != null) userInfo?.toJson().toString() else ""
        dest.writeString(info)
        dest.writeString(internalRefNumber)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is how the Android parcel machinery
         * finds it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Service> = object : Parcelable.Creator<Service> {
            override fun createFromParcel(parcel: Parcel): Service {
                return readFromParcel(parcel)

            }

            override fun newArray(size: Int): Array<Service?> {
                return arrayOfNulls(size)
            }
        }

        private val DEFAULT_APPLICATION_URL = "http://www.newsapp.example/newsapp/"

        @JvmStatic
        fun create(accountNumber: Long, name: String, display_service_name: String?, clientName: String?,
                   url: String?, applicationUrl: String?, userName: String?, activationNumber: String,
                   activationType: ActivationTypes?, activationId: String, serverUrl: String?,
                   logoname: String?, firstname: String?, lastname: String?, profilePhotoUrl: String?,
                   internalRefNumber: String?): Service {

            return Service().apply {
                this.accountNumber = accountNumber
                this.name = name
                this.displayName = display_service_name
                this.clientName = clientName
                this.url = url
                // Null or empty input falls back to the default application URL.
                this.applicationUrl = if (TextUtils.isEmpty(applicationUrl)) DEFAULT_APPLICATION_URL else applicationUrl
                this.userName = userName
                this.activationNumber = activationNumber
                this.activationType = activationType
                this.activationId = activationId
                this.logonName = logoname
                // Joins the names with a space and trims, so firstname null with lastname "Lee"
                // gives " Lee" and then "Lee", and both null give "".
                this.userFullName = String.format("%s %s", firstname
                        ?: "", lastname ?: "").trim { it <= ' ' }
                this.profilePhotoUrl = profilePhotoUrl
                // Set after name so that the persisting setters build valid keys.
                this.serverUrl = serverUrl
                this.internalRefNumber = internalRefNumber
                try {
                    // Primary when the name matches the app's configured service name, ignoring
                    // case; if the lookup throws, it stays false.
                    isPrimary = ServiceLocator.getInstance().generalInfo.serviceName.equals(name, ignoreCase = true)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }

        fun readFromParcel(parcel: Parcel): Service {
            return Service().apply {
                // Reads in the same order writeToParcel wrote; isPrimary, isValid, isOffline,
                // subscriptionStatus, trialEligibility and the other unwritten fields keep their
                // defaults.
                id = parcel.readLong();
                parcel.readString()?.also {
                    name = it
                }
                displayName = parcel.readString()
                clientName = parcel.readString()
                url = parcel.readString()
                applicationUrl = parcel.readString()
                // Maps the written ordinal back to a type, so 1 becomes DeviceAccount and -1
                // becomes null.
                activationType = parcel.readInt().let { if (it >= 0) ActivationTypes.values()[it] else null }
                userName = parcel.readString()
                activationNumber = parcel.readString()
                parcel.readString()?.also {
                    activationId = it
                }
                onlineViewUrl = parcel.readString()
                serverUrl = parcel.readString()
                // Runs the persisting setter, so unparceling also writes the opt-out flag to
                // preferences under the restored name.
                isOptOut = parcel.readInt() == 1
                reachableTime = parcel.readLong()
                logonName = parcel.readString()
                userFullName = parcel.readString()
                profilePhotoUrl = parcel.readString()
                accountNumber = parcel.readLong()

                val info = parcel.readString()
                // A UserInfo is built from the string even when the writer stored "" for a missing
                // one.
                userInfo = UserInfo(info)

                // Goes through the private setter, which stores the value in preferences again.
                internalRefNumber = parcel.readString()
            }

        }
    }
}
