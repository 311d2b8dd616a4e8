/*
 * Checks that BIActionServiceBase.init loads the example configuration and logs that the service
 * is starting. It also checks that the scriptlet settings come back as the class defaults and that
 * localized messages are read from the bundle.
 */
package oracle.bi.action.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import oracle.bi.action.config.ActionFrameworkConfigReader;
import oracle.bi.action.logging.ActionFrameworkLogger;

import org.junit.Test;

public class BIActionServiceBaseTest
{
  @Test
  public void initLoadsTheConfigurationOncePerProcess() throws Exception
  {
    final List<String> logged = new ArrayList<String>();
    // The handler is attached before init so the start message is captured.
    ActionFrameworkLogger.getInstance().getLogger().addHandler(new Handler() {
      public void publish(LogRecord record) { logged.add(record.getLevel() + " " + record.getMessage()); }
      public void flush() { }
      public void close() { }
    });
    // Both properties must be set before the first init reads the configuration.
    System.setProperty("domain.home", "example/domain");
    System.setProperty(ActionFrameworkConfigReader.SCHEMA_FROM_RESOURCE, "xsd/actions/afconfig.xsd");

    new BIActionServiceBase().init();
    assertTrue(ActionFrameworkConfigReader.isInitialised());
    assertEquals("Orders", ActionFrameworkConfigReader.getInstance().getRegistries().get(0).getName());
    // With this configuration both getters return the class's default values.
    assertEquals(BIActionServiceBase.DEFAULT_BI_SCRIPTLET_CACHE_LOCATION, BIActionServiceBase.getScriptletCacheLocation());
    assertEquals(BIActionServiceBase.DEFAULT_BI_SCRIPTLET_CLASSES, BIActionServiceBase.getScriptletClassPath());
    assertTrue(logged.toString(), logged.contains(Level.INFO + " Starting " + BIActionServiceBase.class.getName()));

    // a second service does not read the configuration again, so an unset domain.home is not seen
    System.clearProperty("domain.home");
    BIActionServiceBase second = new BIActionServiceBase();
    second.init();
    // destroy is called after init to end the second service.
    second.destroy();
  }

  @Test
  public void localisedMessagesComeFromTheBundle()
  {
    // The parameters fill the placeholders in order: the key first, then the map name.
    assertEquals("The credential with key proxy could not be read from the credential map oracle.bi.actions.",
        BIActionServiceBase.getLocalisedMessage(Locale.ENGLISH, "credentialsLookupError", "proxy", "oracle.bi.actions"));
    // An unknown key comes back wrapped in ** markers instead of throwing.
    assertEquals("** noSuchKey**", BIActionServiceBase.getLocalisedMessage(Locale.ENGLISH, "noSuchKey"));
  }
}
