package referrer

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import common.ReferrerStateListener

/** Keeps the bound referrer service on the client and reports the connection (0) or its loss (-1). */
class ReferrerServiceConnection(
    private val client: ReferrerClient,
    private val listener: ReferrerStateListener
) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        client.service = IGetInstallReferrerService.Stub.b(binder)
        client.clientState = 2
        listener.onSetupFinished(InstallReferrerResponse.OK)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        client.service = null
        client.clientState = 0
        listener.onSetupFinished(InstallReferrerResponse.SERVICE_DISCONNECTED)
    }
}
