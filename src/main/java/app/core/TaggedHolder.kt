/*
 * Wraps one target object in tag and implements many callback, builder and function interfaces
 * over it. Each method casts tag to the type it needs, so an instance only works for the methods
 * that match what it was built with. The kind value picks the starting tag in the Int constructor
 * and switches behaviour in onSuccess and the one-argument apply. The builder-style methods return
 * this and ignore their arguments, so chained calls leave the holder unchanged until build hands
 * back the tag. Separate helpers keep a network cache directory and copy streams into temp files
 * named by cacheFileName.
 */
package app.core

import android.content.Context
import android.graphics.Typeface
import android.media.AudioAttributes
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.drawerlayout.widget.DrawerLayout
import androidx.media3.common.ParserException
import androidx.room.EmptyResultSetException

import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.h_2
import com.google.android.material.navigation.NavigationBarView

import dd.s_2

import io.reactivex.Emitter
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.functions.Function5
import io.reactivex.internal.functions.ObjectHelper

import `is`.b0_2
import `is`.r_2
import `is`.s0_2
import `is`.v_2
import `is`.w_2

import j6.k_2
import j6.m_2

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList

import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

import y3.e2_2
import y3.x_2

import yt.a0_2

import app.types.p_2

/**
 * Shared implementation of several callbacks and builders. [tag] holds the wrapped target and
 * [kind] selects the behaviour where the implementations differ.
 */
