/*
 * Checks that, with a configuration holding no proxy element, ProxyUtils picks Proxy.NO_PROXY and
 * the connection it opens reaches a loopback server directly. The configuration is read from an
 * in-memory string.
 */
package oracle.bi.action.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

import oracle.bi.action.config.ActionFrameworkConfigReader;

import org.junit.Test;

public class NoProxyTest {

    @Test
    public void withoutProxySettingsConnectionsGoDirect() throws Exception {
        System.setProperty(ActionFrameworkConfigReader.SCHEMA_FROM_RESOURCE, "xsd/actions/afconfig.xsd");
        final String config = "<obi-action-config><aliases/><registries/></obi-action-config>";
        ActionFrameworkConfigReader.initialize(new File("no-proxy.xml"),
            new ByteArrayInputStream(config.getBytes(StandardCharsets.UTF_8)));
        // Port 0 lets the system choose a free port. The handler answers 204, and -1 means no
        // response body.
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> exchange.sendResponseHeaders(204, -1));
        server.start();
        try {
            final URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            assertSame(Proxy.NO_PROXY, ProxyUtils.getProxy(url));
            final HttpURLConnection conn = (HttpURLConnection) ProxyUtils.openURLConnection(url);
            // Reading the response code makes the request actually go out, so usingProxy then
            // reports how the connection was made.
            conn.getResponseCode();
            assertFalse(conn.usingProxy());
        } finally {
            // Stopped in finally with no delay so the port is released even when an assertion
            // fails.
            server.stop(0);
        }
    }
}
