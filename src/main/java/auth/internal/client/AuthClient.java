/*
 * A GmsClient that binds to a service with the start action below, then turns the returned binder
 * into the service interface under the matching descriptor. Connection results and failures go to
 * the two listeners handed to the base class.
 */
package auth.internal.client;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import auth.proxy.AuthOptions;

/**
 * The Play services client that the API registration builds; it binds to the service named by
 * the action and descriptor below.
 */
public class AuthClient extends GmsClient<IInterface> {
    public AuthClient(Context context, Looper looper, ClientSettings settings, AuthOptions.Builder options,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        super(context, looper, 0, settings, callbacks, failedListener);
    }

    @Override
    protected String getStartServiceAction() {
        return "auth.internal.client.AuthClient.START";
    }

    @Override
    protected String getServiceDescriptor() {
        return "auth.internal.client.IAuthClient";
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        // Uses getServiceDescriptor instead of repeating the literal, so the lookup follows any
        // change to it. queryLocalInterface returns null unless the binder is a local object
        // attached under that descriptor.
        return binder.queryLocalInterface(getServiceDescriptor());
    }
}
