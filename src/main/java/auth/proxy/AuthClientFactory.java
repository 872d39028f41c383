/*
 * Builds the credentials client for the Play services API. buildClient casts the untyped options
 * to the builder type and passes every argument straight through to AuthClient.
 */
package auth.proxy;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import auth.internal.client.AuthClient;

/**
 * Expects the options to be an AuthOptions.Builder rather than built options.
 */
final class AuthClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper,
            ClientSettings settings, Object options,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        // Any other type throws ClassCastException; null passes the cast and reaches AuthClient.
        AuthOptions.Builder builder = (AuthOptions.Builder) options;
        // Each call creates a new client; nothing is cached here.
        return new AuthClient(context, looper, settings, builder, callbacks, failedListener);
    }
}
