/*
 * Works out and holds the identity and version details of the app and device: a device id with the
 * login name and password derived from it, app version strings, an update flag and an affiliation
 * value. Everything is filled in by the constructor, whose init block runs in a fixed order:
 * affiliation defaults, package info, affiliation restore, update detection, device-id selection,
 * then the version strings. Two SharedPreferences files hold state across launches: the app
 * database file stores the device id, its algorithm and the affiliation, and "update_detection"
 * stores the last seen build number. The device id is not persisted by initDeviceId; callers must
 * call saveDeviceId to keep it.
 */
package com.evsanor.dravino.android.core.configuration

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.NDWrapper
import com.evsanor.dravino.android.permissions.PermissionHelper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.UUID
import java.util.zip.ZipFile
import timber.log.Timber
/**
 * Lint flags reads of hardware identifiers, and this class reads both ANDROID_ID and the telephony
 * device id.
 */
@SuppressLint("HardwareIds")
class GeneralInfo(private val context: Context) {

    /**
     * Holds the final id, which may already carry the package suffix that createDeviceCredentials
     * appends.
     */
    var deviceId: String? = null
        private set
    
    /**
     * One of the DEVICE_ID_ constants; a higher value means a later fallback in initDeviceId.
     */
    var deviceIdAlgorithm: Int = 0
        private set
    
    /**
     * Set only by createDeviceCredentials, as USER_NAME_PREFIX followed by deviceId.
     */
    var deviceUserName: String? = null
        private set
    
    /**
     * A 32-character lowercase hex MD5 of SECRET_WORD plus deviceUserName; it stays null if MD5 is
     * unavailable.
     */
    var devicePassword: String? = null
        private set
    
    val androidOsVersion: String = Build.VERSION.RELEASE
    val systemManufacturer: String = Build.MANUFACTURER
    val systemModel: String = Build.MODEL
    val packageName: String = context.packageName
    val serviceName: String = context.getString(R.string.service_name)
    val codeVersion: String = "null"
    var appVersion: String
    /**
     * Stays -1 when the package info lookup fails; initIsApplicationUpdate compares against it.
     */
    private val appVersionCode: Long
    val androidId: String?
    val networkOperatorName: String
    var isApplicationUpdate: Boolean = false
        private set

    /**
     * Declared before the init block so that it already exists when init reads the saved
     * affiliation and device id.
     */
    private val pref: SharedPreferences = context.getSharedPreferences(AppConfiguration.databaseName, Context.MODE_PRIVATE)

    val draviNoBrowserString: String
    val fullVersion: String

    /**
     * When true, it takes priority over isUserIdPackageAppend and gives an underscore suffix
     * instead of a dot.
     */
    private val addDeviceId: Boolean = context.resources.getBoolean(R.bool.device_id_includes_package)
    
    private var affiliate: String
    
    private val isUserIdPackageAppend: Boolean 
        
    /**
     * Filled asynchronously from the advertising id client, so it stays null for some time after
     * construction and stays null entirely without Play services.
     */
    var aAId: String? = null
    
    /**
     * Derived from the final deviceId, package suffix included, so it changes whenever the id
     * changes; it may be negative and is 0 before any id exists.
     */
    val clientNumber: Int
        get() {
            val id = deviceId ?: return 0
            return id.hashCode()
        }

    /**
     * The setter persists the value with apply(), so the next launch takes the saved branch in
     * restorePreinstalledAffilation.
     */
    var affiliation: String
        get() = affiliate
        set(value) {
            affiliate = value
            with(pref.edit()) {
                putString("savedAffiliation", affiliate)
                apply()
            }
        }

