/*
 * Client builder for Google sign-in. buildClient casts the options to GoogleSignInOptions and
 * returns a new i built from them, while getImpliedScopes reports the scopes those same options
 * carry.
 */
package auth.proxy;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.i;

import java.util.Collections;
import java.util.List;

final class SignInClientFactory extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper,
            com.google.android.gms.common.internal.ClientSettings settings, Object options,
            com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks callbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener failedListener) {
        // An argument of any other type fails here with ClassCastException.
        GoogleSignInOptions signInOptions = (GoogleSignInOptions) options;
        return new i(context, looper, settings, signInOptions, callbacks, failedListener);
    }

    @Override
    public final List getImpliedScopes(Object options) {
        GoogleSignInOptions signInOptions = (GoogleSignInOptions) options;
        List scopes;
        // Null options yield an immutable empty list instead of a NullPointerException; otherwise
        // the list from getScopes is returned as is, without copying here.
        if (signInOptions == null) {
            scopes = Collections.emptyList();
        } else {
            scopes = signInOptions.getScopes();
        }

        return scopes;
    }
}
