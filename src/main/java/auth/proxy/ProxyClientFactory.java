package auth.proxy;

import android.content.Context;
import android.os.Looper;

import auth.internal.proxy.ProxyClient;

/**
 * Builds a ProxyClient from the given arguments.
 */
final class ProxyClientFactory extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper,
            com.google.android.gms.common.internal.ClientSettings settings, Object options,
            com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks callbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener failedListener) {
        // A wrong options type fails here with ClassCastException; null passes the cast and is
        // handed on.
        return new ProxyClient(context, looper, settings, (ProxyOptions) options, callbacks, failedListener);
    }
}
