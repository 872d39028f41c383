/*
 * Has no members, so it only serves where an AuthProxyApi value is expected.
 */
package auth.internal.proxy;

import auth.proxy.api.AuthProxyApi;

public final class ProxyImpl implements AuthProxyApi {
}
