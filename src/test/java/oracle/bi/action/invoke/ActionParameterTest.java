/*
 * Tests ActionParameter.setValue, which takes a typed assignment, checks its name against the
 * parameter's and converts its value into the parameter's type. Depending on the pair, the value
 * is taken unchanged, widened, parsed from text, formatted to text, or narrowed when the
 * assignment's flags allow it. Each test builds an assignment with the reflective assign helper
 * and passes it to set, which returns the stored value, or to refused, which expects a
 * ParameterMismatchException and checks that nothing was stored. The default time zone is fixed
 * before any test runs, so calendar conversion and date-time text use a known offset.
 */
package oracle.bi.action.invoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.activation.DataHandler;
import javax.xml.bind.JAXBElement;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

import oracle.bi.action.ws.types.AnyTypeAssign;
import oracle.bi.action.ws.types.AssignType;
import oracle.bi.action.ws.types.BooleanAssign;
import oracle.bi.action.ws.types.ByteAssign;
import oracle.bi.action.ws.types.DateAssign;
import oracle.bi.action.ws.types.DateTimeAssign;
import oracle.bi.action.ws.types.DecimalAssign;
import oracle.bi.action.ws.types.DocumentAssign;
import oracle.bi.action.ws.types.DoubleAssign;
import oracle.bi.action.ws.types.DurationAssign;
import oracle.bi.action.ws.types.FloatAssign;
import oracle.bi.action.ws.types.GMonthDayAssign;
import oracle.bi.action.ws.types.IntAssign;
import oracle.bi.action.ws.types.IntegerAssign;
import oracle.bi.action.ws.types.LongAssign;
import oracle.bi.action.ws.types.NormalizedStringAssign;
import oracle.bi.action.ws.types.ShortAssign;
import oracle.bi.action.ws.types.StringAssign;
import oracle.bi.action.ws.types.TimeAssign;
import oracle.bi.action.ws.types.TokenAssign;

import org.junit.BeforeClass;
import org.junit.Test;

public class ActionParameterTest
{
  /**
   * Shared factory for the calendars and durations used in the tests; it is created once, after
   * the zone is set.
   */
  private static DatatypeFactory s_factory;

  @BeforeClass
  public static void zoneWithHalfHourOffset() throws Exception
  {
    // Sets the process-wide default zone to one with a +05:30 offset, so a conversion that dropped
    // or misplaced the half hour would show in the expected text.
    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    s_factory = DatatypeFactory.newInstance();
  }

  /**
   * Names the assignment p and appends one value to its list by looking up getValue on the
   * assignment's own class, so one helper serves every assignment kind whatever its element type;
   * a reflection failure becomes an AssertionError and fails the test at once.
   */
  @SuppressWarnings("unchecked")
  private static <A extends AssignType> A assign(A assign, Object value)
  {
    assign.setName("p");
    try
    {
      ((List<Object>) assign.getClass().getMethod("getValue").invoke(assign)).add(value);
    }
    catch (ReflectiveOperationException exc)
    {
      throw new AssertionError(exc);
    }
    return assign;
  }

  /**
   * Turns on narrowing conversion and sets rounding as given; both flags belong to the assignment,
   * not the parameter.
   */
  private static <A extends AssignType> A narrowing(A assign, boolean rounding)
  {
    assign.setNarrowingConversionPermitted(true);
    assign.setRoundingPermitted(rounding);
    return assign;
  }

  /**
   * Wraps a calendar in a JAXBElement, the form in which the time and date-time assignments here
   * carry their values.
   */
  private static JAXBElement<XMLGregorianCalendar> element(XMLGregorianCalendar calendar)
  {
    return new JAXBElement<XMLGregorianCalendar>(new QName("value"), XMLGregorianCalendar.class, calendar);
  }

  /**
   * Uses a fresh parameter named p at position 1 and US conventions, so each call checks one
   * conversion with no earlier value involved.
   */
  private static Object set(ActionParameterType type, AssignType assign) throws ParameterMismatchException
  {
    ActionParameter param = new ActionParameter("p", type, 1);
    param.setValue(assign, Locale.US);
    return param.getValue();
  }

