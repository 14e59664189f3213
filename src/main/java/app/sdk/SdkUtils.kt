/*
 * Groups static helpers. Two of them fill Sentry options from a Properties object, writing a value
 * only when the options have none set yet. One gives any View a coroutine scope bound to its
 * window attachment: the backing owner is built once per view and cached as a view tag, so it
 * lives and dies with that view's attach and detach events. The other two print diagnostics to
 * standard error.
 */
package app.sdk

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import java.util.Properties

public object SdkUtils {
    @JvmField
    var flag = false

    @JvmField
    var message: String = ""

    /**
     * Explicitly configured bundle IDs win, and the property is read only when the list is empty;
     * the value is split on commas without trimming, so "a, b" adds "a" and " b".
     */
    @JvmStatic
    fun applyBundleIds(options: SentryOptions, properties: Properties) {
        if (options.getBundleIds().isEmpty()) {
            val bundleIds = properties.getProperty("io.sentry.bundle-ids")
            val logger = options.getLogger()
            // The debug line is logged even when the property is missing, and then prints null.
            logger.log(SentryLevel.DEBUG, "Bundle IDs found: %s", *arrayOf<Any?>(bundleIds))
            if (bundleIds != null) {
                for (bundleId in bundleIds.split(",")) {
                    options.addBundleId(bundleId)
                }
            }
        }
    }

    /**
     * Runs only when no ProGuard UUID is set; if the property is also absent, setProguardUuid
     * receives null.
     */
    @JvmStatic
    fun applyProguardUuid(options: SentryOptions, properties: Properties) {
        if (options.getProguardUuid() == null) {
            val proguardUuid = properties.getProperty("io.sentry.ProguardUuids")
            options.getLogger().log(SentryLevel.DEBUG, "Proguard UUID found: %s", *arrayOf<Any?>(proguardUuid))
            options.setProguardUuid(proguardUuid)
        }
    }

    /**
     * Repeated reads on the same view return the scope of the same cached owner, because the owner
     * is stored under view_lifecycle_owner and looked up first.
     */
    @JvmStatic
    public val View.viewLifecycleScope: LifecycleCoroutineScope
        get() {
            var owner: LifecycleOwner? = null
            val tag = this.getTag(R.id.view_lifecycle_owner)
            if (tag is LifecycleOwner) {
                owner = tag
            }
            // Without the tag cache, each read would build another owner and register another
            // attach listener on the view.
            if (owner == null) {
                val view = this
                owner = object : LifecycleOwner {
                    private val registry = LifecycleRegistry(this)

                    init {
                        // Resumed while the view is attached, destroyed once it is detached
                        if (view.isAttachedToWindow) {
                            registry.currentState = Lifecycle.State.RESUMED
                        }
                        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View) {
                                // This guard keeps a destroyed owner destroyed, so reattaching
                                // does not revive it; the tag still holds this owner, and later
                                // reads return its already cancelled scope.
                                if (registry.currentState != Lifecycle.State.DESTROYED) {
                                    registry.currentState = Lifecycle.State.RESUMED
                                }
                            }

                            override fun onViewDetachedFromWindow(v: View) {
                                // Moving to DESTROYED cancels every coroutine launched in this
                                // owner's lifecycleScope.
                                registry.currentState = Lifecycle.State.DESTROYED
                            }
                        })
                    }

                    override fun getLifecycle(): Lifecycle = registry
                }
                this.setTag(R.id.view_lifecycle_owner, owner)
            }
            return owner.lifecycleScope
        }

    /**
     * Writes the message to standard error with the prefix "SLF4J: ".
     */
    @JvmStatic
    fun report(message: String) {
        System.err.println("SLF4J: " + message)
    }

    /**
     * Prints the message and a marker line to System.err, and printStackTrace also writes the
     * trace to standard error.
     */
    @JvmStatic
    fun reportFailure(message: String, throwable: Throwable) {
        val err = System.err
        err.println(message)
        err.println("Reported exception:")
        throwable.printStackTrace()
    }
}
