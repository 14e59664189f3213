/*
 * Adapts one object to many unrelated roles, keeping all state in the two untyped fields value and
 * aux and casting them to whatever each method expects. Each secondary constructor fills the pair
 * for one role: a JsonWriter with a g1 for streaming JSON, a Logger with a Level for frame
 * logging, a Deque with an ILogger, a lazily called Callable for bytes, or a JsonObject that
 * gathers session properties before buildSessionData. The primary constructor takes the pair
 * directly for the other roles, such as a linked queue, a Gson with a TypeAdapter, a stored
 * record, or a Context with a billing receiver. A method used on an instance built for a different
 * role fails on its cast, so each instance must only be driven through the methods matching how it
 * was built.
 */
package app.support

import android.content.Context

import billing.PurchaseReceiver

import buffer.ByteSequence
import buffer.DataBuffer

import com.appodeal.ads.AdNetworkBuilder
import com.appodeal.ads.ApdServiceInitParams
import com.appodeal.ads.Appodeal
import com.appodeal.ads.RestrictedData
import com.appodeal.ads.b4_2
import com.appodeal.ads.e0_2
import com.appodeal.ads.v6_2
import com.google.android.gms.internal.play_billing.zzb
import com.google.common.base.Preconditions
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.vungle.warren.AdConfig
import com.vungle.warren.Vungle

import converter.ResponseConverter

import framing.FrameError
import framing.FrameSettings

import io.sentry.ILogger
import io.sentry.g1
import io.sentry.i4_2
import io.sentry.v1_2
import io.sentry.vendor.gson.stream.JsonWriter

import java.io.IOException
import java.io.Writer
import java.util.Arrays
import java.util.Deque
import java.util.EnumMap
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.LinkedBlockingDeque
import java.util.logging.Level
import java.util.logging.Logger

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import network.NetworkResponse
import network.ReportCallback

import okhttp3.ResponseBody

import org.json.JSONObject

import persistence.LoadCallback
import persistence.StoredRecord

import session.SessionEvent

import transport.ClientTransport
import transport.SettingParam

class SharedAdapter(var value: Any?, var aux: Any?) : com.appodeal.ads.initializing.a_2, ApdServiceInitParams, LoadCallback<Any?>, ReportCallback, v1_2, ResponseConverter<ResponseBody, Any?> {

    /**
     * Takes its arguments in the opposite order to the primary constructor and ignores flag, so
     * SharedAdapter(a, b, 0) stores b in value and a in aux.
     */
    constructor(aux: Any?, value: Any?, flag: Int) : this(value, aux)

    /**
     * value becomes a JsonWriter over writer and aux a g1 built from maxDepth; serialize later
     * hands that g1 this adapter.
     */
    constructor(writer: Writer, maxDepth: Int) : this(JsonWriter(writer), g1(maxDepth))

    /**
     * Both fields start null, then the level goes into aux and a logger named after
     * ClientTransport into value; isLoggable and every log method depend on exactly this pairing.
     */
    constructor(level: Level) : this(null, null) {
        val logger = Logger.getLogger(ClientTransport::class.java.name)
        aux = Preconditions.checkNotNull(level, "level")
        value = Preconditions.checkNotNull(logger, "logger")
    }

    /**
     * value starts as a new LinkedBlockingDeque with item pushed onto it, so peek returns item
     * until something else is pushed.
     */
    constructor(logger: ILogger, item: i4_2) : this(LinkedBlockingDeque<i4_2>(), null) {
        io.sentry.util.i_2.b(logger, "logger is required")
        aux = logger
        @Suppress("UNCHECKED_CAST")
        (value as Deque<i4_2>).push(item)
    }

    /**
     * Only mode 15 leaves value null; addProperty, addBooleanProperty, setEvent and
     * buildSessionData all cast value to JsonObject, so they need an instance built with any other
     * mode.
     */
    constructor(mode: Int) : this(null, null) {
        if (mode != 15) {
            value = JsonObject()
        }
    }

