package auth.proxy;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.i;

import java.util.Collections;
import java.util.List;

/**
 * Both methods cast their options to GoogleSignInOptions and throw ClassCastException for any
 * other type.
 */
final class SignInClientFactory extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f a(Context context, Looper looper,
            com.google.android.gms.common.internal.d_2 settings, Object options,
            com.google.android.gms.common.api.d_2.b_2 callbacks, com.google.android.gms.common.api.d_2.c_2 failedListener) {
        GoogleSignInOptions signInOptions = (GoogleSignInOptions) options;
        return new i(context, looper, settings, signInOptions, callbacks, failedListener);
    }

    /**
     * Returns the scope list for the given options.
     */
    @Override
    public final List a(Object options) {
        GoogleSignInOptions signInOptions = (GoogleSignInOptions) options;
        List scopes;
        // Null options yield an empty list instead of a NullPointerException. Otherwise the list
        // comes straight from the options.
        if (signInOptions == null) {
            scopes = Collections.emptyList();
        } else {
            scopes = signInOptions.V();
        }

        return scopes;
    }
}
