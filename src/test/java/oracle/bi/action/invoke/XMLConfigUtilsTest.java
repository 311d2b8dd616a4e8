/*
 * Tests XMLConfigUtils against a small parsed document. The single-element and single-value
 * lookups throw ConfigException for a missing, repeated or null-parent element, while the optional
 * variants return null for a missing one. findEndPointNodes follows a dotted path of names down to
 * elements or attributes, optionally rewriting text in each name first.
 */
package oracle.bi.action.invoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XMLConfigUtilsTest
{
  /**
   * One empty element, two server elements, and app-ref children with ctx attributes x and y under
   * server a and z under server b.
   */
  private static final String DOC = "<root><name>orders</name><empty/>"
      + "<server name=\"a\"><app-ref ctx=\"x\"/><app-ref ctx=\"y\"/></server>"
      + "<server name=\"b\"><app-ref ctx=\"z\"/></server></root>";

  private static Element root() throws Exception
  {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new ByteArrayInputStream(DOC.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
  }

  private static void refused(String elementName, Element parent, String message)
  {
    try
    {
      XMLConfigUtils.extractSingleValue(elementName, parent);
      fail(elementName + " extracted");
    }
    catch (ConfigException expected)
    {
      assertEquals(message, expected.getLocalizedMessage());
    }
  }

  @Test
  public void singleElementsAndValues() throws Exception
  {
    Element root = root();
    assertEquals("orders", XMLConfigUtils.extractSingleValue("name", root));
    // An empty element yields an empty string, while a missing one gives null only through the
    // optional variant.
    assertEquals("", XMLConfigUtils.extractSingleValue("empty", root));
    assertEquals("empty", XMLConfigUtils.extractSingleElement("empty", root).getNodeName());
    assertNull(XMLConfigUtils.extractSingleOptionalElement("missing", root));
    assertNull(XMLConfigUtils.extractSingleOptionalValue("missing", root));
    // getNodeValue accepts null and returns null.
    assertNull(XMLConfigUtils.getNodeValue(null));

    refused("missing", root, "The configuration element missing is missing.");
    // Two server elements make the single-value lookup fail, and the message includes the parent's
    // name.
    refused("server", root, "The configuration holds more than one server element in root.");
    // A null parent is reported as a missing configuration element, not as a NullPointerException.
    refused("name", null, "The configuration element parent of name is missing.");
  }

  @Test
  public void endPointsFollowADottedPathToAnAttribute() throws Exception
  {
    List<String> values = new ArrayList<String>();
    // The last two arguments replace underscores with hyphens in each path part, so app_ref finds
    // the app-ref elements, and the ctx values come back in document order across both servers.
    for (Node node : XMLConfigUtils.findEndPointNodes(root(), "server.app_ref.ctx".split("\\."), 0, "_", "-"))
    {
      values.add(node.getNodeValue());
    }
    assertEquals(List.of("x", "y", "z"), values);
    // Without the replacement, app_ref matches nothing.
    assertEquals(0, XMLConfigUtils.findEndPointNodes(root(), "server.app_ref.ctx".split("\\."), 0, null, null).size());
    // The last path part may name an attribute, so name gives the two server names, or an element,
    // so app-ref gives all three children.
    assertEquals(2, XMLConfigUtils.findEndPointNodes(root(), "server.name".split("\\."), 0, null, null).size());
    assertEquals(3, XMLConfigUtils.findEndPointNodes(root(), "server.app-ref".split("\\."), 0, null, null).size());
    // The replacement works on any text, here turning srv into server.
    assertEquals(3, XMLConfigUtils.findEndPointNodes(root(), "srv.app-ref.ctx".split("\\."), 0, "srv", "server").size());
  }
}
