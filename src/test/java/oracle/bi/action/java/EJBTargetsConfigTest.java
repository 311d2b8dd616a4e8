/*
 * Loads EJBTargetsConfig from ejb-targets XML and checks its servers, app references, credentials,
 * JNDI contexts and exclude patterns. The class setup sets system properties and initializes the
 * configuration reader before any test, because loading turns each account name into a principal
 * and password. TARGETS defines two servers, one with an @[services] reference in its JNDI URL and
 * an exclude pattern, and two apps, one of which has its own account. Loading errors surface as
 * ConfigException with a message naming the missing piece.
 */
package oracle.bi.action.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.bi.action.config.ActionFrameworkConfigReader;
import oracle.bi.action.invoke.ConfigException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * EJB targets whose accounts are those of the example configuration; the servers' naming service
 * is jetty's in-memory JNDI provider.
 */
public class EJBTargetsConfigTest
{
    /**
     * Every server uses the same in-memory context factory, so a context can be created and used
     * without a running server.
     */
    private static final String FACTORY = "<context-factory>org.eclipse.jetty.jndi.InitialContextFactory</context-factory>";

    private static final String TARGETS = "<ejb-targets>"
        + "<appserver><server-name>orders</server-name><jndi-url>@[services]/jndi</jndi-url>" + FACTORY
        + "<account>EJBAccount</account><ejb-exclude>.*Internal.*</ejb-exclude></appserver>"
        + "<appserver><server-name>billing</server-name><jndi-url>iiop://localhost:3700</jndi-url>" + FACTORY
        + "<account>OrdersAccount</account></appserver>"
        + "<ejb-app><server>orders</server><app-context>orders-app</app-context><ejb-exclude>Test.*</ejb-exclude></ejb-app>"
        + "<ejb-app><server>billing</server><app-context>billing-app</app-context><account>SalesAccount</account></ejb-app>"
        + "</ejb-targets>";

    @BeforeClass
    public static void readExampleDomain() throws Exception
    {
        // All three properties are set before the no-argument initialize is called, which takes
        // its configuration from them rather than from a file passed in.
        System.setProperty("domain.home", "example/domain");
        System.setProperty(ActionFrameworkConfigReader.SCHEMA_FROM_RESOURCE, "xsd/actions/afconfig.xsd");
        System.setProperty("bi.standin.store", "src/test/resources/test-store.properties");
        ActionFrameworkConfigReader.initialize();
    }

    private static Element parse(String xml) throws Exception
    {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    }

    /**
     * Expects loading to fail with exactly the given localized message.
     */
    private static void refused(String xml, String message) throws Exception
    {
        try
        {
            EJBTargetsConfig.loadFromXML(parse(xml));
            fail("accepted " + xml);
        }
        catch (ConfigException expected)
        {
            assertEquals(message, expected.getLocalizedMessage());
        }
    }

    @Test
    public void targetsLoadWithCredentialsAndOpenAJNDIContext() throws Exception
    {
        EJBTargetsConfig config = EJBTargetsConfig.loadFromXML(parse(TARGETS));
        assertEquals(2, config.getServers().length);
        // The provider URL is the server's jndi-url with @[services] expanded, followed by a slash
        // and the app context.
        EJBAppRef ordersApp = config.getServer("orders").getApp("orders-app");

        InitialContext ctx = ordersApp.getJNDIContext();
        Hashtable<?, ?> env = ctx.getEnvironment();
        assertEquals("http://localhost:9704/actions/services/jndi/orders-app", env.get(Context.PROVIDER_URL));
        // The app has no account of its own, so the context carries the principal and password of
        // its server's account.
        assertEquals("test-ejb", env.get(Context.SECURITY_PRINCIPAL));
        assertEquals("test-ejb-password", env.get(Context.SECURITY_CREDENTIALS));
        // Binding and then looking up a value shows the context is usable in the in-memory
        // provider.
        ctx.bind("orders", "bound");
        assertEquals("bound", ctx.lookup("orders"));
        // An explicitly passed URL replaces the configured one entirely, with no app context
        // appended.
        assertEquals("iiop://localhost:1", ordersApp.getJNDIContext("iiop://localhost:1").getEnvironment().get(Context.PROVIDER_URL));
    }

    @Test
    public void appsUseTheirOwnAccountOrTheirServers() throws Exception
    {
        EJBTargetsConfig config = EJBTargetsConfig.loadFromXML(parse(TARGETS));
        EJBAppRef billingApp = config.getServer("billing").getApp("billing-app");
        // billing-app names its own account, which overrides its server's account for both
        // principal and password, while the server keeps its own.
        assertEquals("test-sales", billingApp.getPrincipal());
        assertEquals("test-sales-password", billingApp.getPassword());
        assertEquals("test-orders", config.getServer("billing").getPrincipal());
        assertEquals("test-ejb", config.getServer("orders").getApp("orders-app").getPrincipal());
        // An unknown server name yields null rather than an exception.
        assertNull(config.getServer("none"));
    }

    @Test
    public void excludePatternsMatchWholeNamesOfTheAppAndItsServer() throws Exception
    {
        EJBTargetsConfig config = EJBTargetsConfig.loadFromXML(parse(TARGETS));
        EJBAppRef ordersApp = config.getServer("orders").getApp("orders-app");
        // Patterns from both the server (.*Internal.*) and the app (Test.*) apply; each must match
        // the whole name, ignoring case, so testBean matches while MyTestBean does not, since Test
        // is not at its start.
        assertTrue(ordersApp.isEJBNameInExcludeList("OrderInternalBean"));
        assertTrue(ordersApp.isEJBNameInExcludeList("testBean"));
        assertFalse(ordersApp.isEJBNameInExcludeList("MyTestBean"));
        // The billing app has no pattern of its own and its server has none, so nothing is
        // excluded.
        assertFalse(config.getServer("billing").getApp("billing-app").isEJBNameInExcludeList("OrderInternalBean"));
    }

    @Test
    public void configurationErrorsNameWhatIsMissing() throws Exception
    {
        // A server without an account is refused, and the message names the server.
        refused("<ejb-targets><appserver><server-name>orders</server-name><jndi-url>iiop://localhost:3700</jndi-url>"
            + FACTORY + "</appserver></ejb-targets>", "No account is configured for the server orders.");
        // An account whose credential cannot be read is refused, and the message names the
        // credential key and map.
        refused("<ejb-targets><appserver><server-name>eu</server-name><jndi-url>iiop://localhost:3700</jndi-url>"
            + FACTORY + "<account>EuropeAccount</account></appserver></ejb-targets>",
            "The credential with key europe could not be read from the credential map oracle.bi.actions.");
        // A server without jndi-url fails as a missing configuration element.
        refused("<ejb-targets><appserver><server-name>orders</server-name>" + FACTORY
            + "<account>EJBAccount</account></appserver></ejb-targets>", "The configuration element jndi-url is missing.");
        try
        {
            // An app reference made with the no-argument constructor has no server, so asking for
            // its context throws NamingException.
            new EJBAppRef().getJNDIContext();
            fail("context without a server");
        }
        catch (NamingException expected)
        {
            assertEquals("No server specified for J2EE App reference null", expected.getMessage());
        }
    }
}
