package libs

import about.LibraryInfo
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.libraries.LibraryLoader
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import com.mikepenz.aboutlibraries.entity.Library
import com.mikepenz.aboutlibraries.entity.License
import com.mikepenz.aboutlibraries.ui.item.HeaderItem
import com.mikepenz.aboutlibraries.ui.item.LibraryItem
import com.mikepenz.fastadapter.GenericItem

/**
 * Reads the libraries and licences from the string resources on a background thread, then puts
 * them in the licence list in place of its loading row: the about header when asked for, then one
 * row per library (included, not excluded, sorted by name when asked).
 */
class LibsTask(var state: LibsState?, private val ctx: Context) {
    @Volatile
    private var cancelled = false

    fun execute() {
        val builder = state?.builder ?: return
        Thread {
            @Suppress("UNCHECKED_CAST")
            val loader = LibraryLoader(ctx, builder.resourceFields)
            var libraries = (loader.secondary as List<LibraryInfo>) + (loader.primary as List<LibraryInfo>)
            builder.includedLibraries?.let { ids -> libraries = libraries.filter { it.id in ids } }
            builder.excludedLibraries?.let { ids -> libraries = libraries.filter { it.id !in ids } }
            if (builder.sortLibraries) libraries = libraries.sortedBy { it.name.lowercase() }
            Handler(Looper.getMainLooper()).post { if (!cancelled) show(builder, libraries) }
        }.start()
    }

    fun cancel(mayInterruptIfRunning: Boolean) {
        cancelled = true
    }

    private fun show(builder: LibsBuilder, libraries: List<LibraryInfo>) {
        val adapter = state?.adapter ?: return
        val app = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
        val settings = com.mikepenz.aboutlibraries.LibsBuilder().apply {
            showLicense = builder.showLicense
            showLicenseDialog = builder.showLicenseDialog
            showVersion = builder.showVersion
            aboutAppName = builder.aboutTitle ?: ""
            aboutDescription = builder.aboutDescription ?: ""
            // The app's "version" text is a format ("Version %s"), so the header gets it formatted.
            @Suppress("DEPRECATION")
            aboutVersionString = builder.aboutVersion ?: ctx.getString(R.string.version, "${app.versionName} (${app.versionCode})")
        }
        val items = ArrayList<GenericItem>()
        @Suppress("DEPRECATION")
        if (builder.showAboutSection) items.add(HeaderItem(settings).withAboutVersionName(app.versionName).withAboutVersionCode(app.versionCode))
        for (lib in libraries) {
            val license = lib.license?.let { setOf(License(it.id, it.name, it.website, it.shortDescription, it.description)) }
            val library = Library(lib.id, false, false, lib.name, lib.author, lib.authorWebsite, lib.description,
                lib.version, "", lib.website, license ?: emptySet(), true, lib.repositoryLink, lib.classPath)
            items.add(LibraryItem(library, settings))
        }
        adapter.set(items)
    }
}
