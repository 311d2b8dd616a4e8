/*
 * Checks how AccountResolver picks a service access policy for a registry path and turns it into
 * an account and credentials. It uses the example domain's configuration and a properties-file
 * credential store named by a system property. The deepest policy whose path starts the requested
 * path wins. That policy names an account, and the account's credential key is then looked up in
 * the store. Lookups that match nothing give null, while an unreadable store throws JpsException.
 */
package oracle.bi.action.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import oracle.bi.action.config.ActionFrameworkConfigReader;
import oracle.bi.action.util.RegistryPath;
import oracle.security.jps.JpsException;
import oracle.security.jps.service.credstore.PasswordCredential;

import org.junit.BeforeClass;
import org.junit.Test;

public class AccountResolverTest {

    /**
     * All three properties are set before initialize runs. The paths are relative to the working
     * directory.
     */
    @BeforeClass
    public static void readExampleDomain() throws Exception {
        System.setProperty("domain.home", "example/domain");
        System.setProperty(ActionFrameworkConfigReader.SCHEMA_FROM_RESOURCE, "xsd/actions/afconfig.xsd");
        System.setProperty("bi.standin.store", "src/test/resources/test-store.properties");
        ActionFrameworkConfigReader.initialize();
    }

    /**
     * Shortcut returning only the account name of the best-matching policy.
     */
    private static String policyAccount(final String path) throws Exception {
        return AccountResolver.findBestMatchServiceAccessPolicy(new RegistryPath(path)).getAccount();
    }

    @Test
    public void deepestMatchingPolicyGivesTheAccountAndItsCredentials() throws Exception {
        // getAccount resolves the best-matching policy and returns the account entry it names.
        assertEquals("SalesAccount", AccountResolver.getAccount(new RegistryPath("/Orders/Sales/Americas")).getName());
        assertTrue(AccountResolver.useIdentityPropagation(new RegistryPath("/Orders/Sales")));
        // The account's credential key is what is looked up in the store; the entry supplies both
        // the user name and the password.
        final PasswordCredential credential = AccountResolver.getCredentials(
            AccountResolver.getAccount(new RegistryPath("/Orders/Sales")).getCredentialkey());
        assertEquals("test-sales", credential.getName());
        assertArrayEquals("test-sales-password".toCharArray(), credential.getPassword());
    }

    @Test
    public void policyDepthAndDefault() throws Exception {
        // The deepest match wins: the Europe policy beats the Sales and Orders ones for this path.
        assertEquals("EuropeAccount", policyAccount("/Orders/Sales/Europe/Paris"));
        assertEquals("wss_username", AccountResolver.findBestMatchServiceAccessPolicy(
            new RegistryPath("/Orders/Sales/Europe")).getPolicy());
        assertEquals("SalesAccount", policyAccount("/Orders/Sales"));
        // With the casing changed, /orders/SALES still gets the Orders policy but not the Sales
        // one.
        assertEquals("OrdersAccount", policyAccount("/orders/SALES"));
        assertEquals("OrdersAccount", policyAccount("/Orders"));
        assertFalse(AccountResolver.useIdentityPropagation(new RegistryPath("/Orders/Returns")));

        // Paths that no policy covers give null from each lookup, and identity propagation is off,
        // instead of an exception.
        assertNull(AccountResolver.findBestMatchServiceAccessPolicy(new RegistryPath("/EJBs/orders")));
        assertNull(AccountResolver.getAccount(new RegistryPath("/Unknown/x")));
        assertFalse(AccountResolver.useIdentityPropagation(new RegistryPath("/Unknown")));
    }

    @Test
    public void accountsAndCredentialsAreLookedUpByName() throws Exception {
        assertEquals("ejbserver", AccountResolver.lookupAccount("EJBAccount").getCredentialkey());
        assertNull(AccountResolver.lookupAccount("NoSuchAccount"));
        // A null account name gives null rather than throwing.
        assertNull(AccountResolver.lookupAccount(null));
        // A key without an entry in the store gives null, not an exception.
        assertNull(AccountResolver.getCredentials("europe"));

        // A missing store file makes this later lookup fail, so the store path is read at lookup
        // time and not only at startup. The finally block restores the property for the other
        // tests.
        System.setProperty("bi.standin.store", "no/such/store.properties");
        try {
            AccountResolver.getCredentials("sales");
            fail("unreadable store gave credentials");
        } catch (final JpsException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("credential store cannot be read"));
        } finally {
            System.setProperty("bi.standin.store", "src/test/resources/test-store.properties");
        }
    }
}
