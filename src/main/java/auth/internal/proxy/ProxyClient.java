/*
 * A GmsClient for the proxy service, set up like the credentials client but with its own start
 * action and descriptor. The base class binds with the action and passes the binder to
 * createServiceInterface.
 */
package auth.internal.proxy;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import auth.proxy.ProxyOptions;

/**
 * The Play services client that the API registration builds; it binds to the service named by
 * the action and descriptor below.
 */
public class ProxyClient extends GmsClient<IInterface> {
    public ProxyClient(Context context, Looper looper, ClientSettings settings, ProxyOptions options,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        super(context, looper, 0, settings, callbacks, failedListener);
    }

    @Override
    protected String getStartServiceAction() {
        return "auth.internal.proxy.ProxyClient.START";
    }

    @Override
    protected String getServiceDescriptor() {
        return "auth.internal.proxy.IProxyClient";
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        // Looks the interface up under the descriptor this class reports; a binder that is not a
        // local object under that descriptor yields null.
        return binder.queryLocalInterface(getServiceDescriptor());
    }
}