  /**
   * Returns the exception so callers can check its message, and asserts the parameter still holds
   * no value; if setValue succeeds, the test fails and names the accepted value, and because fail
   * throws, the final return is never reached.
   */
  private static ParameterMismatchException refused(ActionParameterType type, AssignType assign)
  {
    ActionParameter param = new ActionParameter("p", type, 1);
    try
    {
      param.setValue(assign, Locale.ENGLISH);
    }
    catch (ParameterMismatchException expected)
    {
      assertNull(param.getValue());
      return expected;
    }
    fail(type + " accepted " + param.getValue());
    return null;
  }

  @Test
  public void intAssignWidensToLongAndOutOfRangeByteIsRefused() throws Exception
  {
    // An int widens to long with no flags set, while 300 is above byte's maximum of 127 and is
    // refused with a message naming both the value and the type.
    assertEquals(Long.valueOf(42), set(ActionParameterType.LONG, assign(new IntAssign(), 42)));
    ParameterMismatchException exc = refused(ActionParameterType.BYTE, assign(new IntAssign(), 300));
    assertEquals("The value 300 is out of range for the parameter p of type byte.", exc.getLocalizedMessage());
  }

  @Test
  public void eachTypeTakesItsOwnAssignmentKind() throws Exception
  {
    XMLGregorianCalendar date = s_factory.newXMLGregorianCalendar("2024-03-05");
    XMLGregorianCalendar time = s_factory.newXMLGregorianCalendar("10:15:00");
    XMLGregorianCalendar monthDay = s_factory.newXMLGregorianCalendar("--03-05");
    DataHandler document = new DataHandler("text", "text/plain");

    // Each type accepts its own assignment kind unchanged; the mixed pairs here (short to int,
    // long to integer, double to float, float to double) are accepted without any narrowing flag.
    assertEquals("s", set(ActionParameterType.STRING, assign(new StringAssign(), "s")));
    assertEquals("t", set(ActionParameterType.TOKEN, assign(new TokenAssign(), "t")));
    assertEquals("n", set(ActionParameterType.NORMALIZEDSTRING, assign(new NormalizedStringAssign(), "n")));
    assertEquals(Boolean.TRUE, set(ActionParameterType.BOOLEAN, assign(new BooleanAssign(), true)));
    assertEquals(Byte.valueOf((byte) -128), set(ActionParameterType.BYTE, assign(new ByteAssign(), (byte) -128)));
    assertEquals(Short.valueOf((short) 7), set(ActionParameterType.SHORT, assign(new ShortAssign(), (short) 7)));
    assertEquals(Integer.valueOf(7), set(ActionParameterType.INT, assign(new ShortAssign(), (short) 7)));
    assertEquals(BigInteger.TEN, set(ActionParameterType.INTEGER, assign(new LongAssign(), 10L)));
    assertEquals(new BigDecimal("1.50"), set(ActionParameterType.DECIMAL, assign(new DecimalAssign(), new BigDecimal("1.50"))));
    // Double to float needs no narrowing flag, and only the range is checked, as the 1e39 case
    // below shows.
    assertEquals(Float.valueOf(2.5f), set(ActionParameterType.FLOAT, assign(new DoubleAssign(), 2.5)));
    assertEquals(Double.valueOf(2.5), set(ActionParameterType.DOUBLE, assign(new FloatAssign(), 2.5f)));
    assertEquals(date, set(ActionParameterType.DATE, assign(new DateAssign(), date)));
    // Time values arrive wrapped in a JAXBElement, and the stored value equals the unwrapped
    // calendar.
    assertEquals(time, set(ActionParameterType.TIME, assign(new TimeAssign(), element(time))));
    assertEquals(s_factory.newDuration("P1DT2H"), set(ActionParameterType.DURATION, assign(new DurationAssign(), s_factory.newDuration("P1DT2H"))));
    // The month-day result is checked through its month and day fields rather than by equality
    // with the input.
    XMLGregorianCalendar gMonthDay = (XMLGregorianCalendar) set(ActionParameterType.MONTHDAY, assign(new GMonthDayAssign(), monthDay));
    assertEquals(3, gMonthDay.getMonth());
    assertEquals(5, gMonthDay.getDay());
    // Document and any-type values are stored as the same DataHandler object that was assigned.
    assertSame(document, set(ActionParameterType.DOCUMENT, assign(new DocumentAssign(), document)));
    assertSame(document, set(ActionParameterType.ANYTYPE, assign(new AnyTypeAssign(), document)));
  }

