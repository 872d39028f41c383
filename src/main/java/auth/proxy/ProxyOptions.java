package auth.proxy;

import com.google.android.gms.common.api.Api;

/**
 * Options of the proxy API (AuthApi.authProxyApi).
 */
public final class ProxyOptions implements Api.ApiOptions.HasOptions {
}
