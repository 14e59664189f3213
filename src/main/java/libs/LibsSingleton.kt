package libs

import com.mikepenz.aboutlibraries.LibsConfiguration

/** The licence library's shared configuration (listeners, item interceptors). */
object LibsSingleton {
    @JvmStatic
    fun get(): LibsConfiguration = LibsConfiguration
}