class TaggedHolder(@JvmField var tag: Any?, @JvmField val kind: Int) : z3.q_2, SingleOnSubscribe<Any?>,
    zs.o_2, v_2, x_2, h_2, ih.a_2, j6.q_2, o.i_2, h6.e_2, iu.b_2, cd.a_2,
    Function<Any?, Any?>, BiFunction<Any?, Emitter<Any?>, Any?>, k_2, se.g_2 {

    /**
     * Kind 7 stores null, 11 a new XML pull parser factory, 14, 22 and 23 a fresh object of the
     * listed type, and any other kind a default object; the same number is kept as kind.
     */
    constructor(kind: Int) : this(
        when (kind) {
            7 -> null
            // The checked XmlPullParserException is wrapped in an unchecked RuntimeException, so a
            // failed factory makes construction throw.
            11 -> try {
                XmlPullParserFactory.newInstance()
            } catch (e: XmlPullParserException) {
                throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
            }
            14 -> k7.e_2(0)
            22 -> HashSet<Any?>()
            23 -> CopyOnWriteArrayList<Any?>()
            else -> tp.d_2()
        }, kind
    )

    constructor(context: Context) : this(bi.i_2(context, 2), 26)

    /**
     * Keeps the group's overlay as the target, with kind 10.
     */
    constructor(group: ViewGroup) : this(group.overlay, 10)

    /**
     * Copies content type, flags and usage into a platform AudioAttributes builder, which is built
     * and stored with kind 24.
     */
    constructor(audioAttributes: k5.e_2) : this(
        AudioAttributes.Builder().setContentType(audioAttributes.a).setFlags(audioAttributes.b)
            .setUsage(audioAttributes.c).let { builder ->
                val sdkInt = n5.t_2.a
                // The extra settings are applied only on API 29 and newer, and on API 32 and
                // newer; older devices get only the three basic fields.
                if (sdkInt >= 29) {
                    k5.c_2.a(builder, 1)
                }
                if (sdkInt >= 32) {
                    k5.d_2.a(builder, 0)
                }
                builder.build()
            }, 24
    )

    /**
     * This and the other methods that return this drop their arguments, so chaining them has no
     * effect.
     */
    override fun A(additionalAnnotations: js.h_2): v_2 {
        return this
    }

    override fun B(parameters: List<*>): v_2 {
        return this
    }

    override fun C(modality: b0_2): v_2 {
        return this
    }

    /**
     * Returns the same collapsed padding as e.
     */
    override fun D(): Int {
        return (tag as ExtendedFloatingActionButton).collapsedPadding
    }

    override fun E(name: gt.g_2?, value: mt.f_2?) {
    }

    override fun F(menu: o.k_2?) {
    }

    override fun G(): v_2 {
        return this
    }

    /**
     * If a plain file already holds the cache name, it is deleted first so mkdirs can create a
     * directory there.
     */
    fun cacheDirectory(): File {
        val provider = tag as a6.j_2
        val file = File(provider.b.cacheDir, "lottie_network_cache")
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    @Throws(IOException::class)
    fun writeTempCacheFile(key: String, stream: InputStream, fileExtension: a_2): File {
        // Passing temp as true gives the name the temp extension rather than the final one.
        val fileName = cacheFileName(key, fileExtension, true)
        val file = File(cacheDirectory(), fileName)
        // The nested finally blocks close the output even if a write throws, and close the input
        // even if the output can't be opened.
        try {
            val output: OutputStream = FileOutputStream(file)
            try {
                // Copies in 1 KB chunks until read returns -1; a 2500-byte stream takes reads of
                // 1024, 1024 and 452 bytes.
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            stream.close()
        }
        return file
    }

    override fun a(parameters: List<*>): v_2 {
        return this
    }

    /**
     * Runs the wrapped BiConsumer with the state and emitter, then returns the same state object
     * unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(state: Any?, emitter: Emitter<Any?>?): Any? {
        (tag as BiConsumer<Any?, Emitter<Any?>?>).accept(state, emitter)
        return state
    }

    override fun b(kind: `is`.c_2): v_2 {
        return this
    }

    override fun build(): w_2 {
        return tag as au.c_2
    }

    /**
     * Uses a fresh parser from the factory stored for kind 11; XmlPullParserException is rethrown
     * as a media ParserException.
     */
    @Throws(IOException::class)
    override fun c(uri: Uri, input: p5.g_2): Any {
        try {
            val xmlPullParser = (tag as XmlPullParserFactory).newPullParser()
            xmlPullParser.setInput(input, null)
            return e6.g_2(uri.toString()).e(xmlPullParser) as e6.c_2
        } catch (e: XmlPullParserException) {
            throw ParserException.b(null, e)
        }
    }

    override fun create(): Any {
        val source = tag as bo.a_2
        return ic.n_2(source.d as bd.g_2, source.e as a3.c_2)
    }

    /**
     * Reports the error to the target's c and always returns the fixed value j6.o_2.f.
     */
    override fun d(loadEventInfo: m_2?, mediaLoadData: Long, bytesLoaded: Long, error: IOException?, responseCode: Int): s_2 {
        (tag as u5.d_2).c.e(error)
        return j6.o_2.f
    }

    override fun e(): Int {
        return (tag as ExtendedFloatingActionButton).collapsedPadding
    }

    /**
     * The cast throws if the tag is not a NavigationBarView; otherwise it returns false.
     */
    override fun f(menu: o.k_2?, item: MenuItem?): Boolean {
        tag as NavigationBarView
        return false
    }

    override fun g(): v_2 {
        return this
    }

    override fun getHeight(): Int {
        return (tag as ExtendedFloatingActionButton).collapsedSize
    }

    /**
     * Both sides of the layout params are set to the collapsed size, so the result is square.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val element = tag as ExtendedFloatingActionButton
        return ViewGroup.LayoutParams(element.collapsedSize, element.collapsedSize)
    }

    override fun getWidth(): Int {
        return (tag as ExtendedFloatingActionButton).collapsedSize
    }

    override fun h(): v_2 {
        return this
    }

    override fun i(name: gt.g_2): v_2 {
        return this
    }

    override fun j(value: s0_2?): v_2 {
        return this
    }

    override fun k(): v_2 {
        return this
    }

    override fun l(owner: `is`.f_2): v_2 {
        return this
    }

    override fun m(visibility: r_2): v_2 {
        return this
    }

    override fun n() {
    }

    override fun o(name: gt.g_2?, opening: Any?) {
    }

    override fun onApplyWindowInsets(v: View?, insets: e2_2?): e2_2 {
        return (tag as AppBarLayout).onWindowInsetChanged(insets)
    }

    /**
     * Kind 27 just calls g on the target; any other kind expects a Boolean result and logs success
     * together with the settings map, or failure, through the config's logger.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            27 -> {
                (tag as ke.e_2).g()
            }
            else -> {
                val activated = result as Boolean
                val settings = tag as cg.a_2
                if (activated) {
                    (settings.c as CleverTapInstanceConfig).c()
                        .q(ji.n_2.p(settings.c as CleverTapInstanceConfig),
                            "Product Config settings: writing Success " + (settings.e as Map<*, *>))
                } else {
                    (settings.c as CleverTapInstanceConfig).c()
                        .q(ji.n_2.p(settings.c as CleverTapInstanceConfig), "Product Config settings: writing Failed")
                }
            }
        }
    }

    override fun p(classId: gt.b_2?, name: gt.g_2?): zs.o_2? {
        return null
    }

    override fun q(name: gt.g_2): p_2? {
        // Only the argument named "b" gets an array visitor.
        return if ("b" == name.b()) at.e_2(this, 2) else null
    }

    /**
     * Closes the drawer holding the view only if it is open and not locked open; true means it
     * closed it.
     */
    override fun r(view: View): Boolean {
        val drawer = tag as DrawerLayout
        if (drawer.isDrawerOpen(view) && drawer.getDrawerLockMode(view) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            drawer.closeDrawer(view)
            return true
        }
        return false
    }

    @Suppress("UNCHECKED_CAST")
    override fun s(current: Any?): Iterable<*> {
        // Walks the descriptor's supertypes and keeps only those whose classifier resolves to a
        // class descriptor and maps to a non-null value through owner.f. Three supertypes with one
        // non-class classifier give at most two entries.
        val descriptor: `is`.i_2 = current as `is`.f_2
        val owner = tag as hs.t_2
        val supertypes: Collection<*> = descriptor.p().b()
        val list = ArrayList<vs.j_2>()
        for (supertype in supertypes as Iterable<a0_2>) {
            val classifier = supertype.s0().a()
            val original = classifier?.a()
            val classDescriptor = original as? `is`.f_2
            val result: vs.j_2? = if (classDescriptor != null) owner.f(classDescriptor) else null
            if (result != null) {
                list.add(result)
            }
        }
        return list
    }

    /**
     * Emits the Callable's value as success; only EmptyResultSetException becomes an error signal,
     * and any other exception escapes subscribe.
     */
    override fun subscribe(observer: SingleEmitter<Any?>) {
        try {
            val value = (tag as Callable<*>).call()
            (observer as io.reactivex.internal.operators.single.c_2).a(value)
        } catch (e: EmptyResultSetException) {
            (observer as io.reactivex.internal.operators.single.c_2).b(e)
        }
    }

    override fun t(type: a0_2): v_2 {
        return this
    }

    override fun u(name: gt.g_2?, classId: gt.b_2?, entryName: gt.g_2?) {
    }

    override fun v(): v_2 {
        return this
    }

    override fun w(): v_2 {
        return this
    }

    /**
     * Flags the callback first if one is set; the typeface is stored, and h runs, only when it
     * differs by reference, so passing the same typeface again does nothing more.
     */
    override fun x(tf: Typeface?) {
        val helper = tag as dh.a_2
        val callback = helper.z
        if (callback != null) {
            callback.e = true
        }
        if (helper.x !== tf) {
            helper.x = tf
            helper.h()
        }
    }

    override fun y(loadEventInfo: m_2?, mediaLoadData: Long, bytesLoaded: Long, downloadComplete: Boolean) {
    }

    /**
     * Reads the flag while holding the lock on k6.a_2.b. When the flag is false, it reports an
     * IOException wrapping ConcurrentModificationException and skips target.a.
     */
    override fun z(loadEventInfo: m_2?, mediaLoadData: Long, bytesLoaded: Long) {
        val target = tag as u5.d_2
        val allowed = synchronized(k6.a_2.b) {
            k6.a_2.c
        }
        if (!allowed) {
            val error = IOException(ConcurrentModificationException())
            target.c.e(error)
            return
        }
        target.a()
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(args: Any?): Any? {
        // Kinds 18 and 19 unpack an array of exactly 3 or 5 items into Function3 or Function5; an
        // array of 4 under kind 18 throws "Array of size 3 expected but got 4".
        return when (kind) {
            18 -> {
                val array = args as Array<*>
                if (array.size != 3) {
                    throw IllegalArgumentException("Array of size 3 expected but got " + array.size)
                }
                (tag as Function3<Any?, Any?, Any?, Any?>).apply(array[0], array[1], array[2])
            }
            19 -> {
                val array = args as Array<*>
                if (array.size != 5) {
                    throw IllegalArgumentException("Array of size 5 expected but got " + array.size)
                }
                (tag as Function5<Any?, Any?, Any?, Any?, Any?, Any?>)
                    .apply(array[0], array[1], array[2], array[3], array[4])
            }
            else -> {
                // Other kinds wrap the single argument in a one-element array for the function
                // held in the target's d; a null result is rejected.
                val result = ((tag as io.reactivex.internal.operators.single.g_2).d as Function<Any?, Any?>)
                    .apply(arrayOf<Any?>(args))
                ObjectHelper.requireNonNull(result, "The zipper returned a null value")
                result
            }
        }
    }

    companion object {
        @JvmStatic
        fun cacheFileName(key: String, fileExtension: a_2, temp: Boolean): String {
            return StringBuilder("lottie_cache_").append(key.replace(Regex("\\W+"), ""))
                .append(if (temp) fileExtension.tempExtension() else fileExtension.extension).toString()
        }
    }
}
