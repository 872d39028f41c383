/*
 * Serves as AuthApi's client builder: buildClient casts the untyped options to ProxyOptions and
 * forwards them, with every other argument, unchanged to a new ProxyClient.
 */
package auth.proxy;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import auth.internal.proxy.ProxyClient;

final class ProxyClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper,
            ClientSettings settings, Object options,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        // Options of any other type throw ClassCastException here, while a null passes through the
        // cast as is.
        return new ProxyClient(context, looper, settings, (ProxyOptions) options, callbacks, failedListener);
    }
}
