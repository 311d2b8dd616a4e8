/*
 * Checks a proxy element that carries its own user id and password. ProxyUtils builds an HTTP
 * proxy for hosts outside the nonProxyHosts pattern, and the default Authenticator answers proxy
 * requests with those settings. The configuration comes from an in-memory string, and no
 * connection is opened.
 */
package oracle.bi.action.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.bi.action.config.ActionFrameworkConfigReader;

import org.junit.Test;

/**
 * A proxy configured with a user id and password instead of a credential store key; its host is
 * never resolved.
 */
public class ProxyUserIdTest {

    @Test
    public void userIdAndPasswordFromTheSettingsAuthenticateTheProxy() throws Exception {
        System.setProperty(ActionFrameworkConfigReader.SCHEMA_FROM_RESOURCE, "xsd/actions/afconfig.xsd");
        final String config = "<obi-action-config><aliases/><registries/>"
            + "<proxy><host>proxy.invalid</host><port>3128</port><userid>settings-user</userid>"
            + "<password>settings-password</password><nonProxyHosts>*.internal</nonProxyHosts></proxy></obi-action-config>";
        ActionFrameworkConfigReader.initialize(new File("proxy-config.xml"),
            new ByteArrayInputStream(config.getBytes(StandardCharsets.UTF_8)));

        // The host internal does not match *.internal, so this request is routed through the
        // proxy.
        final Proxy proxy = ProxyUtils.getProxy(new URL("http://internal/"));
        assertEquals(Proxy.Type.HTTP, proxy.type());
        // The proxy address is built unresolved, so no lookup of the host is attempted.
        assertTrue(((InetSocketAddress) proxy.address()).isUnresolved());
        assertEquals(Proxy.NO_PROXY, ProxyUtils.getProxy(new URL("http://db.internal/")));
        // The pattern has to match at the end of the host name; db.internal.example ends
        // differently and is proxied.
        assertNotSame(Proxy.NO_PROXY, ProxyUtils.getProxy(new URL("http://db.internal.example/")));

        // Asked directly for the proxy's host and port, the default Authenticator answers with the
        // configured user id and password. The address argument is null since the host is never
        // resolved.
        final PasswordAuthentication auth = Authenticator.requestPasswordAuthentication(
            "proxy.invalid", null, 3128, "http", "proxy", "basic");
        assertEquals("settings-user", auth.getUserName());
        assertArrayEquals("settings-password".toCharArray(), auth.getPassword());
    }
}
