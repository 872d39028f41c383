/*
 * Neither this class nor its nested Builder has members, so no option values are carried.
 */
package auth.proxy;

/**
 * Options of the credentials API; AuthClientFactory hands the builder on to AuthClient.
 */
public final class AuthOptions {
    public static final class Builder {
    }
}
