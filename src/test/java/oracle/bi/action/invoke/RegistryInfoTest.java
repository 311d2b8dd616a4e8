/*
 * Builds RegistryInfo objects both from registries in the example action framework configuration
 * and through the full constructor. The reader is initialized once from that file, and each test
 * looks a registry up by path and pairs it with the content type the reader resolves for it. The
 * last test shows how an implementation's registry path decides whether it belongs to the dynamic
 * WSDL registry.
 */
package oracle.bi.action.invoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import oracle.bi.action.config.ActionFrameworkConfigReader;
import oracle.bi.action.config.types.RegistryType;
import oracle.bi.action.util.RegistryPath;
import oracle.bi.action.ws.types.ImplementationType;

import org.junit.BeforeClass;
import org.junit.Test;

public class RegistryInfoTest
{
  private static ActionFrameworkConfigReader s_reader;

  @BeforeClass
  public static void readExampleConfiguration() throws Exception
  {
    // The schema property is set before the reader is initialized; the configuration file is
    // opened relative to the working directory, so the test must run from the project root.
    System.setProperty(ActionFrameworkConfigReader.SCHEMA_FROM_RESOURCE, "xsd/actions/afconfig.xsd");
    File file = new File("example/domain/config/fmwconfig/biconfig/actions/ActionFrameworkConfig.xml");
    try (InputStream in = new FileInputStream(file))
    {
      s_reader = ActionFrameworkConfigReader.initialize(file, in);
    }
  }

  private static RegistryInfo registryInfo(String path) throws Exception
  {
    // Looks the registry up by its slash-separated path, then resolves its content type name
    // through the same reader, which is the pair of arguments the two-argument constructor takes.
    RegistryType registry = s_reader.getRegistry(new RegistryPath(path));
    return new RegistryInfo(registry, s_reader.getContentType(registry.getContentType()));
  }

  @Test
  public void configuredRegistriesBecomeRegistryInfos() throws Exception
  {
    // Orders reports expiry 0 and no custom configuration, and its content type is the same object
    // the reader returns for webservices.
    RegistryInfo orders = registryInfo("/Orders/Sales");
    assertEquals("Orders", orders.getName());
    assertEquals("Order services listed by a WSIL document", orders.getDescription());
    assertEquals("http://localhost:9704/actions/services/orders.wsil", orders.getLocation().getLocationAsString());
    assertEquals("example.provider.WSILProvider", orders.getProviderClassName());
    assertEquals(0, orders.getExpiryPeriod());
    assertSame(s_reader.getContentType("webservices"), orders.getContentType());
    assertNull(orders.getCustomConfig());

    // The EJBs registry carries custom configuration as a DOM element, here an ejb-targets root
    // whose server-name child can be read directly.
    RegistryInfo ejbs = registryInfo("/EJBs");
    assertEquals(3600, ejbs.getExpiryPeriod());
    assertEquals("Java Methods (EJBs)", ejbs.getContentType().getDisplayname());
    assertEquals("ejb-targets", ejbs.getCustomConfig().getTagName());
    assertEquals("orders-server", ejbs.getCustomConfig().getElementsByTagName("server-name").item(0).getTextContent());
  }

  @Test
  public void fullConstructorAndDynamicWSDLRegistries() throws Exception
  {
    // Passing the dynamic WSDL registry name as the location gives a file location, and this
    // constructor leaves the content type null; a null location stays null.
    RegistryInfo info = new RegistryInfo("dyn", "dynamic", RegistryInfo.DYNAMIC_WSDL_REG_NAME, "p.Provider", -1);
    assertEquals("dyn", info.getName());
    assertEquals(-1, info.getExpiryPeriod());
    assertTrue(info.getLocation().isFileLocation());
    assertNull(info.getContentType());
    assertNull(new RegistryInfo("none", "no location", null, "p.Provider", 0).getLocation());

    // Only a path under the dynamic registry name counts as dynamic; an ordinary registry path
    // does not.
    ImplementationType impl = new ImplementationType();
    impl.setRegistryPath("/" + RegistryInfo.DYNAMIC_WSDL_REG_NAME + "/orders");
    assertTrue(RegistryInfo.isDynamicWSDLRegistry(impl));
    impl.setRegistryPath("/Orders/Sales");
    assertFalse(RegistryInfo.isDynamicWSDLRegistry(impl));
  }
}
