/*
 * Checks how Location resolves strings to URLs and files, and how configured aliases rewrite paths
 * in both directions. The example configuration is loaded once before any test. The tests then use
 * LocationHolder's static lookups, a temporary holder built from a test alias list,
 * LocationAliasList's refusal of repeats, and Location's parsing of URLs, relative file names and
 * file: URLs. The precedence test swaps the shared static holder, so it must restore it before
 * other tests read it.
 */
package oracle.bi.action.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

import oracle.bi.action.config.ActionFrameworkConfigReader;
import oracle.bi.action.ws.types.UrlType;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Aliases come from the example configuration, read here through the stream form of initialize.
 */
public class LocationTest
{
    /**
     * Runs once for the class. The schema property is set first so that it is already in place
     * when initialize reads the configuration.
     */
    @BeforeClass
    public static void readExampleConfigurationFromAStream() throws Exception
    {
        System.setProperty(ActionFrameworkConfigReader.SCHEMA_FROM_RESOURCE, "xsd/actions/afconfig.xsd");
        // The path is relative to the working directory, so these tests expect to run from the
        // project root.
        File file = new File("example/domain/config/fmwconfig/biconfig/actions/ActionFrameworkConfig.xml");
        try (InputStream in = new FileInputStream(file))
        {
            // Both the File and its open stream are passed. A count of two registries shows the
            // stream was parsed, and try-with-resources closes the stream whether or not the
            // assertion passes.
            assertEquals(2, ActionFrameworkConfigReader.initialize(file, in).getRegistries().size());
        }
    }

    /**
     * Expects the constructor to throw InvalidLocationException. The rendered message embeds the
     * string as given, so null appears as "null", and getBadLocation must hand back exactly what
     * was passed, null included.
     */
    private static void assertRefused(String location)
    {
        try
        {
            new Location(location);
            // Reached only when the constructor returned normally, so the failure names the
            // accepted value.
            fail(location + " accepted");
        }
        catch (InvalidLocationException expected)
        {
            assertEquals("The location " + location + " cannot be resolved.", expected.getLocalizedMessage());
            assertEquals(location, expected.getBadLocation());
        }
    }

    /**
     * Walks the example aliases both ways: a path under the reports root is shortened to the alias
     * plus the remainder, the root alone maps to the bare alias, and getRealURL expands it back.
     */
    @Test
    public void configuredAliasesWorkInBothDirections() throws Exception
    {
        // Trace: the path begins with the alias root /var/actions/reports, so that prefix is
        // replaced by @[reports], leaving /public/a.xml behind it.
        UrlType aliased = LocationHolder.getAliasedURL("/var/actions/reports/public/a.xml");
        assertEquals("@[reports]/public/a.xml", aliased.getValue());
        assertTrue(aliased.isAliasedLocation());
        assertEquals("@[reports]", LocationHolder.getAliasedURL("/var/actions/reports").getValue());

        assertEquals("/var/actions/reports/public/a.xml", LocationHolder.getRealURL(aliased));
        // Gives the same text as getRealURL but wrapped in a UrlType whose aliased flag is
        // cleared.
        UrlType real = LocationHolder.getRealURLAsUrlType(aliased);
        assertEquals("/var/actions/reports/public/a.xml", real.getValue());
        assertFalse(real.isAliasedLocation());

        // Paths under no alias root, unknown aliases and the empty string all pass through
        // unchanged and unflagged, rather than failing.
        UrlType plain = LocationHolder.getAliasedURL("/var/other/a.xml");
        assertEquals("/var/other/a.xml", plain.getValue());
        assertFalse(plain.isAliasedLocation());
        assertEquals("@[unknown]/a.xml", LocationHolder.getRealURL("@[unknown]/a.xml"));
        UrlType empty = LocationHolder.getAliasedURL("");
        assertEquals("", empty.getValue());
        assertFalse(empty.isAliasedLocation());

        // The alias is expanded before the URL is built. The services alias in the example
        // configuration points at an HTTP address, so the result is a network URL.
        assertEquals(new URL("http://localhost:9704/actions/services/orders.wsil"),
            new Location("@[services]/orders.wsil").getURL());
    }