    /**
     * value stays null here, so the first loadBytes call runs the callable.
     */
    constructor(callable: Callable<*>) : this(null, callable)

    constructor() : this(null, null)

    // Linked queue: value holds the head node, aux the tail.
    @Synchronized
    @kotlin.jvm.Throws(InterruptedException::class)
    fun take(): QueueNode? {
        // Waits at most once, for up to one second, and only when the queue is empty; both a
        // notifyAll from enqueue and a timeout fall through to poll, which returns null if nothing
        // arrived.
        if (value == null) {
            (this as Object).wait(1000)
        }
        return poll()
    }

    /**
     * Unlinks and returns the head node, or null when empty.
     */
    @Synchronized
    fun poll(): QueueNode? {
        val head = value as QueueNode?
        if (head != null) {
            value = head.next
            // Removing the last node must also clear the tail, otherwise enqueue would link onto a
            // node that is no longer in the queue.
            if (value == null) {
                aux = null
            }
        }
        return head
    }

    @Synchronized
    fun enqueue(node: QueueNode) {
        // Appends after the tail, or sets both ends when empty; head and tail must be null
        // together, and the check below enforces that pairing. The final notifyAll wakes any
        // thread waiting in take.
        val tail = aux as QueueNode?
        if (tail != null) {
            tail.next = node
            aux = node
        } else {
            if (value != null) {
                throw IllegalStateException("Head present, but no tail")
            }
            aux = node
            value = node
        }
        (this as Object).notifyAll()
    }

    /**
     * Failures are dropped; nothing is retried or recorded.
     */
    override fun onFailure(e: Throwable) {}

    override fun getSessionId(): String? {
        // Returns b_3 from the session's b data, or null when either the session from e() or its b
        // is missing.
        val session = (aux as com.appodeal.ads.utils.session.f_2).e()
        if (session != null) {
            val data = session.b
            if (data != null) {
                return data.b_3
            }
        }
        return null
    }

    /**
     * Uses neither field; the result is a from p_2.b().
     */
    override fun getSegmentId(): Long {
        val ignored = v6_2.a
        return com.appodeal.ads.segments.p_2.b().a
    }

    override fun isTestMode(): Boolean {
        val ignored = b4_2.a
        // A non-null value in the k_2.b flow takes precedence; when it is null the method falls
        // back to b4_2.c.
        val enabled = com.appodeal.ads.utils.debug.k_2.b.value as Boolean?
        return enabled ?: b4_2.c
    }

    override fun getRestrictedData(): RestrictedData {
        return io.sentry.hints.j_2.b_3
    }

    /**
     * value must be an org.json JSONObject here, not the Gson JsonObject that addProperty and
     * setEvent work on.
     */
    override fun getJsonData(): JSONObject {
        return value as JSONObject
    }

    override fun getFramework(): String {
        return Appodeal.getFrameworkName()
    }

    override fun getFrameworkVersion(): String {
        return Appodeal.getEngineVersion()
    }

    override fun getToken(): JSONObject {
        return e0_2.c()
    }

    /**
     * Exposes aux read-only; c() is the method that replaces its contents.
     */
    @Suppress("UNCHECKED_CAST")
    override fun a(): StateFlow<List<com.appodeal.ads.initializing.c_2>> {
        return aux as MutableStateFlow<List<com.appodeal.ads.initializing.c_2>>
    }

    override fun onReportResult(response: NetworkResponse) {
        // Only a successful HTTP response marks the record as reported and saves it; an
        // unsuccessful one leaves the record unchanged.
        if (response.raw.isSuccessful) {
            (value as StoredRecord).put("reported", true)
            (value as StoredRecord).save()
            val tag = Vungle.TAG
        }
    }

    override fun onLoaded(item: Any?) {
        val placement = item as com.vungle.warren.model.l_2?
        if (placement != null && placement.c() && placement.i == 1) {
            val size = placement.a()
            val target = value as AdConfig.AdSize?
            if (size !== target) {
                placement.d(target)
                (aux as com.vungle.warren.l_2).f.z(placement, null, false)
            }
        }
    }

