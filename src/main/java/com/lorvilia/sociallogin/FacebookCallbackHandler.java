package com.lorvilia.sociallogin;

import com.facebook.l;

/**
 * Keeps the click listener it was built with; the reference is final.
 */
class FacebookCallbackHandler implements l<Object> {
    final FacebookClickListener button;

    FacebookCallbackHandler(FacebookClickListener button) {
        this.button = button;
    }
}