    /**
     * A test holder replaces the configuration's aliases rather than adding to them: tmp resolves,
     * while reports stays unexpanded until the holder is reset.
     */
    @Test
    public void testAliasesTakePrecedenceOverTheConfiguration()
    {
        LocationAliasList testAliases = new LocationAliasList();
        testAliases.addAlias(new InternalLocationAlias("tmp", "/tmp"));
        LocationHolder.createTestLocationHolder(testAliases);
        try
        {
            assertEquals("@[tmp]/a.xml", LocationHolder.getAliasedURL("/tmp/a.xml").getValue());
            // @[reports] comes back untouched, which shows the configuration's aliases are not
            // consulted while the test holder is installed.
            assertEquals("@[reports]/a.xml", LocationHolder.getRealURL("@[reports]/a.xml"));
        }
        finally
        {
            // Passing null returns lookups to the configuration. It sits in finally so that a
            // failed assertion cannot leave the test holder in the shared static state.
            LocationHolder.createTestLocationHolder(null);
        }
        // Confirms the reset took effect.
        assertEquals("/var/actions/reports/a.xml", LocationHolder.getRealURL("@[reports]/a.xml"));
    }

    /**
     * addAlias answers false instead of throwing. An exact copy is refused, as is the same name
     * with another path, or another name with the same path. Name comparison is case-sensitive, so
     * "Reports" counts as new, and two aliases remain.
     */
    @Test
    public void aliasListRefusesCopiesAndDuplicateNamesOrPaths()
    {
        LocationAliasList list = new LocationAliasList();
        assertTrue(list.addAlias(new InternalLocationAlias("reports", "/var/reports")));
        assertFalse(list.addAlias(new InternalLocationAlias("reports", "/var/reports")));
        assertFalse(list.addAlias(new InternalLocationAlias("reports", "/srv/reports")));
        assertFalse(list.addAlias(new InternalLocationAlias("archive", "/var/reports")));
        assertTrue(list.addAlias(new InternalLocationAlias("Reports", "/srv/reports")));
        assertEquals(2, list.size());
    }

    @Test
    public void urlsRelativeLocationsAndFilesResolve() throws Exception
    {
        Location http = new Location("http://localhost/a/b.xml");
        assertFalse(http.isFileLocation());
        assertEquals("http://localhost/a/b.xml", http.getLocationAsString());
        // The parent is cut just after the last slash of the path, so it keeps its trailing slash.
        assertEquals("http://localhost/a/", http.getLocationParent());
        // The slash inside the query q=item/ is not used for the cut, so the parent is the host
        // root.
        assertEquals("http://localhost/", new Location("http://localhost/search?q=item/").getLocationParent());
        assertEquals("http://localhost/a/c.xml", new Location(new URL("http://localhost/a/b.xml"), "c.xml").getLocationAsString());
        // Resolution follows standard URL rules: without a trailing slash, a is treated as a file
        // name and replaced, so c.xml lands at the host root.
        assertEquals("http://localhost/c.xml", new Location(new URL("http://localhost/a"), "c.xml").getLocationAsString());

        // A name with no scheme is taken as a file relative to the working directory. The string
        // form is the absolute path, while getURL is built from the canonical path.
        Location relativeFile = new Location("pom.xml");
        assertTrue(relativeFile.isFileLocation());
        assertEquals(new File("pom.xml").getAbsolutePath(), relativeFile.getLocationAsString());
        assertEquals(new URL("file://" + new File("pom.xml").getCanonicalPath()), relativeFile.getURL());

        Location fileURL = new Location("file:///tmp/reports/a.xml");
        assertTrue(fileURL.isFileLocation());
        // For file: URLs the string form drops the scheme and gives the plain path.
        assertEquals("/tmp/reports/a.xml", fileURL.getLocationAsString());
        assertEquals(new File("/tmp/reports/a.xml"), fileURL.getLocationAsFile());
        assertEquals("/tmp/reports/", fileURL.getLocationParent());
        // Percent escapes are decoded when converting to a File, so %20 becomes a space.
        assertEquals(new File("/tmp/my reports/a.xml"), new Location("file:/tmp/my%20reports/a.xml").getLocationAsFile());

        // null, an unknown scheme and a non-numeric port are each refused.
        assertRefused(null);
        assertRefused("foo:bar");
        assertRefused("http://localhost:port/");
        // A network location has no File form and gives null rather than throwing.
        assertNull(http.getLocationAsFile());
    }
}
