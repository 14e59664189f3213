/*
 * Connects the Bidon SDK to the host service framework. onInitialize passes the init parameters to
 * BidonInitializer, with the JSON data wrapped by a_2, and maps its two completion lambdas onto
 * the listener. setLogging switches Bidon's logger between full output and none.
 */
package com.appodeal.ads.adapters.bidon.apdservice

import android.content.Context
import bidon.BidonInitializer
import com.appodeal.ads.ApdService
import com.appodeal.ads.ApdServiceInitParams
import com.appodeal.ads.ApdServiceInitializationListener
import com.appodeal.ads.adapters.bidon.a_2
import com.appodeal.ads.networking.LoadingError
import org.bidon.sdk.BidonSdk
import org.bidon.sdk.logs.logging.Logger

class BidonApdService(name: String, version: String) : ApdService(
    name, version
) {
    override fun onInitialize(
        context: Context,
        params: ApdServiceInitParams,
        listener: ApdServiceInitializationListener
    ) {
        BidonInitializer.initialize(
            context,
            a_2(params.getJsonData()),
            params.getSegmentId(),
            params.getSessionId(),
            params.getToken(),
            params.getFramework(),
            params.getFrameworkVersion(), {
                listener.onInitializationFinished()
            }, {
                // The failure path always reports IncorrectAdunit, so a caller cannot tell failure
                // causes apart.
                listener.onInitializationFailed(
                    LoadingError.IncorrectAdunit
                )
            })
    }

    override fun setLogging(enabled: Boolean) {
        // There is no middle level: true selects Verbose and false selects Off.
        BidonSdk.setLoggerLevel(
            if (enabled) Logger.Level.Verbose else Logger.Level.Off
        )
    }
}
