/*
 * Runs real HTTP round trips through the proxy that ProxyUtils builds from the configuration. A
 * loopback HttpServer acts as both the proxy and the origin server. The server starts first so its
 * port can be written into the proxy element. The configuration names a credential store key, and
 * that key's entry in the properties store supplies the Basic credentials. A request sent through
 * a proxy carries an absolute URI, which is how the handler tells proxied requests from direct
 * ones.
 */
package oracle.bi.action.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import oracle.bi.action.config.ActionFrameworkConfigReader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The configured proxy is a loopback server that asks for the proxy credentials of the store and
 * answers with the request line it was sent.
 */
public class ProxyUtilsTest {

    /**
     * Shared by the setup, the handler's expected URLs, the tests and the teardown.
     */
    private static HttpServer s_server;
    private static int s_port;

    @BeforeClass
    public static void startProxyAndReadConfiguration() throws Exception {
        s_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s_server.createContext("/", ProxyUtilsTest::answer);
        s_server.start();
        // The server was bound to port 0, so the real port is read back here for the configuration
        // and the test URLs.
        s_port = s_server.getAddress().getPort();

        System.setProperty(ActionFrameworkConfigReader.SCHEMA_FROM_RESOURCE, "xsd/actions/afconfig.xsd");
        // Set before initialize so the proxy's credential key can be looked up in this store.
        System.setProperty("bi.standin.store", "src/test/resources/test-store.properties");
        final String config = "<obi-action-config><aliases/><registries/>"
            + "<proxy><host>127.0.0.1</host><port>" + s_port + "</port><credentialStoreKey>proxy</credentialStoreKey>"
            + "<nonProxyHosts>localhost|*.localdomain</nonProxyHosts></proxy></obi-action-config>";
        ActionFrameworkConfigReader.initialize(new File("proxy-config.xml"),
            new ByteArrayInputStream(config.getBytes(StandardCharsets.UTF_8)));
    }

    @AfterClass
    public static void stopProxy() {
        s_server.stop(0);
    }

    /**
     * Only proxied requests are checked for credentials. A proxied request without the expected
     * header gets 407 with a Basic challenge, which leads the client to fetch credentials and
     * retry. Any request that gets past the check is answered with its method and URI, so the test
     * can see what request line the client sent.
     */
    private static void answer(final HttpExchange exchange) throws java.io.IOException {
        // The expected header is Basic plus the Base64 of user:password, as the store is expected
        // to hold them for the proxy key.
        final String expected = "Basic " + Base64.getEncoder().encodeToString(
            "test-proxy:test-proxy-password".getBytes(StandardCharsets.UTF_8));
        final boolean proxied = exchange.getRequestURI().isAbsolute();
        if (proxied && !expected.equals(exchange.getRequestHeaders().getFirst("Proxy-Authorization"))) {
            exchange.getResponseHeaders().add("Proxy-Authenticate", "Basic realm=\"proxy\"");
            // -1 sends the 407 with no body.
            exchange.sendResponseHeaders(407, -1);
            return;
        }
        final byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI()).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        // Closing the body stream completes the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(final HttpURLConnection conn) throws Exception {
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void connectionsGoThroughTheConfiguredProxyWithStoredCredentials() throws Exception {
        final URL url = new URL("http://127.0.0.1:" + s_port + "/orders");
        final HttpURLConnection conn = (HttpURLConnection) ProxyUtils.openURLConnection(url);
        // Through a proxy the request line carries the full URL, so the echo is GET plus the
        // absolute URL; a direct request would echo only /orders.
        assertEquals("GET " + url, read(conn));
        assertTrue(conn.usingProxy());

        final Proxy proxy = ProxyUtils.getProxy(url);
        assertEquals(Proxy.Type.HTTP, proxy.type());
        // The proxy's address is unresolved and compares equal to an unresolved address for the
        // same host and port.
        assertEquals(InetSocketAddress.createUnresolved("127.0.0.1", s_port), proxy.address());
        // The same Proxy instance comes back for another URL, so it is reused rather than built
        // anew for each call.
        assertSame(proxy, ProxyUtils.getProxy(new URL("http://127.0.0.1/other")));
    }

    @Test
    public void nonProxyHostsGoDirect() throws Exception {
        // localhost is listed in nonProxyHosts, so this request goes straight to the same server,
        // and the echo holds only the path.
        final HttpURLConnection conn = (HttpURLConnection) ProxyUtils.openURLConnection(
            new URL("http://localhost:" + s_port + "/orders"));
        assertEquals("GET /orders", read(conn));
        assertFalse(conn.usingProxy());
        assertSame(Proxy.NO_PROXY, ProxyUtils.getProxy(new URL("http://db.localdomain/")));
        // *.localdomain needs something before the dot, so localdomain itself is proxied.
        // localhost.example is proxied too, because localhost must match the whole host name.
        assertTrue(ProxyUtils.getProxy(new URL("http://localdomain/")) != Proxy.NO_PROXY);
        assertTrue(ProxyUtils.getProxy(new URL("http://localhost.example/")) != Proxy.NO_PROXY);
    }
}
