/*
 * Supplies one shared function object that returns a new MediationServices, built with null, on
 * each invocation.
 */
package app.ads.mediation

import com.ironsource.mediationsdk.services.MediationServices

class MediationServicesProvider private constructor() : () -> MediationServices {
    override fun invoke(): MediationServices = MediationServices(null)

    companion object {
        @JvmField
        val instance = MediationServicesProvider()
    }
}