    /**
     * Rebuilds the whole list, one c_2 per pair, each sharing the session state held in value;
     * because aux is a MutableStateFlow, collectors of a() see the new list unless it equals the
     * old one.
     */
    @Suppress("UNCHECKED_CAST")
    override fun c(builders: ArrayList<Pair<com.appodeal.ads.initializing.i_2, AdNetworkBuilder>>) {
        val state = aux as MutableStateFlow<List<com.appodeal.ads.initializing.c_2>>
        state.value = builders.map { (network, builder) ->
            com.appodeal.ads.initializing.c_2(network, builder, value as com.appodeal.ads.utils.session.f_2)
        }
    }

    /**
     * The callable's result is cached in value, so it runs only until it returns non-null; a null
     * result or a missing callable yields an empty array, and any exception from call propagates.
     */
    @kotlin.jvm.Throws(Exception::class)
    fun loadBytes(): ByteArray {
        if (value == null) {
            val callable = aux as Callable<*>?
            if (callable != null) {
                value = callable.call() as ByteArray?
            }
        }
        val bytes = value as ByteArray?
        return bytes ?: ByteArray(0)
    }

    /**
     * Reads exactly one value with the TypeAdapter, then requires END_DOCUMENT, so a body such as
     * {}{} fails with JsonIOException; the body is closed on every path, including exceptions.
     */
    @kotlin.jvm.Throws(IOException::class)
    override fun convert(body: ResponseBody): Any? {
        val jsonReader = (value as Gson).newJsonReader(body.charStream())
        try {
            val read = (aux as TypeAdapter<*>).read(jsonReader)
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            return read
        } finally {
            body.close()
        }
    }

    fun addProperty(attribute: Int, value: String?) {
        // The key is a_2.n(attribute) lowercased with the default locale; a null value is stored
        // by Gson as JSON null.
        val s = com.google.android.gms.measurement.internal.a_2.n(attribute).lowercase(Locale.getDefault())
        val jObj = this.value as JsonObject
        jObj.addProperty(s, value)
    }

    fun addBooleanProperty(attribute: Int, value: Boolean) {
        // Same key derivation as addProperty, storing a JSON boolean instead.
        val s = com.google.android.gms.measurement.internal.a_2.n(attribute).lowercase(Locale.getDefault())
        val jObj = this.value as JsonObject
        jObj.addProperty(s, value)
    }

    fun buildSessionData(): com.vungle.warren.model.p_2 {
        // setEvent must run first, since the event lives in aux.
        if (aux == null) {
            throw IllegalArgumentException("SessionData must have event")
        }
        val ignored = com.vungle.warren.model.p_2.d
        val event = aux as SessionEvent
        val data = value as JsonObject
        val sessionData = com.vungle.warren.model.p_2()
        sessionData.a = event
        // The JsonObject is assigned by reference, so the timestamp added on the next line also
        // appears in sessionData.c; building twice overwrites that timestamp in the shared object.
        sessionData.c = data
        data.addProperty(com.google.android.gms.measurement.internal.a_2.e(2), System.currentTimeMillis())
        return sessionData
    }

    fun setEvent(event: SessionEvent) {
        // Calling again replaces both the stored event and the "event" property with the new
        // event's toString.
        aux = event
        (value as JsonObject).addProperty("event", event.toString())
    }

    fun setIndent() {
        val m = value as JsonWriter
        m.f = "\t"
        m.g = ": "
    }

    @kotlin.jvm.Throws(IOException::class)
    fun beginObject(): SharedAdapter {
        val m = value as JsonWriter
        m.x()
        m.e()
        val size = m.e
        val stack = m.d
        // When e equals the length of d, d is copied into an array twice as long, e.g. 32 to 64
        // entries, so the store at index e that follows stays in bounds.
        if (size == stack.size) {
            m.d = Arrays.copyOf(stack, size * 2)
        }
        // push the empty-object scope and write '{'
        m.d[m.e++] = 3
        m.c.write(123)
        return this
    }

