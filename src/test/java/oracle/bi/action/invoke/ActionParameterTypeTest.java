/*
 * Tests how ActionParameterType.getParamType maps type names and Java classes to its constants.
 * Names match regardless of case, in schema form with an xsd: prefix, as Java class names, or as
 * the constants' own names. A name it cannot place throws InvalidParameterTypeException carrying
 * that name, and class lookup accepts only exact classes.
 */
package oracle.bi.action.invoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.GregorianCalendar;

import javax.activation.DataHandler;
import javax.xml.datatype.Duration;

import org.junit.Test;

public class ActionParameterTypeTest
{
  /**
   * Asserts that the name is refused and that the exception keeps the name exactly as given and
   * builds its message from it.
   */
  private static void unknown(String typeName)
  {
    try
    {
      ActionParameterType.getParamType(typeName);
      fail(typeName + " known");
    }
    catch (InvalidParameterTypeException expected)
    {
      assertEquals(typeName, expected.getTypeName());
      assertEquals("Invalid parameter type " + typeName, expected.getMessage());
    }
  }

  @Test
  public void typeNamesResolveInAnyCaseAndForm() throws Exception
  {
    assertEquals(ActionParameterType.STRING, ActionParameterType.getParamType("String"));
    // A lower-case Java class name still resolves to DATETIME, and an upper-case one to INT, so
    // case never matters.
    assertEquals(ActionParameterType.DATETIME, ActionParameterType.getParamType("xsd:dateTime"));
    assertEquals(ActionParameterType.DATETIME, ActionParameterType.getParamType("java.util.calendar"));
    assertEquals(ActionParameterType.INT, ActionParameterType.getParamType("JAVA.LANG.INTEGER"));
    assertEquals(ActionParameterType.INTEGER, ActionParameterType.getParamType("xsd:integer"));
    // base64Binary maps to DOCUMENT and object to ANYTYPE, so schema names and Java names for the
    // same kind meet in one constant.
    assertEquals(ActionParameterType.DOCUMENT, ActionParameterType.getParamType("xsd:base64Binary"));
    assertEquals(ActionParameterType.ANYTYPE, ActionParameterType.getParamType("object"));
    assertEquals(ActionParameterType.YEAR, ActionParameterType.getParamType("gyear"));
    // another prefix falls back to the constant names
    assertEquals(ActionParameterType.YEARMONTH, ActionParameterType.getParamType("tns:yearmonth"));
    // With a prefix other than xsd:, only constant names are tried, so the schema spelling gYear
    // fails; more than one colon or an empty prefix is refused as well.
    unknown("tns:gYear");
    unknown("blob");
    unknown("a:b:c");
    unknown(":int");
  }

  @Test
  public void javaClassesResolveExactly() throws Exception
  {
    // Primitive and wrapper classes both resolve, and the SQL time, date and timestamp classes map
    // to TIME, DATE and DATETIME.
    assertEquals(ActionParameterType.INT, ActionParameterType.getParamType(int.class));
    assertEquals(ActionParameterType.BOOLEAN, ActionParameterType.getParamType(Boolean.class));
    assertEquals(ActionParameterType.DECIMAL, ActionParameterType.getParamType(BigDecimal.class));
    assertEquals(ActionParameterType.TIME, ActionParameterType.getParamType(Time.class));
    assertEquals(ActionParameterType.DATE, ActionParameterType.getParamType(java.sql.Date.class));
    assertEquals(ActionParameterType.DATETIME, ActionParameterType.getParamType(Timestamp.class));
    assertEquals(ActionParameterType.DURATION, ActionParameterType.getParamType(Duration.class));
    assertEquals(ActionParameterType.DOCUMENT, ActionParameterType.getParamType(DataHandler.class));
    assertEquals(ActionParameterType.ANYTYPE, ActionParameterType.getParamType(Object.class));
    try
    {
      // GregorianCalendar is refused even though the name java.util.calendar resolves, because
      // classes are compared exactly, not by subtype; the exception carries the class name.
      ActionParameterType.getParamType(GregorianCalendar.class);
      fail("subclass of Calendar known");
    }
    catch (InvalidParameterTypeException expected)
    {
      assertEquals(GregorianCalendar.class.getName(), expected.getTypeName());
    }
  }
}
