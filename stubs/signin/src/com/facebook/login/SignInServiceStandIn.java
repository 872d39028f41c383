// Stand-in for the Facebook sign-in service (its login dialog and server), for runs on the JVM.
package com.facebook.login;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;

/**
 * Answers the login dialog that LoginManager starts (FacebookActivity) as the service does when
 * the person signs in and grants what was asked: the activity result carrying their access token.
 */
public final class SignInServiceStandIn {

    private SignInServiceStandIn() {
    }

    /** The result of the login dialog started with the intent, for the user id. */
    public static Intent signIn(Intent loginIntent, String userId) {
        Bundle extras = loginIntent.getBundleExtra(LoginFragment.REQUEST_KEY);
        extras.setClassLoader(LoginClient.Request.class.getClassLoader());
        LoginClient.Request request = extras.getParcelable(LoginFragment.EXTRA_REQUEST);
        // Here the token string is built from the user id, whereas the real sign-in service
        // returns a token issued by Facebook's servers.
        AccessToken token = new AccessToken("token-" + userId, request.getApplicationId(), userId,
                request.getPermissions(), null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
    }
}