    @kotlin.jvm.Throws(IOException::class)
    fun endObject(): SharedAdapter {
        val m = value as JsonWriter
        // Closes the scope that beginObject pushed with 3 and emits '}', so each endObject must
        // pair with an earlier beginObject.
        m.n(3, 5, '}')
        return this
    }

    @kotlin.jvm.Throws(IOException::class)
    fun writeNull(): SharedAdapter {
        (value as JsonWriter).u()
        return this
    }

    /**
     * Returns the most recently pushed item without removing it, or null when the deque is empty.
     */
    fun peek(): i4_2? {
        return (value as Deque<*>).peek() as i4_2?
    }

    fun isLoggable(): Boolean {
        // Every log method checks this first, so no message string is built when the level is
        // disabled.
        return (value as Logger).isLoggable(aux as Level)
    }

    fun logData(direction: Int, streamId: Int, buffer: DataBuffer, byteCount: Int, inFinished: Boolean) {
        // The bytes part comes from abbreviate, so large payloads are cut to their first 64 bytes.
        if (!isLoggable()) return
        val messageString = com.google.android.gms.measurement.internal.a_2.q(direction) + " DATA: streamId=" + streamId + " endStream=" + inFinished + " length=" + byteCount + " bytes=" + abbreviate(buffer)
        (value as Logger).log(aux as Level, messageString)
    }

    fun logWindowUpdate(direction: Int, streamId: Int, windowSizeIncrement: Long) {
        if (!isLoggable()) return
        val messageString = com.google.android.gms.measurement.internal.a_2.q(direction) + " WINDOW_UPDATE: streamId=" + streamId + " windowSizeIncrement=" + windowSizeIncrement
        (value as Logger).log(aux as Level, messageString)
    }

    fun logRstStream(direction: Int, streamId: Int, errorCode: FrameError?) {
        if (!isLoggable()) return
        val messageString = com.google.android.gms.measurement.internal.a_2.q(direction) + " RST_STREAM: streamId=" + streamId + " errorCode=" + errorCode
        (value as Logger).log(aux as Level, messageString)
    }

    fun logSettings(direction: Int, settings: FrameSettings) {
        if (!isLoggable()) return
        val messageString = com.google.android.gms.measurement.internal.a_2.q(direction) + " SETTINGS: ack=false settings=" + settingsToString(settings)
        (value as Logger).log(aux as Level, messageString)
    }

    /**
     * abbreviate takes a DataBuffer, so debugData is first written into a new one; a null
     * errorCode prints as "null".
     */
    fun logGoAway(direction: Int, lastStreamId: Int, errorCode: FrameError?, debugData: ByteSequence) {
        if (!isLoggable()) return
        val logger = value as Logger
        val level = aux as Level
        val prefix = com.google.android.gms.measurement.internal.a_2.q(direction)
        val errorText = errorCode.toString()
        val length = debugData.length()
        val buffer = DataBuffer()
        buffer.write(debugData)
        logger.log(level, prefix + " GO_AWAY: lastStreamId=" + lastStreamId + " errorCode=" + errorText + " length=" + length + " bytes=" + abbreviate(buffer))
    }

    fun logPing(direction: Int, payload: Long) {
        if (!isLoggable()) return
        val messageString = com.google.android.gms.measurement.internal.a_2.q(direction) + " PING: ack=false bytes=" + payload
        (value as Logger).log(aux as Level, messageString)
    }

    fun unregister() {
        val receiver = aux as PurchaseReceiver
        val ctx = value as Context
        // Clears the flag after unregistering, so a second call only logs "Receiver is not
        // registered." instead of calling unregisterReceiver again.
        if (receiver.registered) {
            ctx.unregisterReceiver(receiver.manager.receiver as PurchaseReceiver)
            receiver.registered = false
        } else {
            zzb.zzj("BillingBroadcastManager", "Receiver is not registered.")
        }
    }

