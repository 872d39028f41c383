package auth.proxy.api;

/**
 * The proxy API that AuthApi.proxyImpl offers.
 */
public interface AuthProxyApi {
}
