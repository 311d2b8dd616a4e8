/*
 * Makes initialization fail in each case and checks the error that results. A bad document, read
 * from a stream against the shipped schema, gives a ConfigException with a localized message that
 * starts with the file's absolute path. A missing domain.home or configuration file gives a
 * RuntimeException instead. These cases assume no reader has been built in the JVM, since
 * getInstance() must still refuse.
 */
package oracle.bi.action.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import oracle.bi.action.invoke.ConfigException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each case here fails, so the reader of this JVM is never built.
 */
public class ConfigErrorsTest {

    @BeforeClass
    public static void useShippedSchema() {
        System.setProperty(ActionFrameworkConfigReader.SCHEMA_FROM_RESOURCE, "xsd/actions/afconfig.xsd");
    }

    @Test
    public void documentTheSchemaRefusesGivesALocalizedReadError() {
        // The registry has no location element, so schema validation rejects it with a
        // cvc-complex-type error that names location.
        final String noLocation = "<obi-action-config><aliases/><registries><registry><id>r</id><name>R</name>"
            + "<content-type>c</content-type><provider-class>p</provider-class><description>d</description>"
            + "</registry></registries></obi-action-config>";
        // The file need not exist: the stream supplies the content, and the file only labels the
        // message and getConfigFile().
        final File file = new File("bad/ActionFrameworkConfig.xml");
        try {
            ActionFrameworkConfigReader.initialize(file,
                new ByteArrayInputStream(noLocation.getBytes(StandardCharsets.UTF_8)));
            fail("document without location accepted");
        } catch (final ConfigException exc) {
            final String message = exc.getLocalizedMessage();
            assertTrue(message, message.startsWith(
                "Error reading the Action Framework configuration file " + file.getAbsolutePath() + ": cvc-complex-type"));
            assertTrue(message, message.contains("location"));
            assertEquals(file.getAbsolutePath(), exc.getConfigFile());
        }
        // A failed read leaves the reader unset.
        assertFalse(ActionFrameworkConfigReader.isInitialised());
    }

    @Test
    public void missingDomainHomeOrFileEndsInRuntimeException() {
        // Without domain.home initialize() throws a RuntimeException, so reaching the
        // ConfigException branch fails the test.
        System.clearProperty("domain.home");
        try {
            ActionFrameworkConfigReader.initialize();
            fail("initialized without domain.home");
        } catch (final RuntimeException exc) {
            assertTrue(exc.getMessage(), exc.getMessage().endsWith("domain.home has not been specified."));
        } catch (final ConfigException exc) {
            fail(exc.getLocalizedMessage());
        }
        // "src" exists but holds no configuration file; finally clears the property so no later
        // test sees it.
        System.setProperty("domain.home", "src");
        try {
            ActionFrameworkConfigReader.initialize();
            fail("initialized without a configuration file");
        } catch (final RuntimeException exc) {
            assertTrue(exc.getMessage(), exc.getMessage().startsWith("Configuration file not found in path "));
        } catch (final ConfigException exc) {
            fail(exc.getLocalizedMessage());
        } finally {
            System.clearProperty("domain.home");
        }
    }

    @Test
    public void getInstanceBeforeInitializeIsRefused() {
        try {
            // getInstance() throws ConfigException whenever no initialize() has succeeded.
            ActionFrameworkConfigReader.getInstance();
            fail("instance without initialize");
        } catch (final ConfigException exc) {
            assertEquals("The Action Framework configuration could not be initialized: "
                + "No instance of config reader found, config init failed", exc.getLocalizedMessage());
        }
    }
}
