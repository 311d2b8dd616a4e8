/*
 * Reads the example domain's configuration once, in @BeforeClass, and checks every query on that
 * one shared reader against values in the example file. Lookups by account or content type are
 * case-sensitive, and a missing key returns null rather than throwing. Optional registry
 * attributes that are absent come back null. The last test shows that once a reader exists,
 * initialize() returns it without reading domain.home again.
 */
package oracle.bi.action.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import oracle.bi.action.config.types.RegistryType;
import oracle.bi.action.location.InternalLocationAlias;
import oracle.bi.action.util.RegistryPath;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Reads the example domain's configuration the way a service does: initialize() with domain.home.
 */
public class ActionFrameworkConfigReaderTest {

    private static ActionFrameworkConfigReader s_reader;

    @BeforeClass
    public static void readExampleDomain() throws Exception {
        System.setProperty("domain.home", "example/domain");
        System.setProperty(ActionFrameworkConfigReader.SCHEMA_FROM_RESOURCE, "xsd/actions/afconfig.xsd");
        s_reader = ActionFrameworkConfigReader.initialize();
    }

    @Test
    public void everyQueryAnswersFromTheExampleFile() throws Exception {
        assertTrue(ActionFrameworkConfigReader.isInitialised());
        assertSame(s_reader, ActionFrameworkConfigReader.getInstance());

        assertEquals(2, s_reader.getRegistries().size());
        // Registry lookup is by path; "/orders/Sales" resolves to registry reg01, and a path that
        // matches nothing returns null.
        assertEquals("reg01", s_reader.getRegistry(new RegistryPath("/orders/Sales")).getId());
        assertNull(s_reader.getRegistry(new RegistryPath("/Unknown")));

        assertEquals("sales", s_reader.getAccessAccount("SalesAccount").getCredentialkey());
        assertTrue(s_reader.getAccessAccount("SalesAccount").isAdminonly());
        assertNull(s_reader.getAccessAccount("salesaccount"));
        assertEquals("policies/wss_username_token.xml", s_reader.getPolicyReference("wss_username").getPolicyfile());

        // Compared as sets, so alias order does not matter, which needs InternalLocationAlias to
        // compare by value.
        assertEquals(new HashSet<InternalLocationAlias>(Arrays.asList(
                new InternalLocationAlias("reports", "/var/actions/reports"),
                new InternalLocationAlias("services", "http://localhost:9704/actions/services"))),
            new HashSet<InternalLocationAlias>(Arrays.asList(s_reader.getAliases().getAliases())));

        assertEquals("localhost", s_reader.getProxy().getHost());
        assertEquals(3128, s_reader.getProxy().getPort());
        // Non-proxy hosts come back as the single pipe-separated string, not split.
        assertEquals("127.0.0.1|*.localdomain", s_reader.getProxy().getNonProxyHosts());

        assertEquals(2, s_reader.getContentTypes().size());
        assertEquals(Arrays.asList("JavaActionType"), s_reader.getContentType("java").getActionType());
        assertNull(s_reader.getContentType("Java"));

        assertTrue(s_reader.isNarrowingConversionPermitted());
        assertFalse(s_reader.isRoundingPermitted());
        assertTrue(s_reader.getEBusinessSuiteConfiguration().isVisible());
        assertFalse(s_reader.getSiebelCRMConfiguration().isVisible());
        assertTrue(s_reader.getSiebelCRMWorkflowConfiguration().isVisible());
    }

    @Test
    public void registryEntriesKeepTheirAttributesAndCustomConfig() throws Exception {
        final RegistryType ejbs = s_reader.getRegistry(new RegistryPath("/EJBs"));
        // The expiry period is a Long, null for Orders below, and custom-config is kept as a DOM
        // element whose local name is checked.
        assertEquals(Long.valueOf(3600), ejbs.getExpiryPeriod());
        assertEquals("ejb-targets", ejbs.getCustomConfig().getAny().getLocalName());

        final RegistryType orders = s_reader.getRegistry(new RegistryPath("/Orders"));
        assertNull(orders.getExpiryPeriod());
        assertNull(orders.getCustomConfig());
        assertEquals(3, orders.getServiceAccess().size());
        // isDefault() is a Boolean: null where the attribute is left out, FALSE only where it is
        // given as false.
        assertNull(orders.getServiceAccess().get(0).isDefault());
        assertEquals(Boolean.FALSE, orders.getServiceAccess().get(2).isDefault());
        assertTrue(orders.getServiceAccess().get(1).isPropagateIdentity());
    }

    @Test
    public void laterInitializeCallsKeepTheFirstReader() throws Exception {
        final String domainHome = System.getProperty("domain.home");
        // A domain that does not exist would fail a fresh read, so getting the same reader back
        // proves none happened; finally restores the property for the other tests.
        System.setProperty("domain.home", "no/such/domain");
        try {
            assertSame(s_reader, ActionFrameworkConfigReader.initialize());
        } finally {
            System.setProperty("domain.home", domainHome);
        }
    }
}
