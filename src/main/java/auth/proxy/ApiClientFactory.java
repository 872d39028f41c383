package auth.proxy;

import android.content.Context;
import android.os.Looper;

import auth.internal.client.AuthClient;

/**
 * Expects the options to be an AuthOptions.Builder rather than built options.
 */
final class ApiClientFactory extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper,
            com.google.android.gms.common.internal.ClientSettings settings, Object options,
            com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks callbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener failedListener) {
        // Any other type throws ClassCastException; null passes the cast and reaches AuthClient.
        AuthOptions.Builder builder = (AuthOptions.Builder) options;
        return new AuthClient(context, looper, settings, builder, callbacks, failedListener);
    }
}