  @Test
  public void stringsAreParsedAndOtherKindsCoercedToText() throws Exception
  {
    // Text is parsed into the target type: -42 keeps its sign, and 1.5E3 is stored as the decimal
    // 1.5E+3.
    assertEquals(Integer.valueOf(-42), set(ActionParameterType.INT, assign(new StringAssign(), "-42")));
    // Boolean parsing ignores case, and text other than true, such as yes, gives false instead of
    // an error.
    assertEquals(Boolean.TRUE, set(ActionParameterType.BOOLEAN, assign(new StringAssign(), "TRUE")));
    assertEquals(Boolean.FALSE, set(ActionParameterType.BOOLEAN, assign(new StringAssign(), "yes")));
    assertEquals(new BigDecimal("1.5E+3"), set(ActionParameterType.DECIMAL, assign(new StringAssign(), "1.5E3")));
    // 4.2 is not valid int text, so it is refused rather than truncated to 4.
    assertEquals("The value of the parameter p cannot be resolved to type int.",
        refused(ActionParameterType.INT, assign(new StringAssign(), "4.2")).getLocalizedMessage());

    // A token parameter turns other kinds into text, formatting numbers with the locale passed to
    // setValue: German separators make 1234.5 into 1.234,5.
    ActionParameter text = new ActionParameter("p", ActionParameterType.TOKEN, 1);
    text.setValue(assign(new DoubleAssign(), 1234.5), Locale.GERMANY);
    assertEquals("1.234,5", text.getValue());
    // A boolean becomes its literal text whatever the locale.
    text.setValue(assign(new BooleanAssign(), false), Locale.GERMANY);
    assertEquals("false", text.getValue());
    // A decimal keeps its exponent form, 1E+3, and gets no locale grouping.
    text.setValue(assign(new DecimalAssign(), new BigDecimal("1E+3")), Locale.GERMANY);
    assertEquals("1E+3", text.getValue());
    // A date-time is shifted into the default zone: 04:45 UTC plus the +05:30 offset set above
    // gives 10:15+05:30.
    text.setValue(assign(new DateTimeAssign(), element(s_factory.newXMLGregorianCalendar("2024-03-05T04:45:00Z"))), Locale.GERMANY);
    assertEquals("2024-03-05T10:15:00+05:30", text.getValue());
  }

  @Test
  public void rangeIsCheckedAtEachBoundaryKind() throws Exception
  {
    // Range limits are inclusive: 127 fits a byte and 128 does not; -32768 fits a short and -32769
    // does not.
    assertEquals(Byte.valueOf((byte) 127), set(ActionParameterType.BYTE, assign(new ShortAssign(), (short) 127)));
    refused(ActionParameterType.BYTE, assign(new ShortAssign(), (short) 128));
    assertEquals(Short.valueOf(Short.MIN_VALUE), set(ActionParameterType.SHORT, assign(new LongAssign(), -32768L)));
    refused(ActionParameterType.SHORT, assign(new LongAssign(), -32769L));
    // One past int's maximum is refused, and the message prints the value exactly as given.
    assertEquals("The value 2147483648 is out of range for the parameter p of type int.",
        refused(ActionParameterType.INT, assign(new LongAssign(), 2147483648L)).getLocalizedMessage());
    // Big integers are checked against the target's range in the same way as primitive kinds.
    assertEquals("The value 300 is out of range for the parameter p of type byte.",
        refused(ActionParameterType.BYTE, assign(new IntegerAssign(), BigInteger.valueOf(300))).getLocalizedMessage());
    refused(ActionParameterType.SHORT, assign(new IntegerAssign(), BigInteger.valueOf(40000)));
    refused(ActionParameterType.INT, assign(new IntegerAssign(), BigInteger.valueOf(2147483648L)));
    // Long's minimum, arriving as a big integer, is accepted exactly.
    assertEquals(Long.valueOf(Long.MIN_VALUE), set(ActionParameterType.LONG, assign(new IntegerAssign(), BigInteger.valueOf(Long.MIN_VALUE))));
    // decimals convert exactly: a fraction or a value past the range fails
    assertEquals(Byte.valueOf((byte) 5), set(ActionParameterType.BYTE, assign(new DecimalAssign(), new BigDecimal("5.00"))));
    refused(ActionParameterType.BYTE, assign(new DecimalAssign(), new BigDecimal("5.5")));
    refused(ActionParameterType.LONG, assign(new DecimalAssign(), new BigDecimal("9223372036854775808")));
    // floating point targets refuse what they cannot hold
    assertEquals("The value 1.0E39 is out of range for the parameter p of type float.",
        refused(ActionParameterType.FLOAT, assign(new DoubleAssign(), 1e39)).getLocalizedMessage());
    // NaN is refused for a float target in the same way as an out-of-range value.
    refused(ActionParameterType.FLOAT, assign(new DoubleAssign(), Double.NaN));
    // 1E+309 is beyond double's largest value of about 1.8E+308, so it is refused.
    refused(ActionParameterType.DOUBLE, assign(new DecimalAssign(), new BigDecimal("1E+309")));
    // The narrowing and rounding flags do not lift the range check: 40000.0 is still above short's
    // maximum of 32767.
    refused(ActionParameterType.SHORT, narrowing(assign(new DoubleAssign(), 40000.0), true));
  }