    /**
     * affiliate and isUserIdPackageAppend must be assigned before restorePreinstalledAffilation
     * and initDeviceId read them.
     */
    init {
        affiliate = context.resources.getString(R.string.affiliation_postloaded)
        isUserIdPackageAppend = java.lang.Boolean.parseBoolean(context
            .getString(R.string.user_id_package_append))

        androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        // The lookup blocks, so it runs on the io scheduler, and the result is delivered on the
        // main thread; errors are only logged.
        if (isGooglePlayServicesAvailable()) {
            Single.fromCallable { AdvertisingIdClient.getAdvertisingIdInfo(context).id }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ advertisingId ->
                        aAId = advertisingId
                    }, { e -> Timber.e(e) })
        }

        var packageVersionName: PackageInfo? = null
        try {
            packageVersionName = context.packageManager.getPackageInfo(
                context.packageName, 0)
        } catch (ex: PackageManager.NameNotFoundException) {
            Timber.e(ex)
        }

        // versionName may be null, which yields an empty appVersion, while a failed lookup yields
        // "null" and -1.
        if (packageVersionName != null) {
            appVersion = packageVersionName.versionName?:""
            appVersionCode = packageVersionName.versionCode.toLong() // versionCode == build version
        } else {
            appVersion = "null"
            appVersionCode = -1L
        }

        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        networkOperatorName = telephonyManager.networkOperatorName

        // Writes affiliate directly and bypasses the persisting setter, except in the
        // updated-system-app path.
        restorePreinstalledAffilation(context)

        // Must be loaded before initDeviceId, because the stored algorithm decides which fallbacks
        // may still be tried.
        deviceIdAlgorithm = pref.getInt("DeviceId.Algorithm", 0)
        initIsApplicationUpdate()
        initDeviceId()

        // Fills the pattern in order, for example "DraviNo/null (Android 13; Google/Pixel 7)
        // <package>/2.4"; the first slot takes codeVersion, which holds the text "null".
        draviNoBrowserString = String.format("DraviNo/%s (Android %s; %s/%s) %s/%s",
            codeVersion,
            Build.VERSION.RELEASE,
            systemManufacturer,
            systemModel,
            packageName,
            appVersion)

        // Locale.US keeps the number in ASCII digits, for example "2.4/57\n<package>".
        fullVersion = String.format(Locale.US, "%s/%s\n%s", appVersion, appVersionCode, packageName)
    }

    /**
     * Tries the saved id first, then the IMEI, then ANDROID_ID, then a random UUID, and returns
     * the algorithm used. A fallback runs only while the stored algorithm is below it, so a saved
     * algorithm of 3 with an invalid saved value skips the IMEI and ANDROID_ID steps and generates
     * a UUID. Each exit builds the credentials, but nothing here saves the result.
     */
    fun initDeviceId(): Int {
        deviceId = pref.getString("DeviceId.Value", null)

        // First try to use deviceId saved already if any
        if (deviceId != null && isValidDeviceId()) {
            createDeviceCredentials()
            return deviceIdAlgorithm
        }

        // Try TelephonyManager.getDeviceId()
        val context: Context = context

        // Needs the telephony feature and READ_PHONE_STATE; a SecurityException is logged and the
        // code falls through to ANDROID_ID.
        if (deviceIdAlgorithm < DEVICE_ID_IMEI
                && context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                && PermissionHelper.hasPermission(this.context, Manifest.permission.READ_PHONE_STATE)) {
            try {
                val telephonyManager: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                deviceId = telephonyManager.deviceId
                deviceIdAlgorithm = DEVICE_ID_IMEI

                if (isValidDeviceId()) {
                    createDeviceCredentials()
                    return deviceIdAlgorithm
                }

            } catch (e: SecurityException) {
                Timber.e(e)
            }

        }

        // Also reached after an invalid IMEI, because deviceIdAlgorithm is 1 by then, which is
        // still below 3.
        if (deviceIdAlgorithm < DEVICE_ID_ANDROID) {

            // Try ANDROID_ID
            this.deviceId = this.androidId
            deviceIdAlgorithm = DEVICE_ID_ANDROID

            if (isValidDeviceId()) {
                createDeviceCredentials()
                return deviceIdAlgorithm
            }
        }

        // Generate new UUID
        if (deviceIdAlgorithm <= DEVICE_ID_UDDI) {
            // A random UUID is only stable across launches if saveDeviceId stores it.
            deviceId = UUID.randomUUID().toString()
            deviceIdAlgorithm = DEVICE_ID_UDDI
        }

        createDeviceCredentials()
        return deviceIdAlgorithm
    }

    /**
     * Clears the id only; deviceUserName and devicePassword keep their old values until
     * initDeviceId runs again, and that run starts over from the IMEI step.
     */
    fun resetDeviceId() {
        deviceId = null
        deviceIdAlgorithm = DEVICE_ID_NONE

        with(pref.edit()) {
            remove("DeviceId.Value")
            remove("DeviceId.Algorithm")
            apply()
        }
    }

    /**
     * Writes asynchronously with apply().
     */
    fun saveDeviceId() {
        with(pref.edit()) {
            putString("DeviceId.Value", deviceId)
            putInt("DeviceId.Algorithm", deviceIdAlgorithm)
            apply()
        }
    }

    /**
     * The contains check keeps a saved id that already ends with the package from getting it
     * appended twice. With neither flag set, the id stays unchanged.
     */
    private fun createDeviceCredentials() {
        // deviceUserName is built from the final deviceId, so the package is appended first
        if (deviceId != null && !deviceId!!.contains(packageName)) {
            when {
                addDeviceId -> deviceId = "${deviceId}_${packageName}"
                isUserIdPackageAppend -> deviceId = "${deviceId}.${packageName}"
            }
        }

        // For example, id "abc_<package>" gives the name "android_abc_<package>".
        deviceUserName = USER_NAME_PREFIX + deviceId
        // see if we can digest the deviceUserName
        try {
            val algorithm = MessageDigest.getInstance("MD5")
            algorithm.update("$SECRET_WORD$deviceUserName".toByteArray())
            // compute the digest
            val messageDigest = algorithm.digest()
            // convert the digest into a hex string
            val savedDeviceId = BigInteger(1, messageDigest)
            // BigInteger drops leading zero nibbles, so a digest starting with 0x0a prints 31
            // characters, and the loop pads it back to 32.
            var deviceIdHashtString = savedDeviceId.toString(16)
            // We need a full 32-char value, so add 0's until it's 32 chars
            while (deviceIdHashtString.length < 32) {
                deviceIdHashtString = "0" + deviceIdHashtString
            }

            devicePassword = deviceIdHashtString

        } catch (e: NoSuchAlgorithmException) {
            Timber.tag(javaClass.name).e(e, "MD5 algorythm is not supported")
        }
    }

    /**
     * Uses its own preferences file. An existing record means an update whenever the stored build
     * number differs, downgrades included. With no record yet, a saved device id marks an install
     * that existed before this check was added. The current build number is always written
     * afterwards, so the flag is true on only the first launch after a change.
     */
    private fun initIsApplicationUpdate() {
        // Save the known app version code so that clean installs are not taken for application updates
        val pref = context.getSharedPreferences("update_detection", Context.MODE_PRIVATE)

        if (pref.contains(PREF_LAST_KNOWN_APP_BUILD_VERSION)) {
            // The -10 default is never returned, because contains was checked first.
            val lastKnownBuildVersion = pref.getLong(PREF_LAST_KNOWN_APP_BUILD_VERSION, -10)
            isApplicationUpdate = lastKnownBuildVersion != appVersionCode
        } else {
            // No version code saved yet: a saved deviceId means the app was already installed before
            val savedDeviceId = this.pref.getString("DeviceId.Value", null)
            isApplicationUpdate = savedDeviceId != null
        }

        with(pref.edit()) {
            putLong(PREF_LAST_KNOWN_APP_BUILD_VERSION, appVersionCode)
            apply()
        }
    }

    /**
     * Only SUCCESS counts; any other status, such as an outdated version, returns false.
     */
    private fun isGooglePlayServicesAvailable(): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        return googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    /**
     * Zeros become spaces and the ends are trimmed: "000000" becomes empty and is rejected, while
     * "1020" becomes "1 2" and is accepted; "UNKNOWN" is rejected in any case.
     */
    private fun isValidDeviceId(): Boolean {
        // Check whether deviceId is null or consists of 000...0 symbols or unknown
        val deviceId = deviceId ?: return false
        val trimmedDeviceId = deviceId.replace('0', ' ').trim { it <= ' ' }
        return trimmedDeviceId.isNotEmpty() && !"unknown".equals(trimmedDeviceId, ignoreCase = true)
    }

    /**
     * A saved non-empty value always wins. Otherwise an updated system app reads the affiliation
     * from its preinstalled apk, a system app that has not been updated takes
     * affiliation_preloaded without saving it, and a non-system app keeps the
     * affiliation_postloaded default set in init.
     */
    private fun restorePreinstalledAffilation(context: Context) {
        // The wrapper gives the filter lambda a mutable holder to report its result through.
        val savedAffiliation = NDWrapper<String?>(pref.getString("savedAffiliation", null))

        if (savedAffiliation.value.isNullOrEmpty()) {
            try {

                // Access to the system/app folder
                val dir = File("/system/app")

                val manager = context.packageManager
                val info = manager.getApplicationInfo(context.packageName, 0x8000)

                // Updated system application: look for the preinstalled apk
                if ((info.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    // The filter doubles as the search: selector fills savedAffiliation as a side
                    // effect, and list holds only names for which it returned true.
                    val list = dir.list { parent, name -> selector(parent, name, savedAffiliation, manager, context)}

                    // Fall back to the affiliation file in the apk assets
                    if (savedAffiliation.value.isNullOrEmpty()) {
                        var file: ZipFile? = null
                        var reader: BufferedReader? = null
                        try {
                            // The second fallback reads the first line of
                            // assets/affiliation_system.txt from the listed archives.
                            if (list != null) { // Reading affiliation
                                for (name in list) {
                                    file?.close()
                                    file = ZipFile(File(dir, name).absolutePath)
                                    val entry = file!!.getEntry("assets/affiliation_system.txt")

                                    if (entry != null) {
                                        reader = BufferedReader(InputStreamReader(file.getInputStream(entry)))
                                    }

                                    if (reader != null) {
                                        savedAffiliation.value = reader.readLine()
                                        break
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            Timber.e(e)
                        } finally {
                            try {
                                reader?.close()
                            } catch (e: IOException) {
                                Timber.e(e)
                            }

                            try {
                                file?.close()
                            } catch (e: IOException) {
                                Timber.e(e)
                            }
                        }
                    }

                    // Goes through the setter, so a found value is persisted and later launches
                    // skip this scan.
                    if (!savedAffiliation.value.isNullOrEmpty()) {
                        affiliation = savedAffiliation.value?:""
                    }
                } else if ((info.flags and ApplicationInfo.FLAG_SYSTEM) == 0) {
                    return
                } else { // Process first version
                    // Not persisted, so this branch runs again on every launch.
                    affiliate = context.getString(R.string.affiliation_preloaded)
                    return
                }
            } catch (e: Exception) {
                Timber.e(e)
            }

        } else {
            affiliate = savedAffiliation.value?:""
        }
    }


    /**
     * Acts only on .apk files while nothing has been found yet, and only on one whose package name
     * matches this app. Pointing sourceDir at the archive lets the package manager load its
     * resources so "affiliation_postloaded" can be read from it.
     */
    private fun selector(parent: File, name: String, savedAffiliation: NDWrapper<String?>, manager: PackageManager, context: Context): Boolean {
        if (name.endsWith(".apk") && savedAffiliation.value.isNullOrEmpty()) {
            val packageInfo = manager.getPackageArchiveInfo(File(parent, name).absolutePath, 0)
            if (packageInfo != null && packageInfo.packageName == context.packageName) {
                try {
                    packageInfo.applicationInfo?.sourceDir = File(parent, name).absolutePath
                    packageInfo.applicationInfo?.publicSourceDir = packageInfo.applicationInfo?.sourceDir
                    val	appResources = packageInfo.applicationInfo?.let { manager.getResourcesForApplication(it) }

                    if (appResources != null) {
                        val resourceId = appResources.getIdentifier("affiliation_postloaded", "string", packageInfo.packageName)
                        savedAffiliation.value = appResources.getString(resourceId)
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                    return true
                }
                return false
            }
        }
        return false
    }

    /**
     * Hashes only the first signature, since the loop returns on its first pass, and yields null
     * if there are no signatures or a lookup fails.
     */
    val SHA1: String?
        get() {
            try {
                val info: PackageInfo = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                if (info.signatures != null) {
                    for (signature in info.signatures!!) {
                        val md: MessageDigest = MessageDigest.getInstance("SHA")
                        md.update(signature.toByteArray())
                        val hexString = StringBuffer()
                        val messageDigest: ByteArray = md.digest()
                        for (digestByte in messageDigest) {
                            // Masking with 0xFF turns a negative byte such as -1 into "ff"; the
                            // loop pads 0x0a from "a" to "0a".
                            var h: String = Integer.toHexString(0xFF and digestByte.toInt())
                            while (h.length < 2)
                                h = "0$h"
                            hexString.append(h)
                        }
                        return hexString.toString()
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Timber.e(e)
            } catch (e: NoSuchAlgorithmException) {
                Timber.e(e)
            }

            return null
        }

    companion object {

        /**
         * The gaps between values matter only for order, since initDeviceId compares them with <
         * and <=.
         */
        const val DEVICE_ID_NONE = 0
        const val DEVICE_ID_IMEI = 1
        private const val DEVICE_ID_ANDROID = 3
        private const val DEVICE_ID_MACADDR = 4
        const val DEVICE_ID_UDDI = 5

        /**
         * The key in the "update_detection" file.
         */
        const val PREF_LAST_KNOWN_APP_BUILD_VERSION = "last_known_app_build_version"

        private const val SECRET_WORD = "SECRET_WORD_PLACEHOLDER"
        /**
         * Prefix for deviceUserName, so the password hash covers it as well.
         */
        private const val USER_NAME_PREFIX = "android_"
    }
}
