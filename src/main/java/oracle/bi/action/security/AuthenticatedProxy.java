package oracle.bi.action.security;

import java.net.InetSocketAddress;
import java.net.Proxy;

/*
 * A proxy that also carries the user id and password configured for it. The host is not
 * resolved when the proxy is built.
 */
public class AuthenticatedProxy extends Proxy {
    private String _userId;
    private String _password;

    public AuthenticatedProxy(final Proxy.Type type, final String host, final int port) {
        super(type, InetSocketAddress.createUnresolved(host, port));
    }

    public void setUserId(String userId)
    {
        _userId = userId;
    }

    public void setPassword(String password)
    {
        _password = password;
    }
}