    /**
     * A null number goes to u() just as writeNull does; otherwise its toString form is checked, so
     * Double.NaN or Float.POSITIVE_INFINITY throws IllegalArgumentException while 1.5 is appended
     * as 1.5.
     */
    @kotlin.jvm.Throws(IOException::class)
    fun writeNumber(number: Number?): SharedAdapter {
        val m = value as JsonWriter
        if (number == null) {
            m.u()
        } else {
            m.x()
            val string = number.toString()
            if (string == "-Infinity" || string == "Infinity" || string == "NaN") {
                throw IllegalArgumentException("Numeric values must be finite, but was $number")
            }
            m.e()
            m.c.append(string)
        }
        return this
    }

    /**
     * Null goes to u() as in writeNull; any other value is written as the literal true or false.
     */
    @kotlin.jvm.Throws(IOException::class)
    fun writeBoolean(bool: Boolean?): SharedAdapter {
        val m = value as JsonWriter
        if (bool == null) {
            m.u()
        } else {
            m.x()
            m.e()
            m.c.write(if (bool) "true" else "false")
        }
        return this
    }

    /**
     * Same as writeBoolean but without a null case.
     */
    @kotlin.jvm.Throws(IOException::class)
    fun writeBoolValue(bool: Boolean): SharedAdapter {
        val m = value as JsonWriter
        m.x()
        m.e()
        m.c.write(if (bool) "true" else "false")
        return this
    }

    fun writeName(name: String?): SharedAdapter {
        val m = value as JsonWriter
        if (name == null) {
            throw NullPointerException("name == null")
        }
        // Throws if h already holds a name, and with "JsonWriter is closed." when e is 0; nothing
        // is written to the output here.
        if (m.h != null) {
            throw IllegalStateException()
        }
        if (m.e == 0) {
            throw IllegalStateException("JsonWriter is closed.")
        }
        m.h = name
        return this
    }

    /**
     * Passes this adapter itself, together with logger and obj, to the g1 in aux; only instances
     * built with the Writer constructor hold a g1 there.
     */
    @kotlin.jvm.Throws(IOException::class)
    fun serialize(logger: ILogger, obj: Any?) {
        val g = aux as g1
        g.a(this, logger, obj)
    }

    /**
     * Null goes to u() as in writeNull; otherwise the string is written through w.
     */
    @kotlin.jvm.Throws(IOException::class)
    fun writeString(value: String?): SharedAdapter {
        val m = this.value as JsonWriter
        if (value == null) {
            m.u()
        } else {
            m.x()
            m.e()
            m.w(value)
        }
        return this
    }

    /**
     * No null case; the decimal form is written, e.g. -42 becomes -42.
     */
    @kotlin.jvm.Throws(IOException::class)
    fun writeLong(value: Long): SharedAdapter {
        val m = this.value as JsonWriter
        m.x()
        m.e()
        m.c.write(value.toString())
        return this
    }

    companion object {

        /**
         * Lists only parameters whose bit is set, in SettingParam declaration order because
         * EnumMap keeps that order; with none set the result is {}.
         */
        @JvmStatic
        fun settingsToString(settings: FrameSettings): String {
            val settingsMap = EnumMap<SettingParam, Int>(SettingParam::class.java)
            for (setting in SettingParam.values()) {
                if (settings.isSet(setting.bitIndex())) {
                    val bit = setting.bitIndex()
                    settingsMap[setting] = settings.values[bit]
                }
            }
            return settingsMap.toString()
        }

        /**
         * Buffers of up to 64 bytes are shown whole in hex; longer ones show only their first 64
         * bytes followed by "...".
         */
        @JvmStatic
        fun abbreviate(buffer: DataBuffer): String {
            val size = buffer.size
            if (size <= 64L) {
                return buffer.readAll().hex()
            }
            return buffer.read(Math.min(size, 64L).toInt()).hex() + "..."
        }
    }
}
