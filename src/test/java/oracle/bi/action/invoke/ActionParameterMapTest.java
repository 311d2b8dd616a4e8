/*
 * Checks that ActionParameterMap lists its parameters by each one's position number rather than by
 * the order they were added. Four parameters are added out of order, and the listings, type and
 * value arrays and lookups all follow positions 1 to 4. The test then removes and re-adds
 * parameters to show that the unset listing and unset map follow values set after adding and a set
 * parameter replacing an unset one of the same name.
 */
package oracle.bi.action.invoke;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.bi.action.ws.types.DateAssign;
import oracle.bi.action.ws.types.IntegerAssign;
import oracle.bi.action.ws.types.StringAssign;

import org.junit.Test;

public class ActionParameterMapTest
{
  /**
   * Collects the parameter names in list order, so each ordering assertion compares plain strings.
   */
  private static List<String> names(List<ActionParameter> params)
  {
    String[] names = new String[params.size()];
    for (int i = 0; i < names.length; i++)
    {
      names[i] = params.get(i).getName();
    }
    return Arrays.asList(names);
  }

  @Test
  public void parametersComeInDefinitionOrderWithTheirClassesAndValues() throws Exception
  {
    XMLGregorianCalendar day = DatatypeFactory.newInstance().newXMLGregorianCalendar("2024-03-05");
    // The third constructor argument is the position used for ordering: adding note (4), since
    // (3), street (2) and id (1) gives id, addr_street, addr_since, note.
    ActionParameter since = new ActionParameter("addr_since", ActionParameterType.DATE, 3);
    DateAssign sinceAssign = new DateAssign();
    sinceAssign.setName("addr_since");
    sinceAssign.getValue().add(day);
    since.setValue(sinceAssign, Locale.ENGLISH);
    ActionParameter id = new ActionParameter("id", ActionParameterType.INTEGER, 1);
    IntegerAssign idAssign = new IntegerAssign();
    idAssign.setName("id");
    idAssign.getValue().add(BigInteger.ONE);
    id.setValue(idAssign, Locale.ENGLISH);
    ActionParameter street = new ActionParameter("addr_street", ActionParameterType.STRING, 2);
    ActionParameter note = new ActionParameter("note", ActionParameterType.STRING, 4);

    ActionParameterMap map = new ActionParameterMap();
    map.add(note);
    map.add(since);
    map.add(street);
    map.add(id);

    assertEquals(Arrays.asList("id", "addr_street", "addr_since", "note"), names(map.getParameters()));
    // Only street and note never received a value, so only they are listed as unset, still in
    // position order.
    assertEquals(Arrays.asList("addr_street", "note"), names(map.getUnsetParameters()));
    // Prefix filtering keeps position order: addr_street (2) comes before addr_since (3).
    assertEquals(Arrays.asList("addr_street", "addr_since"), names(map.getParametersStartingWith("addr_")));
    // The date parameter reports Date as its class, and getParameterValues returns its raw XML
    // calendar, while getJavaParameterValues turns it into the matching Date; unset parameters
    // give null.
    assertArrayEquals(new Class[] { BigInteger.class, String.class, Date.class, String.class }, map.getParameterTypes());
    assertArrayEquals(new Object[] { BigInteger.ONE, null, day, null }, map.getParameterValues());
    Object[] javaValues = map.getJavaParameterValues();
    assertEquals(day.toGregorianCalendar().getTime(), javaValues[2]);
    assertSame(street, map.getParam("addr_street"));
    // Lookup by name is case-sensitive, so the upper-case name finds nothing.
    assertNull(map.getParam("ADDR_STREET"));

    // After removal, note is gone from both the full list and the unset list.
    map.remove(note);
    assertEquals(Arrays.asList("id", "addr_street", "addr_since"), names(map.getParameters()));
    assertEquals(Arrays.asList("addr_street"), names(map.getUnsetParameters()));
    assertTrue(map.getUnsetParameterMap().containsKey("addr_street"));

    // a value set after the parameter was added, or a set parameter replacing an unset one
    map.add(note);
    StringAssign text = new StringAssign();
    text.setName("note");
    text.getValue().add("n");
    note.setValue(text, Locale.ENGLISH);
    ActionParameter streetSet = new ActionParameter("addr_street", ActionParameterType.STRING, 2);
    text.setName("addr_street");
    streetSet.setValue(text, Locale.ENGLISH);
    map.add(streetSet);
    // A value set on note after it was re-added counts, and streetSet, which has a value, replaces
    // the unset street of the same name, so nothing is left unset.
    assertEquals(Arrays.asList(), names(map.getUnsetParameters()));
  }
}
