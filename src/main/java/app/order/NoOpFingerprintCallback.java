/*
 * An empty FingerprintCallback that FingerprintAuthenticator uses when it gets none, so
 * handleResult can call it without checking for null.
 */
package app.order;

class NoOpFingerprintCallback implements FingerprintAuthenticator.FingerprintCallback {
    final FingerprintAuthenticator owner;

    NoOpFingerprintCallback(FingerprintAuthenticator owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {}

    @Override
    public void onFailure() {}
}
