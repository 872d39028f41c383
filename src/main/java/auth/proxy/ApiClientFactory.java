package auth.proxy;

import android.content.Context;
import android.os.Looper;

import auth.internal.client.AuthClient;

/**
 * Expects the options to be an AuthOptions.Builder rather than built options.
 */
final class ApiClientFactory extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f a(Context context, Looper looper,
            com.google.android.gms.common.internal.d_2 settings, Object options,
            com.google.android.gms.common.api.d_2.b_2 callbacks, com.google.android.gms.common.api.d_2.c_2 failedListener) {
        // Any other type throws ClassCastException; null passes the cast and reaches AuthClient.
        AuthOptions.Builder builder = (AuthOptions.Builder) options;
        return new AuthClient(context, looper, settings, builder, callbacks, failedListener);
    }
}
