package auth.proxy;

import android.content.Context;
import android.os.Looper;

import auth.internal.proxy.ProxyClient;

/**
 * Builds a ProxyClient from the given arguments.
 */
final class ProxyClientFactory extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f a(Context context, Looper looper,
            com.google.android.gms.common.internal.d_2 settings, Object options,
            com.google.android.gms.common.api.d_2.b_2 callbacks, com.google.android.gms.common.api.d_2.c_2 failedListener) {
        // A wrong options type fails here with ClassCastException; null passes the cast and is
        // handed on.
        return new ProxyClient(context, looper, settings, (ProxyOptions) options, callbacks, failedListener);
    }
}