  @Test
  public void narrowingAndRoundingFollowTheAssignmentFlags() throws Exception
  {
    // Double to int without flags is refused even for the whole value 12.0, and the specific
    // reason is carried in the cause's message.
    ParameterMismatchException notPermitted = refused(ActionParameterType.INT, assign(new DoubleAssign(), 12.0));
    assertEquals("Narrowing conversion from double to int is not permitted for the parameter p (value 12.0).",
        notPermitted.getCause().getMessage());
    // With narrowing on and rounding off, 12.0 converts because nothing is lost, while 12.5 is
    // refused because of its fraction.
    assertEquals(Integer.valueOf(12), set(ActionParameterType.INT, narrowing(assign(new DoubleAssign(), 12.0), false)));
    refused(ActionParameterType.INT, narrowing(assign(new DoubleAssign(), 12.5), false));
    // With rounding on, the fraction is dropped toward zero: 12.9 gives 12 and -12.9 gives -12,
    // not -13.
    assertEquals(Integer.valueOf(12), set(ActionParameterType.INT, narrowing(assign(new DoubleAssign(), 12.9), true)));
    assertEquals(Long.valueOf(-12), set(ActionParameterType.LONG, narrowing(assign(new FloatAssign(), -12.9f), true)));
    // A float holding a whole number narrows to byte without rounding.
    assertEquals(Byte.valueOf((byte) 3), set(ActionParameterType.BYTE, narrowing(assign(new FloatAssign(), 3.0f), false)));

    // integer has no range, so only the rounding flag counts
    DoubleAssign seven = assign(new DoubleAssign(), 7.5);
    // The same assignment object is reused, so turning on rounding between the two calls is the
    // only change, and 7.5 then becomes 7.
    refused(ActionParameterType.INTEGER, seven);
    seven.setRoundingPermitted(true);
    assertEquals(BigInteger.valueOf(7), set(ActionParameterType.INTEGER, seven));
  }

  @Test
  public void mismatchesAreRefusedAndKeepThePreviousValue() throws Exception
  {
    // The parameter is named upper-case P while assign names its values p, and the first
    // assignment is accepted, so name matching ignores case.
    ActionParameter count = new ActionParameter("P", ActionParameterType.INT, 1);
    count.setValue(assign(new IntAssign(), 6), Locale.ENGLISH);
    try
    {
      // A boolean cannot become an int: the outer message stays general, and the cause names the
      // assignment's class.
      count.setValue(assign(new BooleanAssign(), true), Locale.ENGLISH);
      fail("boolean assigned to int");
    }
    catch (ParameterMismatchException exc)
    {
      assertEquals("The value of the parameter p cannot be resolved to type int.", exc.getLocalizedMessage());
      assertEquals("The parameter p of type int cannot be assigned a value of kind " + BooleanAssign.class.getName() + ".",
          exc.getCause().getMessage());
    }
    // An assignment under a different name is refused even though 7 is a valid int, and the
    // exception reports the parameter's own name.
    IntAssign otherName = assign(new IntAssign(), 7);
    otherName.setName("count");
    try
    {
      count.setValue(otherName, Locale.ENGLISH);
      fail("assignment to another name accepted");
    }
    catch (ParameterMismatchException exc)
    {
      assertEquals("The assignment does not match the parameter P.", exc.getLocalizedMessage());
      assertEquals("P", exc.getParamName());
    }
    // Neither refusal changed the value 6 stored first.
    assertEquals(Integer.valueOf(6), count.getValue());
    // Text is not parsed into a date the way it is for the numeric and boolean types.
    refused(ActionParameterType.DATE, assign(new StringAssign(), "2024-03-05"));

    // An assignment with an empty value list is accepted without error, but it leaves the
    // parameter unset and clears the earlier 6.
    IntAssign noValues = new IntAssign();
    noValues.setName("p");
    count.setValue(noValues, Locale.ENGLISH);
    assertFalse(count.isValueSet());
  }

