/*
 * Holds an integer kind and two untyped slots, first and second, and reuses them for many
 * unrelated roles: file storage helpers, a protobuf field writer, image-load and install-referrer
 * callbacks, crypto registries, an RSA key in the Android keystore, a codec factory, inset and
 * gesture handlers, and an HTTP header builder. Each constructor sets kind and fills the slots
 * with the objects one role expects. Each method casts the slots back to those types, so a method
 * works only on an instance built by the matching constructor; otherwise the cast throws. Only
 * onApplyWindowInsets and toString branch on kind.
 */
package ue

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.media.MediaCodec
import android.net.Uri
import android.os.BaseBundle
import android.os.HandlerThread
import android.os.Trace
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import bt.i0_2
import bt.j0_2
import bt.k0_2
import bt.l0_2
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.bumptech.glide.load.data.DataFetcher
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.crypto.tink.internal.s_2
import com.evsanor.dravino.android.reading.nativeflow.offline.IndexedCallback
import dd.t0_2
import dh.a0_2
import dr.u_2
import f6.g1_2
import fi.iki.elonen.NanoHTTPD
import ht.w_2
import ic.d0_2
import io.reactivex.Scheduler
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Timed
import iq.y_2
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.InvocationTargetException
import java.math.BigInteger
import java.net.ServerSocket
import java.security.GeneralSecurityException
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.spec.AlgorithmParameterSpec
import java.util.Calendar
import java.util.Collections
import java.util.IdentityHashMap
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.Cipher
import javax.net.ssl.SSLServerSocket
import javax.net.ssl.SSLServerSocketFactory
import javax.security.auth.x500.X500Principal
import k5.z_2
import n5.t_2
import n6.f0_2
import org.json.JSONObject
import y3.e2_2
import y3.m0_2
import y3.x0_2
import y3.x_2

/**
 * Implements a dozen interfaces at once; each interface's methods read the slots as if the
 * instance had been built for that interface's role.
 */
