/*
 * Merges several unrelated roles into one class. Each constructor sets a type code and fills some
 * of the untyped primary, secondary and holder slots, and each method casts those slots to the
 * types its role needs, so a method works only on an instance built by the matching constructor
 * and fails with a cast error otherwise. The largest role builds library and license metadata from
 * Android string resources named by convention: the constructors gather define_ names,
 * loadDefinitions sorts them by prefix, loads licenses into holder first, and then has
 * generateLibrary fill internal libraries into primary and the others into secondary. Other roles
 * wrap a frame reader's listener and post lifecycle and request tasks to it, queue log events for
 * a named logger, collect methods for a service descriptor, and log ad visibility events before
 * passing them on through the primary slot.
 */
package app.libraries

import about.LibraryInfo
import about.LicenseInfo
import q.ActionHolder
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation
import com.airbnb.lottie.model.content.Mask
import com.appodeal.ads.b7_2
import com.appodeal.ads.h0_2
import com.appodeal.ads.unified.UnifiedAd
import com.appodeal.ads.unified.UnifiedAdCallback
import com.appodeal.ads.unified.UnifiedAdParams
import com.appodeal.ads.utils.Log
import com.appodeal.ads.v5_2
import com.google.common.base.Preconditions
import events.LogEvent
import io.sentry.android.core.x
import io.sentry.n1_2
import logging.NamedLogger
import loggers.ProxyLogger
import model.AttributeStore
import rpc.BufferDecoder
import rpc.CallConfig
import rpc.CallStatus
import rpc.Headers
import rpc.MethodInfo
import rpc.ServiceInfo
import state.Counter
import tasks.TaskWrapper
import transport.BufferCloser
import transport.BufferTask
import transport.CompositeTask
import transport.ExecutorFrameListener
import transport.FrameListener
import transport.FrameReader
import transport.GuardedFrameListener
import transport.InputBuffer
import transport.LifecycleTask
import transport.RequestTask
import transport.ShareTextLoader
import transport.TaskExecutor
import transport.TransportHandle
import java.lang.reflect.Field
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.Queue

