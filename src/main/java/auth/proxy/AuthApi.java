/*
 * Pairs a ProxyClient key and builder into one Api object and exposes a shared ProxyImpl instance.
 */
package auth.proxy;

import com.google.android.gms.common.api.Api;

import auth.internal.proxy.ProxyClient;
import auth.internal.proxy.ProxyImpl;
import auth.proxy.api.AuthProxyApi;

public final class AuthApi {
    private static final Api.ClientKey<ProxyClient> clientKey = new Api.ClientKey<>();
    private static final Api.AbstractClientBuilder<ProxyClient, ProxyOptions> clientBuilder = new ProxyClientFactory();
    /**
     * Declared after the key and builder because static fields initialise in textual order; placed
     * earlier, it would receive nulls.
     */
    public static final Api<ProxyOptions> authProxyApi = new Api<>("Auth.PROXY_API",
            clientBuilder, clientKey);
    public static final AuthProxyApi proxyImpl = new ProxyImpl();
}