class MultiTypeHolder :
    a6.l,
    n.a_2,
    x_2,
    OnCompleteListener<Any?>,
    j6.q_2,
    dt.f_2,
    InstallReferrerStateListener,
    NanoHTTPD.ServerSocketFactory,
    gv.f_2,
    DataFetcher.DataCallback<Any>,
    Function<Any, Any>,
    BiConsumer<Any, Any> {
    /**
     * Set once by each constructor and never changed; read only by onApplyWindowInsets and
     * toString.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable after construction: getBackendFactory fills it lazily and renderDocument replaces
     * it.
     */
    @JvmField
    var first: Any? = null

    /**
     * Mutable after construction: writeFieldsUpTo advances it through the entries.
     */
    @JvmField
    var second: Any? = null

    /**
     * Leaves both slots null; the char only selects this overload.
     */
    constructor(ch: Char, i: Int) {
        kind = i
    }

    /**
     * Stores the second argument in first and the first argument in second. fromChar relies on
     * this, because its hb.c_2 ends up in second, which is where splitTokens reads it.
     */
    constructor(i: Int, first: Any?, second: Any?) {
        kind = i
        this.second = first
        this.first = second
    }

    /**
     * Keeps the argument order; the Boolean only selects this overload.
     */
    constructor(i: Int, first: Any?, b: Boolean, second: Any?) {
        kind = i
        this.first = first
        this.second = second
    }

    /**
     * Gives kind 14 with both slots null, the same result as the Int/Byte form with 14.
     */
    constructor(b: Boolean) {
        kind = 14
    }

    /**
     * Name-table role: first is the string table read by getString and getQualifiedName, and
     * second is the qualified-name table they walk.
     */
    constructor(strings: l0_2, qualifiedNames: k0_2) {
        kind = 16
        first = strings
        second = qualifiedNames
    }

    /**
     * Reuses the other holder's first and builds second from its ab.c_2 builder, the type
     * addHeader edits. Kind 9 makes toString print the request form.
     */
    constructor(j: MultiTypeHolder) {
        kind = 9
        first = j.first as bo.b_2?
        val headers = j.second as ab.c_2
        second = io.grpc.okhttp.internal.e_2(headers)
    }

    /**
     * Only second is set and first stays null, which toString's kind-1 branch checks before
     * reading it.
     */
    constructor(first: a3.h_2) {
        kind = 1
        this.second = first
    }

    /**
     * The Byte only selects this overload. Kind 14 leaves both slots null and kind 21 gives two
     * fresh AtomicLongs. Any other kind gives two empty HashMaps, the shape registerConstructor
     * (first) and registerWrapper (second) expect.
     */
    constructor(i: Int, b: Byte) {
        kind = i
        when (i) {
            14 -> {
                first = null
                second = null
            }
            21 -> {
                first = AtomicLong()
                second = AtomicLong()
            }
            else -> {
                first = HashMap<Any?, Any?>()
                second = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Copies both maps of the source into new HashMaps, so later registrations here leave the
     * source maps unchanged.
     */
    constructor(first: s_2) {
        kind = 12
        this.first = HashMap<Any?, Any?>(first.a)
        this.second = HashMap<Any?, Any?>(first.b)
    }

    /**
     * Both slots hold an a6.b_2 built from the same int, with 0 or 1. Method e takes a
     * HandlerThread from each: first's thread for the codec wrapper, and second's for the adapter
     * factory on older SDKs.
     */
    constructor(i: Int) {
        kind = 2
        first = a6.b_2(i, 0)
        second = a6.b_2(i, 1)
    }

    /**
     * Kind 13 is the keystore role: second holds the context, first the alias, and a key pair is
     * generated only when none exists under that alias. Other kinds keep just the context with
     * first null, which getBackendFactory treats as not loaded yet.
     */
    constructor(context: Context, i: Int) {
        kind = i
        if (i == 13) {
            this.second = context
            // getKeyAlias reads second, so the context has to be stored before this call.
            val alias = getKeyAlias()
            this.first = alias
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            // The keystore has to be loaded before getKey can be called on it.
            keyStore.load(null)
            if (keyStore.getKey(alias, null) == null) {
                // The current locale is saved here so the finally block can restore it even if
                // generation throws.
                val locale = Locale.getDefault()
                try {
                    // Key generation is done under an English locale; the previous one is restored afterwards.
                    applyLocale(Locale.ENGLISH)
                    val from = Calendar.getInstance()
                    val future = Calendar.getInstance()

                    // The certificate is valid from now until 25 years later; a key generated in
                    // year N expires in year N+25.
                    future.add(Calendar.YEAR, 25)
                    val kpg =
                        KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
                    val keySpec = buildKeySpec(from, future)

                    kpg.initialize(keySpec)
                    // The pair is kept inside the keystore under the alias, where unwrapKey later
                    // finds its private key.
                    kpg.generateKeyPair()
                } finally {
                    applyLocale(locale)
                }
            }
        } else {
            this.first = null
            this.second = context
        }
    }

    /**
     * Gesture role: second holds the decorator, and first holds a fresh gv.h_2 that l uses to test
     * each touch event.
     */
    constructor(first: gv.i_2) {
        kind = 23
        this.second = first
        this.first = gv.h_2()
    }

    /**
     * Walks the entries of the given field map. second holds the current entry, or stays null when
     * the map is empty, which writeFieldsUpTo treats as finished.
     */
    constructor(first: ht.m_2) {
        kind = 24
        val fields = first.b
        val iterator = (fields.a.entries as androidx.datastore.preferences.protobuf.g1_2).iterator()

        this.first = iterator
        if (iterator.hasNext()) {
            this.second = iterator.next()
        }
    }

    /**
     * Inset role for a ViewPager: first is a scratch Rect reused on every inset pass.
     */
    constructor(first: ViewPager) {
        kind = 5
        this.second = first
        this.first = Rect()
    }

    /**
     * Overwrites fileName inside directoryName under the app files directory with the JSON text. A
     * null JSON object or a null or empty name writes nothing. Write errors are logged through the
     * config in first instead of being thrown; only the close in finally can still throw.
     */
    @Throws(IOException::class)
    fun writeJsonFile(directoryName: String?, fileName: String?, json: JSONObject?) {
        if (json == null) return
        var fos: FileWriter? = null
        try {
            if (directoryName != null && !TextUtils.isEmpty(directoryName) && fileName != null && !TextUtils.isEmpty(
                    fileName
                )
            ) {
                // Locks on the class object, so writes and deletes from all instances run one at a
                // time.
                synchronized(MultiTypeHolder::class.java) {
                    val dir = File((second as Context).filesDir, directoryName)
                    // mkdir creates a single level only; if it fails, the write is skipped without
                    // any log.
                    if (dir.exists() || dir.mkdir()) {
                        val file = File(dir, fileName)
                        // The false flag truncates an existing file instead of appending to it.
                        fos = FileWriter(file, false)
                        fos!!.append(json.toString())
                        fos!!.flush()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val cfg = first as CleverTapInstanceConfig
            val logger = cfg.c()
            logger.q(
                cfg.b,
                "writeFileOnInternalStorage: failed" + e.localizedMessage
            )
        } finally {
            fos?.close()
        }
    }

    /**
     * Writes entries from the current one onward while their field number stays below fieldNumber,
     * advancing the iterator held in first. With entries 1, 3 and 7 and a limit of 5, it writes 1
     * and 3 and stops with second at 7, so a later call with a higher limit resumes there. Entries
     * after the first one at or above the limit are never reached in that call.
     */
    fun writeFieldsUpTo(fieldNumber: Int, output: t0_2) {
        while (true) {
            val entry = second as Map.Entry<*, *>?
            if (entry == null || (entry.key as ht.n_2).b >= fieldNumber) {
                return
            }
            val field = (second as Map.Entry<*, *>).key as ht.n_2
            val value = (second as Map.Entry<*, *>).value
            val fieldType = field.c
            val repeated = field.d
            val number = field.b
            // Wire types 3 and 4 open and close a group.
            if (repeated) {
                // Each list element gets its own tag, so repeated fields are written one element
                // at a time, not packed.
                for (element in value as List<*>) {
                    if (fieldType == ht.l0_2.GROUP) {
                        val w = element as w_2
                        output.g0(number, 3)
                        w.b(output)
                        output.g0(number, 4)
                        continue
                    }
                    output.g0(number, fieldType.wireType)
                    ht.i_2.k(output, fieldType, element)
                }
            } else if (fieldType == ht.l0_2.GROUP) {
                val w = value as w_2
                output.g0(number, 3)
                w.b(output)
                output.g0(number, 4)
            } else {
                output.g0(number, fieldType.wireType)
                ht.i_2.k(output, fieldType, value)
            }
            val iterator = first as Iterator<*>
            if (iterator.hasNext()) {
                second = iterator.next() as Map.Entry<*, *>
                continue
            }
            // Clearing second marks the end, so the next loop pass returns.
            second = null
        }
    }

    /**
     * Forwards the failure only when the listener recorded on the d0_2 in second is this exact
     * load object in first. A load that has been replaced no longer matches by identity and is
     * ignored.
     */
    override fun onLoadFailed(e: Exception) {
        val d1 = second as d0_2
        val k = first as mc.o_2

        val lis = d1.g
        if (lis == null || lis !== k) {
            return
        }

        val d0 = second as d0_2
        val mcoll = first as mc.o_2

        val callback = d0.c
        val fetcher = mcoll.c
        callback.a(d0.h, e, fetcher, fetcher.dataSource)
    }

    /**
     * Removes the completion source in second from the set in first, under the lock c.f. It does
     * this for every task outcome.
     */
    override fun onComplete(task: Task<Any?>) {
        val c = first as bi.e_2
        val d = second as TaskCompletionSource<*>

        synchronized(c.f) { c.e.remove(d) }
    }

    /**
     * Only OK starts reading the referrer, through the manager's task with a named callback. The
     * two failure codes only log, and any other response code is ignored.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val manager = second as ed.b_2

        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                val task = manager.i.b()
                val client = first as InstallReferrerClient
                task.b(IndexedCallback(3, this, client))
                task.c("ActivityLifeCycleManager#getInstallReferrer", bf.f_2(25, this, client))
            }
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                manager.c.c().f(manager.c.b, "Install Referrer data not set, connection to Play Store unavailable")
            }
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                manager.c.c().f(manager.c.b, "Install Referrer data not set, API not supported by Play Store on device")
            }
        }
    }

    /**
     * Calls back into the manager only while its e.k flag is false.
     */
    override fun onInstallReferrerServiceDisconnected() {
        val manager = second as ed.b_2

        if (!manager.e.k) {
            ed.b_2.a(manager)
        }
    }

    /**
     * Stores the constructor in the map held in first, keyed by its a value paired with si.h_2.
     * Registering an equal object again does nothing; registering a different object under the
     * same key throws, so an entry is never replaced.
     */
    @Throws(GeneralSecurityException::class)
    fun registerConstructor(c: com.google.crypto.tink.internal.q_2) {
        val ca = com.google.crypto.tink.internal.r_2(
            c.a,
            si.h_2::class.java
        )
        val constructors = first as HashMap<Any?, Any?>
        if (constructors.containsKey(ca)) {
            val existing = constructors[ca] as com.google.crypto.tink.internal.q_2
            // Equality is checked in both directions, so an asymmetric equals cannot let a
            // different object through.
            if (existing != c || c != existing) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal PrimitiveConstructor object for already existing object of type: " + ca
                )
            }
            return
        }
        constructors[ca] = c
    }

    /**
     * Passes state 0 to the decorator's listener; l sets it to 1 or 2 when over-scroll starts.
     */
    fun resetGesture() {
        (second as gv.i_2).h.a(0)
    }

    /**
     * Deletes the named entry under the files directory. File.delete removes only files and empty
     * directories, so a non-empty directory logs the failure message. A missing entry or a null or
     * empty name does nothing.
     */
    fun deleteFile(directoryName: String?) {
        if (directoryName != null && !TextUtils.isEmpty(directoryName)) {
            try {
                synchronized(MultiTypeHolder::class.java) {
                    val dir = File((second as Context).filesDir, directoryName)
                    if (dir.exists()) {
                        val cfg = first as CleverTapInstanceConfig
                        if (dir.delete()) cfg.c()
                            .q(cfg.b, "File Deleted:$directoryName") else cfg.c().q(
                            cfg.b,
                            "Failed to delete file$directoryName"
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val cfg = first as CleverTapInstanceConfig
                val logger = cfg.c()
                logger.q(
                    cfg.b, "writeFileOnInternalStorage: failed" + directoryName +
                            " Error:" + e.localizedMessage
                )
            }
        }
    }

    /**
     * Looks up index i in the string table held in first.
     */
    override fun getString(i: Int): String {
        return (first as l0_2).c.get(i) as String
    }

    /**
     * Reads the whole file and joins its lines with no separator, so "a\nb" comes back as "ab". On
     * any read error it logs and returns an empty string.
     */
    @Throws(IOException::class)
    fun readFile(directoryName: String): String {
        var data = ""
        var fin: InputStream? = null
        var `is`: InputStreamReader? = null
        var reader: BufferedReader? = null
        val cfg = first as CleverTapInstanceConfig
        try {
            fin = FileInputStream(File((second as Context).filesDir.toString() + "/" + directoryName))
            var ret = ""
            val sb = StringBuilder()
            `is` = InputStreamReader(fin)
            reader = BufferedReader(`is`)
            var line = reader.readLine()
            while (line != null) {
                sb.append(line)
                line = reader.readLine()
            }
            fin.close()
            ret = sb.toString()
            data = ret
        } catch (e: Exception) {
            cfg.c().q(
                cfg.b,
                "[Exception While Reading: " + e.localizedMessage
            )
        } finally {
            fin?.close()
            `is`?.close()
            reader?.close()
        }
        return data
    }

    /**
     * Joins the packages with "/" and the class names with ".". Packages [kotlin, collections]
     * with classes [Map, Entry] give "kotlin/collections/Map.Entry"; with no packages the result
     * is just "Map.Entry".
     */
    override fun h(i: Int): String {
        val qualifiedName = getQualifiedName(i)
        val packages = qualifiedName.a() as List<*>
        val className = (qualifiedName.b() as List<*>).joinToString(".")
        return if (packages.isEmpty()) className else packages.joinToString("/") + "/" + className
    }

    /**
     * True when any name on the chain has kind LOCAL.
     */
    override fun d(i: Int): Boolean {
        val qualifiedName = getQualifiedName(i)

        return qualifiedName.f() as Boolean
    }

    /**
     * Sets the process-wide default locale and the locale on the context's resource configuration;
     * the context returned by createConfigurationContext is not kept.
     */
    fun applyLocale(locale: Locale) {
        Locale.setDefault(locale)
        val config = (second as Context).resources.configuration
        config.setLocale(locale)
        (second as Context).createConfigurationContext(config)
    }

    /**
     * Drains an iterator built from the hb.c_2 in second, this holder and the input, and returns
     * the tokens as a read-only list.
     */
    fun splitTokens(sourceString: CharSequence): List<String> {
        val iterator = ei.p_2(second as hb.c_2, this, sourceString)
        val destination = ArrayList<String>()
        while (iterator.hasNext()) {
            destination.add(iterator.next() as String)
        }
        return Collections.unmodifiableList(destination)
    }

    /**
     * Follows the same rule as registerConstructor, but keys the map in second by the wrapper's
     * b() class. A null wrapper throws NullPointerException instead of GeneralSecurityException.
     */
    @Throws(GeneralSecurityException::class)
    fun registerWrapper(wrapper: li.q_2?) {
        if (wrapper == null) {
            throw NullPointerException("wrapper must be non-null")
        }
        val targetClassObj = wrapper.b()
        val wrappers = second as HashMap<Any?, Any?>

        if (wrappers.containsKey(targetClassObj)) {
            val existing = wrappers[targetClassObj] as li.q_2
            if (existing != wrapper || wrapper != existing) {
                throw GeneralSecurityException(
                    androidx.datastore.preferences.protobuf.d_2.h(
                        targetClassObj,
                        "Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type"
                    )
                )
            }
            return
        }
        wrappers[targetClassObj] = wrapper
    }

    /**
     * first holds track ids and second holds the outputs at the same positions; the first matching
     * id wins. An unmatched id is logged and gets a fresh n6.m_2 instead of null.
     */
    fun getTrackOutput(id: Int): f0_2 {
        for (i in (first as IntArray).indices) {
            if (id == (first as IntArray)[i]) {
                return ((second as Array<*>)[i] as g1_2)
            }
        }
        n5.b_2.o("BaseMediaChunkOutput", "Unmatched track of type: $id")
        return n6.m_2()
    }

    /**
     * Follows parent links d from typeIndex until it reaches -1, adding each name at the front so
     * the result runs outermost first. Entry(class) -> Map(class) -> collections(package) ->
     * kotlin(package) gives packages [kotlin, collections] and classes [Map, Entry]. LOCAL names
     * count as classes and set the flag. The chain has to end in -1 or the loop does not stop.
     */
    fun getQualifiedName(typeIndex: Int): u_2<List<String>, List<String>, Boolean> {
        val packages = LinkedList<String>()
        val classes = LinkedList<String>()
        var local = false
        var index: Int = typeIndex
        while (index != -1) {
            val typeName = (second as k0_2).c.get(index) as j0_2
            val packageOrClassIndex = typeName.e
            val packageOrClassName = (first as l0_2).c.get(packageOrClassIndex) as String
            // Any other kind adds no name, but the walk still follows its parent link.
            when (typeName.f!!) {
                i0_2.CLASS -> classes.addFirst(packageOrClassName)
                i0_2.PACKAGE -> packages.addFirst(packageOrClassName)
                i0_2.LOCAL -> {
                    classes.addFirst(packageOrClassName)
                    local = true
                }
                else -> {
                }
            }
            index = typeName.d
        }
        return u_2<List<String>, List<String>, Boolean>(packages, classes, local)
    }

    /**
     * The action-mode callbacks delegate to the wrapped callback in first; k and g also update the
     * delegate held in second.
     */
    override fun b(mode: n.b_2, item: MenuItem): Boolean {
        return (first as n.a_2).b(mode, item)
    }

    /**
     * After the wrapped callback finishes, removes any pending runnable y from the decor view. It
     * then replaces any animation stored in z with a new one on w aimed at 0, notifies the host,
     * clears the stored mode and calls K.
     */
    override fun k(mode: n.b_2) {
        (first as n.a_2).k(mode)

        val i0 = second as androidx.appcompat.app.i0_2
        if (i0.x != null) {
            i0.m.decorView.removeCallbacks(i0.y)
        }
        if (i0.w != null) {
            val oldEnter = i0.z
            if (oldEnter != null) {
                oldEnter.b()
            }
            val anim = x0_2.a(i0.w)
            anim.a(0.0f)
            i0.z = anim
            anim.d(androidx.appcompat.app.x_2(this, 2))
        }
        (i0.o as androidx.appcompat.app.m_2).onSupportActionModeFinished(i0.v)
        i0.v = null
        m0_2.c(i0.B)
        i0.K()
    }

    /**
     * Runs m0_2.c on the delegate's B before the wrapped callback prepares the menu.
     */
    override fun g(mode: n.b_2, menu: o.k_2): Boolean {
        m0_2.c((second as androidx.appcompat.app.i0_2).B)
        return (first as n.a_2).g(mode, menu)
    }

    /**
     * On the first call, builds a map from backend name to factory class name out of the metadata
     * of the TransportBackendDiscovery service and caches it in first. Any lookup failure caches
     * an empty map, which is not retried. The class for str is then loaded and built through its
     * no-arg constructor; an unknown name or any reflection error returns null.
     */
    fun getBackendFactory(str: String): CctBackendFactory? {
        if (first == null) {
            val context = second as Context
            var metadata: BaseBundle?
            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    metadata = null
                } else {
                    val serviceInfo = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java), PackageManager.GET_META_DATA
                    )
                    if (serviceInfo != null) {
                        metadata = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        metadata = null
                    }
                }
            } catch (unused: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                metadata = null
            }
            if (metadata == null) {
                Log.w(
                    "BackendRegistry",
                    "Could not retrieve metadata, returning empty list of transport backends."
                )
                first = Collections.EMPTY_MAP
            } else {
                val hashMap = HashMap<String, String>()
                for (key in metadata.keySet()) {
                    val value = metadata.get(key)
                    // A key "backend:pkg.Factory" with the value "cct, legacy" maps both cct and
                    // legacy to pkg.Factory; 8 is the length of "backend:".
                    if (value is String && key.startsWith("backend:")) {
                        val split = value.split(",")
                        for (backend in split) {
                            // Trims spaces and control characters from both ends; empty pieces,
                            // such as the one after a trailing comma, are skipped.
                            val backend2 = backend.trim { it <= ' ' }
                            if (!backend2.isEmpty()) {
                                // If two keys list the same backend name, the key read later wins.
                                hashMap[backend2] = key.substring(8)
                            }
                        }
                    }
                }
                first = hashMap
            }
        }
        val str2 = (first as Map<*, *>)[str] as String?
        if (str2 == null) {
            return null
        }
        return try {
            Class.forName(str2)
                .asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor()
                .newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $str2 is not found.", e)
            null
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $str2.", e)
            null
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $str2.", e)
            null
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $str2", e)
            null
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $str2", e)
            null
        }
    }

    /**
     * Decodes through the wrapped decoder in first, then applies the list in second when it has
     * items. A null or empty list returns the decoded result unchanged.
     */
    @Throws(IOException::class)
    override fun c(request: Uri, options: p5.g_2): Any {
        val c = (first as j6.q_2).c(request, options) as c6.a_2

        val x_s = second as List<*>?
        return if (x_s == null || x_s.isEmpty()) {
            c
        } else (c.a(x_s) as c6.a_2)
    }

    /**
     * Pairs each item with the scheduler's current time, read in the unit held in first.
     */
    override fun apply(t: Any): Any {
        val localUnit: TimeUnit = (first as TimeUnit)
        return Timed(t, (second as Scheduler).now(localUnit), localUnit)
    }

    /**
     * Adds one item to the map: the function in second gives the key and the one in first gives
     * the value, both applied to the same item. A repeated key overwrites the earlier value.
     */
    override fun accept(t1: Any, t2: Any) {
        val fun1 = second as Function<Any, Any>
        val fun2 = first as Function<Any, Any>
        (t1 as MutableMap<Any, Any>).put(fun1.apply(t2), fun2.apply(t2))
    }

    /**
     * Creates an unbound TLS server socket. Its protocols are the array in second, or every
     * protocol the socket supports when second is null. Client certificates are neither requested
     * nor required.
     */
    @Throws(IOException::class)
    override fun create(): ServerSocket {
        val ssl_server_socket: SSLServerSocket
        ssl_server_socket =
            (first as SSLServerSocketFactory).createServerSocket() as SSLServerSocket

        if (second != null) {
            ssl_server_socket.enabledProtocols = (second as Array<String>)
        } else {
            ssl_server_socket.enabledProtocols = ssl_server_socket.supportedProtocols
        }
        ssl_server_socket.useClientMode = (false)
        ssl_server_socket.wantClientAuth = (false)
        ssl_server_socket.needClientAuth = (false)

        return ssl_server_socket
    }

    override fun i(mode: n.b_2, menu: o.k_2): Boolean {
        return (first as n.a_2).i(mode, menu)
    }

    /**
     * Reports the up or cancel event to the decorator's handler and returns false, so the event is
     * not consumed here.
     */
    override fun f(): Boolean {
        (second as gv.i_2).i.onUpOrCancelTouchEvent()
        return false
    }

    /**
     * Starts over-scroll only when the motion attributes accept the event and the adapter allows
     * that direction: b() when c is set, or a() when c is clear. It then records the pointer id
     * and attributes, switches the decorator to its over-scrolling state, sets state 1 or 2 from
     * b.c, and hands this first event to that state.
     */
    override fun l(event: MotionEvent): Boolean {
        val decorator = second as gv.i_2
        val view = decorator.c.view
        val motionAttributes = first as gv.h_2
        if (motionAttributes.a(view, event)) {
            val adapter = decorator.c
            if (adapter.b() && motionAttributes.c || adapter.a() && !motionAttributes.c) {
                val startAttributes = decorator.b
                startAttributes.a = event.getPointerId(0)
                startAttributes.b = motionAttributes.a
                startAttributes.c = motionAttributes.c
                val overScrollingState = decorator.e
                decorator.g = overScrollingState
                val owner = overScrollingState.e as gv.i_2
                val state = if (owner.b.c) 1 else 2
                overScrollingState.c = state
                owner.h.a(state)
                overScrollingState.l(event)
                return true
            }
        }
        return false
    }

    /**
     * Creates the codec by name inside a trace section and wraps it with the HandlerThread from
     * first. The adapter factory and operating-rate argument depend on the SDK level checked
     * below.
     */
    @Throws(IOException::class)
    override fun e(codecInfo: a6.k_2): a6.c_2 {
        val codecName = codecInfo.a.a
        var cd: a6.c_2? = null
        var codec: MediaCodec? = null
        try {
            Trace.beginSection("createCodec:$codecName")
            codec = MediaCodec.createByCodecName(codecName)
            val format = codecInfo.c
            val sdkInt = t_2.a
            val adapterFactory: a6.n_2
            val codecOperatingRate: Int
            // SDK below 34 always takes this branch. SDK 34 takes it when z_2.k rejects the
            // format's m; SDK 35 and above always take the other branch.
            if (sdkInt < 34 || sdkInt < 35 && !z_2.k(format.m)) {
                adapterFactory = a6.f_2(codec, (second as a6.b_2).get() as HandlerThread)
                codecOperatingRate = 0
            } else {
                adapterFactory = hb.c_2(codec, 2)
                codecOperatingRate = 4
            }
            cd = a6.c_2(codec, (first as a6.b_2).get() as HandlerThread, adapterFactory)

            // The trace section is closed before a6.c_2.d runs, so it covers creating the codec
            // and its wrapper.
            Trace.endSection()
            a6.c_2.d(
                cd,
                codecInfo.b,
                codecInfo.d,
                codecInfo.e, codecOperatingRate
            )
            return cd
        } catch (e: Exception) {
            // Releases exactly one owner: the wrapper once it exists, since it holds the codec,
            // otherwise the bare codec.
            if (cd == null) {
                codec?.release()
            } else {
                cd.release()
            }
            throw e
        }
    }

    /**
     * For kind 5, finds on each side the smallest inset that any of the ViewPager's children
     * returns and gives back insets with those values; if the o() check is true, the insets pass
     * through unchanged. Other kinds copy the padding stored in second into a fresh a0_2, so the
     * listener in first works on a copy.
     */
    override fun onApplyWindowInsets(
        v: View,
        insets: e2_2
    ): e2_2 {
        when (kind) {
            5 -> {
                var applied = x0_2.h(v, insets)

                if (!applied.a.o()) {
                    val padding = first as Rect
                    padding.left = applied.b()
                    padding.top = applied.d()
                    padding.right = applied.c()
                    padding.bottom = applied.a()
                    val content = second as ViewPager
                    val count = content.childCount
                    // Every child gets the pager's same insets, not the insets the previous child
                    // returned.
                    for (i in 0 until count) {
                        val childApplied = x0_2.b(content.getChildAt(i), applied)
                        // With pager left 20 and children returning 20 and 0, left ends up as 0.
                        padding.left = Math.min(childApplied.b(), padding.left)
                        padding.top = Math.min(childApplied.d(), padding.top)
                        padding.right = Math.min(childApplied.c(), padding.right)
                        padding.bottom = Math.min(childApplied.a(), padding.bottom)
                    }
                    applied = applied.f(
                        padding.left, padding.top, padding.right, padding.bottom
                    )
                }
                return applied
            }
            else -> {
                val padding = a0_2()
                padding.a = (second as a0_2).a
                padding.b = (second as a0_2).b
                padding.c = (second as a0_2).c
                padding.d = (second as a0_2).d
                return (first as dh.z_2).i(v, insets, padding)
            }
        }
    }

    /**
     * Describes an RSA key for encryption and decryption with ECB, PKCS#1 padding and SHA-256,
     * plus a self-signed certificate named after the alias, with serial 1, valid between the two
     * dates. first must already hold the alias, as the kind-13 constructor arranges.
     */
    fun buildKeySpec(from: Calendar, to: Calendar): KeyGenParameterSpec {
        val alias = first as String
        val builder: KeyGenParameterSpec.Builder = KeyGenParameterSpec.Builder(
            alias,
            KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT
        )
            .setCertificateSubject(X500Principal("CN=$alias"))
            .setDigests(KeyProperties.DIGEST_SHA256)
            .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
            .setCertificateSerialNumber(BigInteger.valueOf(1L))
            .setCertificateNotBefore(from.time)
            .setCertificateNotAfter(to.time)
        return builder.build()
    }

    /**
     * Builds an aq.d_2 from fresh settings, a new reporter, the provider in second (or a default
     * built when second is null) and the object in first, which must not be null for the cast.
     */
    fun buildTelemetry(): aq.d_2 {
        val settings = sq.h_2()
        val l = sq.g_2(settings.b, settings.c, settings.d, settings.e, settings.f, settings.a, settings.g.d())
        val clock = rq.c_2.a
        val map = IdentityHashMap<Any?, Any?>()
        val list = ArrayList<Any?>()
        val list1 = ArrayList<Any?>()
        val defaults = nq.a_2.a
        val builder = ab.c_2(5)
        val connectionPoolReporter = y_2(list1, map, list, clock, defaults, builder.d())

        var provider = second as dq.p_2?
        if (provider == null) {
            val list2 = ArrayList<Any?>()
            val providerClock = rq.c_2.a
            val q = dq.q_2(0)
            val list3 = ArrayList<Any?>()
            io.opentelemetry.sdk.internal.f_2.l()
            provider = dq.p_2(providerClock, q, list2, io.opentelemetry.sdk.internal.i_2(list3))
        }
        return aq.d_2(l, connectionPoolReporter, provider, first as to.a_2)
    }

    /**
     * Recovers an AES secret key wrapped with the RSA pair under the alias in first. It throws
     * when the alias has no key or the entry is not a private key. The parameter spec is null, so
     * the cipher uses its default parameters.
     */
    @Throws(Exception::class)
    fun unwrapKey(wrappedKeyBytes: ByteArray?): Key {
        val keyStore: KeyStore
        keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val alias = first as String?
        val key: Key? = keyStore.getKey(alias, null)
        if (key == null) throw Exception("No key found under alias: $alias")
        if (key !is PrivateKey) throw Exception("Not an instance of a PrivateKey")
        val privateKey: PrivateKey = key
        val cipher = createRsaCipher()
        cipher.init(Cipher.UNWRAP_MODE, privateKey, createParameterSpec())

        return cipher.unwrap(wrappedKeyBytes, "AES", Cipher.SECRET_KEY)
    }

    fun createParameterSpec(): AlgorithmParameterSpec? {
        return null
    }

    /**
     * Uses RSA/ECB/PKCS1Padding, the same mode and padding buildKeySpec allows for the key,
     * through a provider named explicitly.
     */
    fun createRsaCipher(): Cipher {
        return Cipher.getInstance(KeyProperties.KEY_ALGORITHM_RSA + "/ECB/PKCS1Padding", "AndroidKeyStoreBCWorkaround")
    }

    /**
     * The alias includes the package name, so each app gets its own key entry.
     */
    fun getKeyAlias(): String {
        return (second as Context).packageName + ".FlutterSecureStoragePluginKey"
    }

    /**
     * Kind 1 prints the nine values of first's array i and then first itself; when first is null
     * it prints only the brackets and null. Kind 9 prints the request form, and every other kind
     * uses the default text.
     */
    override fun toString(): String {
        return when (kind) {
            1 -> {
                var message = "[ "
                if (first != null) {
                    var i = 0
                    while (i < 9) {
                        message += "${(first as a3.j_2).i[i]} "
                        i++
                    }
                }
                message + "] " + (first as a3.j_2?)
            }
            9 -> {
                "Request{url=" + (first as bo.b_2?) + "}"
            }
            else -> super.toString()
        }
    }

    /**
     * Ignored unless this load is still the current one, checked as in onLoadFailed. Non-null data
     * from a source that the p strategy accepts is stored and the job switches to the source
     * service; otherwise the data, possibly null, goes straight to the callback.
     */
    override fun onDataReady(VSResp: Any?) {
        val d0 = second as d0_2
        val k = first as mc.o_2
        val lis = d0.g
        if (lis == null || lis !== k) {
            return
        }

        val d02 = second as d0_2
        val mcoll = first as mc.o_2

        val ps = d02.b.p
        if (VSResp != null && ps.a(mcoll.c.dataSource)) {
            d02.f = VSResp
            d02.c.l(ic.l.SWITCH_TO_SOURCE_SERVICE)
            return
        }
        val fetcher = mcoll.c
        d02.c.c(mcoll.a, VSResp, fetcher, fetcher.dataSource, d02.h)
    }

    /**
     * Renders the document at url with fixed screen options and keeps the result in first,
     * replacing any earlier one; d.S() runs on the document first.
     */
    fun renderDocument(url: String) {
        val renderer = vc.r_2(
            dd.g_2.screen,
            dd.r_2.RenderOptions
        )

        val d = dd.e_2(url)
        d.S()
        first = renderer.j(d)
    }

    /**
     * Replaces every header named name, ignoring case, with a single pair added at the end, the
     * value trimmed. It rejects empty names, null values and any character outside 0x20 to 0x7e in
     * either, so a tab fails even where trimming would remove it.
     */
    fun addHeader(name: String, value: String?) {
        val builder = second as ab.c_2
        if (name.isEmpty()) {
            throw IllegalArgumentException("name is empty")
        }
        for (i in 0 until name.length) {
            val c: Char = name[i]
            if (c <= '\u001f' || c >= '\u007f') {
                throw IllegalArgumentException(
                    String.format(
                        Locale.US, "Unexpected char %#04x at %d in header name: %s",
                        c.code, i, name
                    )
                )
            }
        }
        if (value == null) {
            throw IllegalArgumentException("value == null")
        }
        for (i in 0 until value.length) {
            val c: Char = value[i]
            if (c <= '\u001f' || c >= '\u007f') {
                throw IllegalArgumentException(
                    String.format(
                        Locale.US,
                        "Unexpected char %#04x at %d in header value: %s", c.code, i, value
                    )
                )
            }
        }

        // Names and values are stored alternately; drop every existing pair with this name.
        val namesAndValues = builder.c
        var i = 0
        while (i < namesAndValues.size) {
            if (name.equals(namesAndValues.get(i) as String?, ignoreCase = true)) {
                namesAndValues.removeAt(i) // name
                namesAndValues.removeAt(i) // value
                // Steps back one pair so the pair that moved into position i is checked next. For
                // [A,1,a,2] with name a, both pairs are removed in turn.
                i -= 2
            }
            i += 2
        }
        namesAndValues.add(name)
        namesAndValues.add(value.trim())
    }

    companion object {
        @JvmStatic
        fun fromChar(ch: Char): MultiTypeHolder {
            return MultiTypeHolder(
                18, hb.c_2(ei.e_2(ch), 15), ei.g_2.c
            )
        }
    }
}