class LibraryLoader :
    com.appodeal.ads.adapters.iab.unified.m_2,
    com.appodeal.ads.utils.l_2,
    ShareTextLoader,
    NamedLogger {

    // Selects which of the merged roles this instance plays.
    var type: Int = 0
    /**
     * Holds the role's main value, for example the internal library list, the guarded frame
     * listener, a service or logger name, or the mask path animations. Its type depends on which
     * constructor ran.
     */
    val primary: Any?
    val secondary: Any?
    var holder: Any? = null

    /**
     * Stores the ad in holder, the params in primary and the callback in secondary, under whatever
     * type code the caller passes.
     */
    constructor(ad: UnifiedAd, params: UnifiedAdParams, callback: UnifiedAdCallback, type: Int) {
        this.type = type
        this.holder = ad
        this.primary = params
        this.secondary = callback
    }

    /**
     * Fixes the type code at 15 and keeps the handle, method and call config in holder, primary
     * and secondary.
     */
    constructor(handle: TransportHandle, method: MethodInfo, config: CallConfig) {
        this.type = 15
        this.holder = handle
        this.primary = method
        this.secondary = config
    }

    /**
     * The generic form: the caller picks the type code and the object for each slot. Note that the
     * third argument goes to holder, not to secondary.
     */
    constructor(first: Any?, type: Int, second: Any?, third: Any?) {
        this.type = type
        this.primary = first
        this.secondary = second
        this.holder = third
    }

    /**
     * Builds the putEntry role with type 10: the counter goes to primary, the actions to holder,
     * and secondary stays null, so putEntry skips its attribute-store step.
     */
    constructor(counter: Counter, actions: ActionHolder) : this(counter, 10, null, actions)

    /**
     * Builds two lists that run parallel to masks. Index i of primary is the path animation for
     * mask i, and index i of secondary is its opacity animation. Any element that is not a Mask
     * fails the cast.
     */
    constructor(masks: List<*>) {
        this.type = 0
        this.holder = masks
        this.primary = ArrayList<Any?>(masks.size)
        this.secondary = ArrayList<Any?>(masks.size)
        for (i in masks.indices) {
            val shape = (masks[i] as Mask).maskPath
            (primary as MutableList<Any?>).add(ShapeKeyframeAnimation(shape.keyframes))
            val value = (masks[i] as Mask).opacity
            (secondary as MutableList<Any?>).add(value.createAnimation())
        }
    }

    /**
     * When the loader is null, it falls back to the system class loader, so secondary is never
     * null in this role.
     */
    constructor(loader: ClassLoader?, source: n1_2) {
        this.type = 17
        this.primary = "sentry.properties"
        this.secondary = loader ?: ClassLoader.getSystemClassLoader()
        this.holder = source
    }

    /**
     * Uses the class loader that loaded LibraryLoader itself.
     */
    constructor(source: n1_2) : this(LibraryLoader::class.java.classLoader, source)

    /**
     * Builds the logging role. queueEvent and onError both add a LogEvent whose source is this
     * logger to the queue, and getName returns the logger's name.
     */
    constructor(logger: ProxyLogger, queue: Queue<Any>) {
        this.type = 18
        this.secondary = logger
        this.primary = logger.loggerName
        this.holder = queue
    }

    /**
     * The flag is not read; this delegates straight to the three-argument form.
     */
    constructor(status: CallStatus, value: Any?, headers: Headers, flag: Int) : this(status, value, headers) {
    }

    /**
     * Wraps the listener in a GuardedFrameListener, which fails with a "listener" message if the
     * listener is null. It then wraps that in an ExecutorFrameListener and installs the result on
     * the reader, so reader callbacks pass through the executor wrapper and then the guard. The
     * post methods below use the guarded listener directly.
     */
    constructor(listener: FrameListener, executor: TaskExecutor, reader: FrameReader) {
        this.type = 14
        this.primary = GuardedFrameListener(Preconditions.checkNotNull(listener, "listener"))
        this.secondary = ExecutorFrameListener(this.primary as FrameListener, executor)
        reader.listener = this.secondary as FrameListener
        this.holder = reader
    }

    /**
     * Status must be non-null; the value and headers may be whatever the caller passes.
     */
    constructor(status: CallStatus, value: Any?, headers: Headers) {
        this.type = 11
        this.primary = Preconditions.checkNotNull(status, "status")
        this.secondary = value
        this.holder = headers
    }

    /**
     * Creates empty lists (internal libraries, other libraries, licenses) before loading, because
     * loadDefinitions appends to them.
     */
    constructor(context: Context) {
        this.type = 9
        this.primary = ArrayList<LibraryInfo>()
        this.secondary = ArrayList<LibraryInfo>()
        this.holder = ArrayList<LicenseInfo>()
        // Walks up the package name until a generated R$string class is found.
        var packageName = context.packageName
        // Stays null if no package prefix has an R$string class, and then no definitions are
        // loaded.
        var cls: Class<*>? = null
        while (true) {
            try {
                cls = Class.forName("$packageName.R\$string")
            } catch (e: ClassNotFoundException) {
                // Drops the last segment. For "com.example.app" the lookups go com.example.app,
                // com.example, com; after "com" the name becomes empty and the loop stops.
                packageName = if (packageName.contains(".")) packageName.substring(0, packageName.lastIndexOf('.')) else ""
                if (!TextUtils.isEmpty(packageName)) continue
            }
            break
        }
        // Only the resource field names matter here; their values are never read.
        val fields = if (cls != null) filterDefineFields(cls.fields) else emptyArray()
        loadDefinitions(context, fields)
    }

    /**
     * Takes field names directly instead of scanning R$string; a null array leaves all three lists
     * empty.
     */
    constructor(context: Context, names: Array<String>?) {
        this.type = 9
        this.primary = ArrayList<LibraryInfo>()
        this.secondary = ArrayList<LibraryInfo>()
        this.holder = ArrayList<LicenseInfo>()
        loadDefinitions(context, names)
    }

    /**
     * The flag is ignored.
     */
    constructor(descriptor: ServiceInfo, flag: Int) : this(descriptor)

    /**
     * Holder starts as an empty map. The descriptor must be non-null, and its name becomes primary
     * so getName can return it.
     */
    constructor(descriptor: ServiceInfo) {
        this.type = 12
        this.holder = HashMap<String, Any>()
        this.secondary = Preconditions.checkNotNull(descriptor, "serviceDescriptor")
        this.primary = descriptor.name
    }

    /**
     * Delegates with flag 0, which the two-argument form does not read.
     */
    constructor(name: String) : this(name, 0)

    /**
     * Primary starts as the empty list that addMethod appends to; the name must be non-null.
     */
    constructor(name: String, flag: Int) {
        this.type = 13
        this.primary = ArrayList<Any>()
        this.secondary = Preconditions.checkNotNull(name, "name")
    }

    /**
     * Type 16 with no data and no items.
     */
    constructor(source: x) {
        this.type = 16
        this.secondary = source
        this.holder = null
        this.primary = null
    }

    constructor(source: x, data: ByteArray?) {
        this.type = 16
        this.secondary = source
        this.holder = data
        this.primary = null
    }

    /**
     * Type 16 with data in holder and items in primary, both of which may be null.
     */
    constructor(source: x, data: ByteArray?, items: ArrayList<Any>?) {
        this.type = 16
        this.secondary = source
        this.holder = data
        this.primary = items
    }

    companion object {
        @JvmStatic
        fun collectDefines(context: Context, libraryId: String): HashMap<String, String> {
            val map = HashMap<String, String>()
            var keyList = getStringResource(context, "define_$libraryId")
            if (TextUtils.isEmpty(keyList)) {
                keyList = getStringResource(context, "define_int_$libraryId")
            }
            var found = !TextUtils.isEmpty(keyList)
            if (found) {
                // Trailing empty pieces are dropped. "year;owner" leads to lookups of
                // library_<libraryId>_year and library_<libraryId>_owner, and only non-empty values
                // are kept.
                val keys = keyList.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (keys.isNotEmpty()) {
                    for (i in keys.indices) {
                        val key = keys[i]
                        var value = getStringResource(context, "library_${libraryId}_${key}")
                        found = !TextUtils.isEmpty(value)
                        if (found) {
                            map[key] = value
                        }
                    }
                }
            }
            return map
        }

        /**
         * getIdentifier returns 0 for an unknown name, and that case becomes an empty string
         * instead of a lookup failure.
         */
        @SuppressLint("DiscouragedApi")
        @JvmStatic
        fun getStringResource(context: Context, name: String): String {
            val packageName = context.packageName
            val identifier = context.resources.getIdentifier(name, "string", packageName)
            return if (identifier == 0) "" else context.getString(identifier)
        }

        @JvmStatic
        fun replaceVariables(variables: HashMap<String, String>, text: String): String {
            var result = text
            for ((key, value) in variables.entries) {
                // Entries with empty values are skipped, so their placeholders fall through to the
                // marker stripping below.
                if (!TextUtils.isEmpty(value)) {
                    val upperCase = key.uppercase(Locale.ROOT)
                    result = result.replace("<<<$upperCase>>>", value)
                }
            }
            return result.replace("<<<", "").replace(">>>", "")
        }

        @JvmStatic
        fun filterDefineFields(fields: Array<Field>): Array<String> {
            val length = fields.size
            val names = ArrayList<String>(length)
            for (i in 0 until length) {
                // Matches "define_" anywhere in the name; loadDefinitions then keeps only names
                // that begin with one of its prefixes.
                if (fields[i].name.contains("define_")) {
                    names.add(fields[i].name)
                }
            }
            return names.toTypedArray()
        }
    }

    /**
     * Logs the event, then calls w on the primary slot's g, passing the secondary and holder slots
     * and a null argument.
     */
    override fun a() {
        Log.debug("ViewAdRenderer", "VisibilityTracker", "onViewShown")
        (primary as v5_2).g.w(secondary as h0_2, holder as b7_2, null)
    }

    /**
     * Same path as a(), but it logs the tracking-finished event and calls q.
     */
    override fun b() {
        Log.debug("ViewAdRenderer", "VisibilityTracker", "onViewTrackingFinished")
        (primary as v5_2).g.q(secondary as h0_2, holder as b7_2, null)
    }

    override fun setPosition(i: Int) {
        (holder as FrameReader).position = i
    }

    /**
     * Marks the reader closed before posting the lifecycle task with code 1; open posts the same
     * kind of task with code 0.
     */
    override fun close() {
        (holder as FrameReader).closed = true
        (primary as FrameListener).post(TaskWrapper(this, LifecycleTask(this, 1)))
    }

    override fun queueEvent() {
        val event = LogEvent()
        event.source = secondary as ProxyLogger
        (holder as Queue<Any>).add(event)
    }

    override fun dispatch(s: BufferDecoder) {
        (holder as FrameReader).setDecoder(s)
    }

    /**
     * A null method fails the null check before anything is added.
     */
    fun addMethod(q: MethodInfo) {
        (primary as MutableList<MethodInfo>).add(Preconditions.checkNotNull(q, "method"))
    }

    /**
     * Hands this builder, with its name and collected methods, to the ServiceInfo constructor.
     */
    fun createDescriptor(): ServiceInfo = ServiceInfo(this)

    /**
     * Returns primary as a string. The service-descriptor constructor and the logger constructor
     * each set primary to a name.
     */
    override fun getName(): String? = primary as String?

    fun generateLibrary(context: Context, libraryId: String): LibraryInfo? {
        // Hyphens become underscores, so "my-lib" looks up names such as library_my_lib_author.
        val replace = libraryId.replace("-", "_")
        return try {
            val library = LibraryInfo()
            // Every field starts as an empty string, so a field stays empty rather than null if a
            // later lookup throws partway through.
            library.id = ""
            library.author = ""
            library.authorWebsite = ""
            library.name = ""
            library.description = ""
            library.version = ""
            library.website = ""
            library.repositoryLink = ""
            library.classPath = ""
            // The defines are collected before the description and license text because both go
            // through replaceVariables with them.
            val defines = collectDefines(context, replace)
            library.id = replace
            library.author = getStringResource(context, "library_${replace}_author")
            library.authorWebsite = getStringResource(context, "library_${replace}_authorWebsite")
            library.name = getStringResource(context, "library_${replace}_libraryName")
            library.description = replaceVariables(defines, getStringResource(context, "library_${replace}_libraryDescription"))
            library.version = getStringResource(context, "library_${replace}_libraryVersion")
            library.website = getStringResource(context, "library_${replace}_libraryWebsite")
            val stringResource = getStringResource(context, "library_${replace}_licenseId")
            // With no licenseId, it builds an inline license from the library's own
            // licenseVersion, licenseLink and licenseContent strings.
            if (TextUtils.isEmpty(stringResource)) {
                val license = LicenseInfo()
                license.name = getStringResource(context, "library_${replace}_licenseVersion")
                license.website = getStringResource(context, "library_${replace}_licenseLink")
                license.shortDescription = replaceVariables(defines, getStringResource(context, "library_${replace}_licenseContent"))
                library.license = license
            } else {
                // Matches against the licenses that loadDefinitions loaded earlier. If nothing
                // matches, the library keeps no license.
                val findLicenseById = findLicenseById(stringResource)
                if (findLicenseById != null) {
                    val name = findLicenseById.name
                    val website = findLicenseById.website
                    val shortDescription = findLicenseById.shortDescription
                    val description = findLicenseById.description
                    // Builds a new LicenseInfo instead of editing the shared one, so substituting
                    // this library's variables leaves other libraries using that license
                    // unchanged.
                    val license = LicenseInfo()
                    license.name = name
                    license.website = website
                    license.shortDescription = shortDescription
                    license.description = description
                    license.shortDescription = replaceVariables(defines, shortDescription)
                    license.description = replaceVariables(defines, license.description)
                    library.license = license
                }
            }
            library.repositoryLink = getStringResource(context, "library_${replace}_repositoryLink")
            library.classPath = getStringResource(context, "library_${replace}_classPath")
            // A library with neither a name nor a description is dropped as null.
            if (!TextUtils.isEmpty(library.name) || !TextUtils.isEmpty(library.description)) {
                library
            } else
                null
        } catch (e: Exception) {
            // Any exception is logged and that library is skipped; loading continues with the next
            // id.
            android.util.Log.e("aboutlibraries", "Failed to generateLibrary from file: $e")
            null
        }
    }

    fun findLicenseById(nameOrId: String): LicenseInfo? {
        // Iterates over a copy of the license list. A name or id equal to nameOrId, ignoring case
        // under the default locale, matches; the first match wins.
        for (license in ArrayList(holder as ArrayList<LicenseInfo>)) {
            if (license.name.lowercase(Locale.getDefault()) == nameOrId.lowercase(Locale.getDefault())) {
                return license
            }
            if (license.id.lowercase(Locale.getDefault()) == nameOrId.lowercase(Locale.getDefault())) {
                return license
            }
        }
        return null
    }

    /**
     * Sorts the field names by prefix, testing the longer prefixes first so that define_license_x
     * and define_int_x are not taken as plain libraries. For example, define_license_mit gives
     * license id "mit", define_int_core gives internal library "core", and define_foo gives
     * library "foo".
     */
    fun loadDefinitions(context: Context, fieldNames: Array<String>?) {
        val licenseIds = ArrayList<String>()
        val internalLibraryIds = ArrayList<String>()
        val libraryIds = ArrayList<String>()
        if (fieldNames != null) {
            for (field in fieldNames) {
                if (field.startsWith("define_license_")) {
                    licenseIds.add(field.replace("define_license_", ""))
                } else if (field.startsWith("define_int_")) {
                    internalLibraryIds.add(field.replace("define_int_", ""))
                } else if (field.startsWith("define_")) {
                    libraryIds.add(field.replace("define_", ""))
                }
            }
        }
        // Licenses are loaded before any library, because generateLibrary resolves licenseId
        // through findLicenseById over this list.
        for (id in licenseIds) {
            val replace = id.replace("-", "_")
            var license: LicenseInfo? = null
            try {
                val entry = LicenseInfo()
                entry.id = replace
                entry.name = getStringResource(context, "license_${replace}_licenseName")
                entry.website = getStringResource(context, "license_${replace}_licenseWebsite")
                entry.shortDescription = getStringResource(context, "license_${replace}_licenseShortDescription")
                entry.description = getStringResource(context, "license_${replace}_licenseDescription")
                license = entry
            } catch (e: Exception) {
                android.util.Log.e("aboutlibraries", "Failed to generateLicense from file: $e")
            }

            if (license != null) {
                (holder as ArrayList<LicenseInfo>).add(license)
            }
        }
        // Internal libraries go into primary.
        for (id in internalLibraryIds) {
            val library = generateLibrary(context, id)
            if (library != null) {
                (primary as ArrayList<LibraryInfo>).add(library)
            }
        }
        // All other libraries go into secondary.
        for (id in libraryIds) {
            val library = generateLibrary(context, id)
            if (library != null) {
                (secondary as ArrayList<LibraryInfo>).add(library)
            }
        }
    }

    /**
     * Posts one composite task that runs the buffer task with code 1 and also carries a closer for
     * the same buffer.
     */
    override fun requestWith(r: InputBuffer) {
        (primary as FrameListener).post(CompositeTask(this, BufferTask(this, r, 1), BufferCloser(r)))
    }

    /**
     * Writes s1 -> s2 into the actions' map and, when an attribute store is present, s1 ->
     * attribute into its values, then updates the counter. With the counter-and-actions
     * constructor, the store is null.
     */
    fun putEntry(s1: String?, s2: String?, attribute: Any?) {
        ((holder as ActionHolder).primary as MutableMap<String?, Any?>)[s1] = s2
        val attributes = secondary as AttributeStore?
        if (attributes != null) {
            (attributes.values as MutableMap<String?, Any?>)[s1] = attribute
        }
        (primary as Counter).update()
    }

    override fun open() {
        (primary as FrameListener).post(TaskWrapper(this, LifecycleTask(this, 0)))
    }

    /**
     * The message and the cause are not recorded. It queues the same kind of event as queueEvent.
     */
    override fun onError(str: String, cause: ReflectiveOperationException) {
        val event = LogEvent()
        event.source = secondary as ProxyLogger
        (holder as Queue<Any>).add(event)
    }

    /**
     * Posts a RequestTask that carries the state value i and a fixed 0.
     */
    override fun notifyState(i: Int) {
        (primary as FrameListener).post(TaskWrapper(this, RequestTask(this, i, 0)))
    }
}