  @Test
  public void javaValuesAndStringsFollowTheType() throws Exception
  {
    // DATE gives a java.util.Date as its Java value, while its string form stays the XML date
    // text.
    ActionParameter date = new ActionParameter("p", ActionParameterType.DATE, 1);
    date.setValue(assign(new DateAssign(), s_factory.newXMLGregorianCalendar("2024-03-05")), Locale.ENGLISH);
    assertTrue(date.getJavaValue() instanceof Date);
    assertEquals("2024-03-05", date.getValueAsString(Locale.ENGLISH));

    ActionParameter dateTime = new ActionParameter("p", ActionParameterType.DATETIME, 2);
    dateTime.setValue(assign(new DateTimeAssign(), element(s_factory.newXMLGregorianCalendar("2024-03-05T10:15:00+05:30"))), Locale.ENGLISH);
    // DATETIME gives a GregorianCalendar, its text keeps the +05:30 offset, and its format string
    // is the shared WS_DATETIME_FMT constant.
    assertTrue(dateTime.getJavaValue() instanceof GregorianCalendar);
    assertEquals("2024-03-05T10:15:00+05:30", dateTime.getValueAsString(Locale.ENGLISH));
    assertEquals(ActionParameter.WS_DATETIME_FMT, dateTime.getFormatString());

    ActionParameter time = new ActionParameter("p", ActionParameterType.TIME, 3);
    time.setValue(assign(new TimeAssign(), element(s_factory.newXMLGregorianCalendar("10:15:00"))), Locale.ENGLISH);
    assertEquals("10:15:00", time.getValueAsString(Locale.ENGLISH));

    ActionParameter number = new ActionParameter("p", ActionParameterType.DOUBLE, 4);
    number.setValue(assign(new DoubleAssign(), 1234.5678), Locale.ENGLISH);
    // Doubles are formatted with the locale passed here, not the one used at setValue: German
    // separators give 1.234,5678, with all four fraction digits kept.
    assertEquals("1.234,5678", number.getValueAsString(Locale.GERMANY));
    ActionParameter single = new ActionParameter("p", ActionParameterType.FLOAT, 4);
    single.setValue(assign(new FloatAssign(), 0.1234f), Locale.ENGLISH);
    // The float prints as 0.1234, without the extra digits its value would show if widened to
    // double.
    assertEquals("0.1234", single.getValueAsString(Locale.US));
    ActionParameter integer = new ActionParameter("p", ActionParameterType.INTEGER, 5);
    integer.setValue(assign(new IntegerAssign(), new BigInteger("1234567")), Locale.ENGLISH);
    // Big integers print without grouping, even with the US locale.
    assertEquals("1234567", integer.getValueAsString(Locale.US));
    ActionParameter decimal = new ActionParameter("p", ActionParameterType.DECIMAL, 6);
    decimal.setValue(assign(new DecimalAssign(), new BigDecimal("1234.50")), Locale.ENGLISH);
    // Decimals keep their scale, so the trailing zero of 1234.50 stays.
    assertEquals("1234.50", decimal.getValueAsString(Locale.US));

    try
    {
      // Formatting a parameter that never got a value throws IllegalArgumentException with the
      // parameter's name.
      new ActionParameter("unset", ActionParameterType.STRING, 7).getValueAsString(Locale.ENGLISH);
      fail("unset parameter formatted");
    }
    catch (IllegalArgumentException expected)
    {
      assertEquals("Value not yet set for parameter unset", expected.getMessage());
    }
  }
}
