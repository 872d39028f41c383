package auth.proxy;

import auth.internal.proxy.ProxyClient;
import auth.internal.proxy.ProxyImpl;
import auth.proxy.api.AuthProxyApi;

/**
 * Static fields initialise in declaration order. clientKey and clientBuilder must stay above
 * authProxyApi, or they would still be null when passed to it.
 */
public final class AuthApi {
    private static final com.google.android.gms.common.api.a_2.g<ProxyClient> clientKey = new com.google.android.gms.common.api.a_2.g<>();
    private static final com.google.android.gms.common.api.a_2.a_3<ProxyClient, ProxyOptions> clientBuilder = new ProxyClientFactory();
    public static final com.google.android.gms.common.api.a_2<ProxyOptions> authProxyApi = new com.google.android.gms.common.api.a_2<>("Auth.PROXY_API",
            clientBuilder, clientKey);
    public static final AuthProxyApi proxyImpl = new ProxyImpl();
}
