package oracle.bi.action.invoke;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;

import javax.activation.DataHandler;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.bi.action.logging.ActionFrameworkLogger;
import oracle.bi.action.resources.Messages;
import oracle.bi.action.resources.MessagesFactory;
import oracle.bi.action.util.XSDDateFormatter;
import oracle.bi.action.util.XSDDateFormatter.XSDDateFormat;
import oracle.bi.action.ws.types.AnyAssign;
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
import oracle.bi.action.ws.types.GDayAssign;
import oracle.bi.action.ws.types.GMonthAssign;
import oracle.bi.action.ws.types.GMonthDayAssign;
import oracle.bi.action.ws.types.GYearAssign;
import oracle.bi.action.ws.types.GYearMonthAssign;
import oracle.bi.action.ws.types.IntAssign;
import oracle.bi.action.ws.types.IntegerAssign;
import oracle.bi.action.ws.types.LongAssign;
import oracle.bi.action.ws.types.NormalizedStringAssign;
import oracle.bi.action.ws.types.ShortAssign;
import oracle.bi.action.ws.types.StringAssign;
import oracle.bi.action.ws.types.TimeAssign;
import oracle.bi.action.ws.types.TokenAssign;

/**
 * Each constant pairs an XSD type name with the Java class used for it, and converts an incoming
 * assign into a value of that type. Widening is free; narrowing from double or float depends on
 * the assign's flags. Range and format failures surface as ArithmeticException or
 * IllegalArgumentException, with NumberFormatException counted as the latter.
 */
public enum ActionParameterType
{
  /**
   * XSD string type
   */
  STRING("string", String.class)
  {
    @Override
    public String resolveAssign(AssignType assign, Locale locale) throws ArithmeticException, IllegalArgumentException
    {
      // String conversion is quite broad, as most types can be coerced into String values
      if (assign instanceof StringAssign)
      {
        StringAssign stringAssign = (StringAssign)assign;
        // Only the first value of the assign is used here and in every other conversion.
        return stringAssign.getValue().get(0);
      }
      else if (assign instanceof BooleanAssign)
      {
        BooleanAssign booleanAssign = (BooleanAssign)assign;
        if (booleanAssign.getValue().get(0))
        {
          // These are fixed literals and are not localized.
          return "true";
        }
        else
        {
          return "false";
        }
      }
      else if (assign instanceof DecimalAssign)
      {
        DecimalAssign decimalAssign = (DecimalAssign)assign;
        // This uses BigDecimal.toString, not the locale formatter. The result has no grouping and
        // can use exponent notation, e.g. 1E+3, unlike the localized output of the other numeric
        // types.
        return decimalAssign.getValue().get(0).toString();
      }
      else if (assign instanceof DoubleAssign)
      {
        DoubleAssign doubleAssign = (DoubleAssign)assign;
        return getFormattedNumberValue(doubleAssign.getValue().get(0), locale);
      }
      else if (assign instanceof IntAssign)
      {
        IntAssign intAssign = (IntAssign)assign;

        return getFormattedNumberValue(intAssign.getValue().get(0), locale);
      }
      else if (assign instanceof ByteAssign)
      {
        ByteAssign byteAssign = (ByteAssign)assign;

        return getFormattedNumberValue(byteAssign.getValue().get(0), locale);
      }
      else if (assign instanceof ShortAssign)
      {
        ShortAssign shortAssign = (ShortAssign)assign;

        return getFormattedNumberValue(shortAssign.getValue().get(0), locale);
      }
      else if (assign instanceof IntegerAssign)
      {
        IntegerAssign integerAssign = (IntegerAssign)assign;

        return getFormattedNumberValue(integerAssign.getValue().get(0), locale);
      }
      else if (assign instanceof LongAssign)
      {
        LongAssign longAssign = (LongAssign)assign;

        return getFormattedNumberValue(longAssign.getValue().get(0), locale);
      }
      else if (assign instanceof FloatAssign)
      {
        FloatAssign floatAssign = (FloatAssign)assign;
        return getFormattedNumberValue(floatAssign.getValue().get(0), locale);
      }
      else if ((assign instanceof DateAssign) || (assign instanceof DateTimeAssign) ||
        (assign instanceof TimeAssign))
      {
        // The pattern is chosen per assign type by getFormattedDateTimeValue and formatted for the
        // given locale.
        return getFormattedDateTimeValue(assign, locale);
      }

      // Any assign type not handled above ends here with a localized error.
      Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
      String message    = messages.findMessage("paramUnknownTypeError", assign.getName(), assign.getClass().getName());
      throw new IllegalArgumentException(message);
    }

    private String getFormattedNumberValue(Object value, Locale locale)
    {
      // NumberFormat.getInstance gives a locale-specific general format with grouping and at most
      // three fraction digits. 1234567 prints as "1,234,567" in Locale.US and "1.234.567" in
      // Locale.GERMANY; 1.23456 prints as "1.235".
      NumberFormat fmt = NumberFormat.getInstance(locale);
      return fmt.format(value);
    }
  },

  /**
   * XSD token type
   */
  TOKEN("token", String.class)
  {
    @Override
    public String resolveAssign(AssignType assign, Locale locale) throws ArithmeticException, IllegalArgumentException
    {
      if (assign instanceof TokenAssign)
      {
        TokenAssign tokenAssign = (TokenAssign)assign;
        return tokenAssign.getValue().get(0);
      }
      else
      {
        // Non-token assigns fall back to STRING, so numbers and dates are coerced the same way.
        // The cast holds because STRING returns a String or throws.
        return (String)STRING.resolveAssign(assign, locale);
      }
    }
  },

  /**
   * XSD normalized string type
   */
  NORMALIZEDSTRING("normalizedString", String.class)
  {
    @Override
    public String resolveAssign(AssignType assign, Locale locale) throws ArithmeticException, IllegalArgumentException
    {
      if (assign instanceof NormalizedStringAssign)
      {
        NormalizedStringAssign normalizedStringAssign = (NormalizedStringAssign)assign;
        return normalizedStringAssign.getValue().get(0);
      }
      else
      {
        // Delegates to TOKEN, which in turn falls back to STRING, so a TokenAssign is accepted
        // here as well.
        return (String)TOKEN.resolveAssign(assign, locale);
      }
    }
  },

  /**
   * XSD byte type
   */
  BYTE("byte", byte.class)
  {
    // Whole-number sources are accepted after a range check. Double and float need narrowing
    // permission, and then drop or reject the fraction according to the rounding flag. Strings
    // must parse as a byte.
    @Override
    public Byte resolveAssign(AssignType assign, Locale locale) throws ArithmeticException, IllegalArgumentException
    {
      if (assign instanceof ByteAssign)
      {
        ByteAssign byteAssign = (ByteAssign)assign;
        // Primitive type nominally handled via Java class
        return new Byte(byteAssign.getValue().get(0));
      }
      else if (assign instanceof ShortAssign)
      {
        ShortAssign shortAssign = (ShortAssign)assign;
        // Conversion to byte is range checked
        short shortVal = shortAssign.getValue().get(0);
        // The check must precede the cast, since the cast alone wraps: (byte)300 is 44.
        if (shortVal >= Byte.MIN_VALUE && shortVal <= Byte.MAX_VALUE)
        {
          return new Byte((byte)shortVal);
        }
        else
        {
          Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
          String message    = messages.findMessage("paramOutofRangeError", assign.getName(), byte.class.getName(), shortAssign.getValue().get(0).toString());
          throw new ArithmeticException(message);
        }
      }
      else if (assign instanceof IntAssign)
      {
        IntAssign intAssign = (IntAssign)assign;
        // Conversion to byte is range checked
        int intVal = intAssign.getValue().get(0);
        if (intVal >= Byte.MIN_VALUE && intVal <= Byte.MAX_VALUE)
        {
          return new Byte((byte)intVal);
        }
        else
        {
          Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
          String message    = messages.findMessage("paramOutofRangeError", assign.getName(), byte.class.getName(), intAssign.getValue().get(0).toString());
          throw new ArithmeticException(message);
        }
      }
      else if (assign instanceof LongAssign)
      {
        LongAssign longAssign = (LongAssign)assign;
        // Conversion to byte is range checked
        long longVal = longAssign.getValue().get(0);
        if (longVal >= Byte.MIN_VALUE && longVal <= Byte.MAX_VALUE)
        {
          return new Byte((byte)longVal);
        }
        else
        {
          Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
          String message    = messages.findMessage("paramOutofRangeError", assign.getName(), byte.class.getName(), longAssign.getValue().get(0).toString());
          throw new ArithmeticException(message);
        }
      }
      else if (assign instanceof IntegerAssign)
      {
        IntegerAssign integerAssign = (IntegerAssign)assign;
        // Use exact BigInteger conversion: a value out of range throws ArithmeticException
        return new Byte(integerAssign.getValue().get(0).byteValueExact());
      }
      else if (assign instanceof DecimalAssign)
      {
        // byteValueExact throws ArithmeticException for a non-zero fraction or a value outside
        // -128..127. So 5.00 gives 5, while 5.5 and 200 both fail.
        DecimalAssign decimalAssign = (DecimalAssign)assign;
        // Decimal conversion always to exact value with no range checking
        byte byteVal = decimalAssign.getValue().get(0).byteValueExact();
        return new Byte(byteVal);
      }
      else if (assign instanceof DoubleAssign)
      {
        DoubleAssign doubleAssign = (DoubleAssign)assign;
        // NaN fails both bounds comparisons below and reaches the out-of-range error; each
        // infinity fails one of them. A value such as -128.4 is also rejected, even though
        // dropping its fraction would fit.
        double dblVal = doubleAssign.getValue().get(0);
        // Must check if narrowing is permitted before any real processing is carried out
        if (assign.isNarrowingConversionPermitted())
        {
          // Sanity check supplied value - this is rounded range to ensure 0.0 always rounds
          // to 0 and never throws
          if (dblVal >= Byte.MIN_VALUE && dblVal <= Byte.MAX_VALUE)
          {
            // BigDecimal.valueOf goes through Double.toString, so 2.0 becomes 2.0 and 0.1 becomes
            // 0.1 rather than the full binary expansion. An exact conversion of a whole-number
            // double therefore succeeds.
            BigDecimal bdConverter = BigDecimal.valueOf(dblVal);
            if (assign.isRoundingPermitted())
            {
              // byteValue drops the fraction toward zero instead of rounding to nearest: 12.9
              // gives 12 and -12.9 gives -12. The range check above keeps the value inside the
              // byte range, so nothing wraps.
              return new Byte(bdConverter.byteValue());
            }
            else
            {
              // byteValueExact throws ArithmeticException when the fraction is non-zero, so 12.0
              // gives 12 while 12.5 fails.
              return new Byte(bdConverter.byteValueExact());
            }
          }
          else
          {
            // This really shouldn't happen, but this is a valid ArithmeticException
            Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
            String message    = messages.findMessage("paramOutofRangeError", assign.getName(), byte.class.getName(), doubleAssign.getValue().get(0).toString());
            throw new ArithmeticException(message);
          }
        }
        else
        {
          // Reached for every double when narrowing is off, whatever its value, because the
          // permission test runs before the range test.
          Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
          String message    = messages.findMessage("paramNarrowingNotPermitted", double.class.getName(), byte.class.getName(), assign.getName(), doubleAssign.getValue().get(0).toString());
          throw new ArithmeticException(message);
        }
      }
      else if (assign instanceof FloatAssign)
      {
        FloatAssign floatAssign = (FloatAssign)assign;
        // As with double, NaN fails both bounds comparisons and reaches the out-of-range error.
        float fltVal = floatAssign.getValue().get(0);
        // Must check if narrowing is permitted before any real processing is carried out
        if (assign.isNarrowingConversionPermitted())
        {
          // Sanity check supplied value - this is rounded range to ensure 0.0 always rounds
          // to 0 and never throws
          if (fltVal >= Byte.MIN_VALUE && fltVal <= Byte.MAX_VALUE)
          {
            // The float widens to double before BigDecimal.valueOf, so its binary value carries
            // through: 0.1f becomes 0.10000000149011612, not 0.1. Whole-number floats such as 3.0f
            // still convert exactly.
            BigDecimal bdConverter = BigDecimal.valueOf(fltVal);
            if (assign.isRoundingPermitted())
            {
              return new Byte(bdConverter.byteValue());
            }
            else
            {
              return new Byte(bdConverter.byteValueExact());
            }
          }
          else
          {
            // This really shouldn't happen, but this is a valid ArithmeticException
            Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
            String message    = messages.findMessage("paramOutofRangeError", assign.getName(), byte.class.getName(), floatAssign.getValue().get(0).toString());
            throw new ArithmeticException(message);
          }
        }
        else
        {
          // Reached for every float when narrowing is off, because the permission test runs first.
          Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
          String message    = messages.findMessage("paramNarrowingNotPermitted", float.class.getName(), byte.class.getName(), assign.getName(), floatAssign.getValue().get(0).toString());
          throw new ArithmeticException(message);
        }
      }
      else if (assign instanceof StringAssign)
      {
        // Byte.valueOf parses base 10 only. "12.0", "abc" and "200" throw NumberFormatException,
        // which is an IllegalArgumentException and so matches the declared throws.
        StringAssign stringAssign = (StringAssign)assign;

        // Note that this will only accept strings that are legally formatted
        return Byte.valueOf(stringAssign.getValue().get(0));
      }
      else
      {
        Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
        String message    = messages.findMessage("paramBadAssignTypeError", assign.getName(), byte.class.getName(), assign.getClass().getName());
        throw new IllegalArgumentException(message);
      }
    } //resolveAssign()
  }, //BYTE ActionParameterType

  /**
   * XSD short type
   */
  SHORT("short", short.class)
  {
    @Override
    public Short resolveAssign(AssignType assign, Locale locale) throws ArithmeticException, IllegalArgumentException
    {
      if (assign instanceof ShortAssign)
      {
        ShortAssign shortAssign = (ShortAssign)assign;
        // Primitive type nominally handled via Java class
        return new Short(shortAssign.getValue().get(0));
      }
      else if (assign instanceof ByteAssign)
      {
        // Every byte fits in a short, so no range check is needed.
        ByteAssign byteAssign = (ByteAssign)assign;
        // Conversion to short should always be permitted
        return new Short(byteAssign.getValue().get(0));
      }
      else if (assign instanceof IntAssign)
      {
        IntAssign intAssign = (IntAssign)assign;
        // Conversion to short is range checked
        int intVal = intAssign.getValue().get(0);
        // The check must precede the cast, since (short)40000 wraps to -25536.
        if (intVal >= Short.MIN_VALUE && intVal <= Short.MAX_VALUE)
        {
          return new Short((short)intVal);
        }
        else
        {
          Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
          String message    = messages.findMessage("paramOutofRangeError", assign.getName(), short.class.getName(), intAssign.getValue().get(0).toString());
          throw new ArithmeticException(message);
        }
      }
      else if (assign instanceof LongAssign)
      {
        LongAssign longAssign = (LongAssign)assign;
        // Conversion to short is range checked
        long longVal = longAssign.getValue().get(0);
        if (longVal >= Short.MIN_VALUE && longVal <= Short.MAX_VALUE)
        {
          return new Short((short)longVal);
        }
        else
        {
          Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
          String message    = messages.findMessage("paramOutofRangeError", assign.getName(), short.class.getName(), longAssign.getValue().get(0).toString());
          throw new ArithmeticException(message);
        }
      }
      else if (assign instanceof IntegerAssign)
      {
        IntegerAssign integerAssign = (IntegerAssign)assign;
        // Use exact BigInteger conversion: a value out of range throws ArithmeticException
        return new Short(integerAssign.getValue().get(0).shortValueExact());
      }
      else if (assign instanceof DecimalAssign)
      {
        // shortValueExact throws ArithmeticException for a non-zero fraction or a value outside
        // -32768..32767.
        DecimalAssign decimalAssign = (DecimalAssign)assign;
        // Decimal conversion always to exact value with no range checking
        short shortVal = decimalAssign.getValue().get(0).shortValueExact();
        return new Short(shortVal);
      }
      else if (assign instanceof DoubleAssign)
      {
        DoubleAssign doubleAssign = (DoubleAssign)assign;
        double dblVal = doubleAssign.getValue().get(0);
        // Must check if narrowing is permitted before any real processing is carried out
        if (assign.isNarrowingConversionPermitted())
        {
          // Sanity check supplied value - this is rounded range to ensure 0.0 always rounds
          // to 0 and never throws
          if (dblVal >= Short.MIN_VALUE && dblVal <= Short.MAX_VALUE)
          {
            BigDecimal bdConverter = BigDecimal.valueOf(dblVal);
            if (assign.isRoundingPermitted())
            {
              // shortValue drops the fraction toward zero, as in the byte conversion.
              return new Short(bdConverter.shortValue());
            }
            else
            {
              // Throws ArithmeticException unless the fraction is zero.
              return new Short(bdConverter.shortValueExact());
            }
          }
          else
          {
            // This really shouldn't happen, but this is a valid ArithmeticException
            Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
            String message    = messages.findMessage("paramOutofRangeError", assign.getName(), short.class.getName(), doubleAssign.getValue().get(0).toString());
            throw new ArithmeticException(message);
          }
        }
        else
        {
          // Reached for every double when narrowing is off, because the permission test runs
          // first.
          Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
          String message    = messages.findMessage("paramNarrowingNotPermitted", double.class.getName(), short.class.getName(), assign.getName(), doubleAssign.getValue().get(0).toString());
          throw new ArithmeticException(message);
        }
      }
      else if (assign instanceof FloatAssign)
      {
        FloatAssign floatAssign = (FloatAssign)assign;
        float fltVal = floatAssign.getValue().get(0);
        // Must check if narrowing is permitted before any real processing is carried out
        if (assign.isNarrowingConversionPermitted())
        {
          // Sanity check supplied value - this is rounded range to ensure 0.0 always rounds
          // to 0 and never throws
          if (fltVal >= Short.MIN_VALUE && fltVal <= Short.MAX_VALUE)
          {
            BigDecimal bdConverter = BigDecimal.valueOf(fltVal);
            if (assign.isRoundingPermitted())
            {
              return new Short(bdConverter.shortValue());
            }
            else
            {
              return new Short(bdConverter.shortValueExact());
            }
          }
          else
          {
            // This really shouldn't happen, but this is a valid ArithmeticException
            Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
            String message    = messages.findMessage("paramOutofRangeError", assign.getName(), short.class.getName(), floatAssign.getValue().get(0).toString());
            throw new ArithmeticException(message);
          }
        }
        else
        {
          Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
          String message    = messages.findMessage("paramNarrowingNotPermitted", float.class.getName(), short.class.getName(), assign.getName(), floatAssign.getValue().get(0).toString());
          throw new ArithmeticException(message);
        }
      }
      else if (assign instanceof StringAssign)
      {
        // Short.valueOf parses base 10 only. "40000" and "1.5" throw NumberFormatException.
        StringAssign stringAssign = (StringAssign)assign;

        // Note that this will only accept strings that are legally formatted
        return Short.valueOf(stringAssign.getValue().get(0));
      }
      else
      {
        Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
        String message    = messages.findMessage("paramBadAssignTypeError", assign.getName(), short.class.getName(), assign.getClass().getName());
        throw new IllegalArgumentException(message);
      }
    } //resolveAssign()
  }, //SHORT ActionParameterType

  /**
   * XSD int type
   */
  INT("int", int.class)
  {
    @Override
    public Integer resolveAssign(AssignType assign, Locale locale) throws ArithmeticException, IllegalArgumentException
    {
      if (assign instanceof IntAssign)
      {
        IntAssign intAssign = (IntAssign)assign;
        // Note that these interim types can't be assumed to be primitives
        // Primitive type nominally handled via Java class
        return new Integer(intAssign.getValue().get(0));
      }
      else if (assign instanceof ByteAssign)
      {
        ByteAssign byteAssign = (ByteAssign)assign;
        // Conversion to int should always be permitted
        return new Integer(byteAssign.getValue().get(0));
      }
      else if (assign instanceof ShortAssign)
      {
        ShortAssign shortAssign = (ShortAssign)assign;
        // Conversion to int should always be permitted
        return new Integer(shortAssign.getValue().get(0));
      }
      else if (assign instanceof IntegerAssign)
      {
        IntegerAssign integerAssign = (IntegerAssign)assign;
        // Use exact BigInteger conversion: a value out of range throws ArithmeticException
        return new Integer(integerAssign.getValue().get(0).intValueExact());
      }
      else if (assign instanceof LongAssign)
      {
        LongAssign longAssign = (LongAssign)assign;
        // Use our own method, as Long class doesn't implement intValueExact()
        return resolveLong(longAssign.getValue().get(0));
      }
      else if (assign instanceof DecimalAssign)
      {
        // intValueExact throws ArithmeticException for a non-zero fraction or a value outside the
        // int range.
        DecimalAssign decimalAssign = (DecimalAssign)assign;
        // Decimal conversion always to exact value with no range checking
        int intVal = decimalAssign.getValue().get(0).intValueExact();
        return new Integer(intVal);
      }
      else if (assign instanceof DoubleAssign)
      {
        DoubleAssign doubleAssign = (DoubleAssign)assign;
        double dblVal = doubleAssign.getValue().get(0) ;
        // Must check if narrowing is permitted before any real processing is carried out
        if (assign.isNarrowingConversionPermitted())
        {
          // Sanity check supplied value - this is rounded range to ensure 0.0 always rounds
          // to 0 and never throws
          if (dblVal >= Integer.MIN_VALUE && dblVal <= Integer.MAX_VALUE)
          {
            BigDecimal bdConverter = BigDecimal.valueOf(dblVal);
            if (assign.isRoundingPermitted())
            {
              // intValue drops the fraction toward zero: 3.7 gives 3.
              return new Integer(bdConverter.intValue());
            }
            else
            {
              // Throws ArithmeticException unless the fraction is zero.
              return new Integer(bdConverter.intValueExact());
            }
          }
          else
          {
            // This really shouldn't happen, but this is a valid ArithmeticException
            Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
            String message    = messages.findMessage("paramOutofRangeError", assign.getName(), int.class.getName(), doubleAssign.getValue().get(0).toString());
            throw new ArithmeticException(message);
          }
        }
        else
        {
          Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
          String message    = messages.findMessage("paramNarrowingNotPermitted", double.class.getName(), int.class.getName(),  assign.getName(), doubleAssign.getValue().get(0).toString());
          throw new ArithmeticException(message);
        }
      }
      else if (assign instanceof FloatAssign)
      {
        FloatAssign floatAssign = (FloatAssign)assign;
        float fltVal = floatAssign.getValue().get(0);
        // Must check if narrowing is permitted before any real processing is carried out
        if (assign.isNarrowingConversionPermitted())
        {
          // Sanity check supplied value - this is rounded range to ensure 0.0 always rounds
          // to 0 and never throws
          if (fltVal >= Integer.MIN_VALUE && fltVal <= Integer.MAX_VALUE)
          {
            BigDecimal bdConverter = BigDecimal.valueOf(fltVal);
            if (assign.isRoundingPermitted())
            {
              return new Integer(bdConverter.intValue());
            }
            else
            {
              return new Integer(bdConverter.intValueExact());
            }
          }
          else
          {
            // This really shouldn't happen, but this is a valid ArithmeticException
            Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
            String message    = messages.findMessage("paramOutofRangeError", assign.getName(),  int.class.getName(), floatAssign.getValue().get(0).toString());
            throw new ArithmeticException(message);
          }
        }
        else
        {
          Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
          String message    = messages.findMessage("paramNarrowingNotPermitted", float.class.getName(), int.class.getName(), assign.getName(), floatAssign.getValue().get(0).toString());
          throw new ArithmeticException(message);
        }
      }
      else if (assign instanceof StringAssign)
      {
        StringAssign stringAssign = (StringAssign)assign;

        // Note that this will only accept strings that are legally formatted
        return Integer.valueOf(stringAssign.getValue().get(0));
      }
      else
      {
        Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
        String message    = messages.findMessage("paramBadAssignTypeError", assign.getName(), int.class.getName(), assign.getClass().getName());
        throw new IllegalArgumentException(message);
      }
    } //resolveAssign()

    /**
     * Converts a Long into an Integer, throwing if out of range.
     *
     * @param longVal The long value to convert
     * @return An Integer of the range
     * @throws ArithmeticException The long was out of range to convert to an int
     */
    private Integer resolveLong(long longVal)
    {
      // The check must precede the cast, since (int)2147483648L wraps to -2147483648.
      if (longVal >= Integer.MIN_VALUE && longVal <= Integer.MAX_VALUE)
      {
        return new Integer((int)longVal);
      }
      else
      {
        // This message is a plain string, not taken from the localized bundle used by the other
        // errors.
        throw new ArithmeticException("Number out of range " + longVal);
      }
    }
  },

  /**
   * XSD integer type
   */
  INTEGER("integer", BigInteger.class)
  {
    /**
     * This may be an assignment of an integer, long, decimal, double, float, byte, short or string.
     * An IllegalArgumentException is thrown if the object passed is anything other than these types.
     * Conversion from double and float is permitted if the setting Rounding is on. The result is rounded.
     * If Rounding is off then the conversion will succeeed if the decimal part of the value is zero.
     * Decimal values are always converted exactly.
     *
     * @param assign The Assign value to be converted to a BigInteger
     * @return A BigInteger equivalent of the value in assign
     * @throws ArithmeticException The assign value was a Double or float and Rounding
     *                             is not allowed, or a BigDecimal, and so it could not be converted to a whole number.
     * @throws ArithmeticException The assign value was a Double or float and it was not possible
     *                             to perform an exact conversion to a BigInteger
     * @throws IllegalArgumentException The assign type was not a BigInteger, Long, Integer, Byte,
     *                                  Short, BigDecimal, Double, Float or String.
     */
    @Override
    public BigInteger resolveAssign(AssignType assign, Locale locale) throws ArithmeticException, IllegalArgumentException
    {
      if (assign instanceof IntegerAssign)
      {
        IntegerAssign integerAssign = (IntegerAssign)assign;
        return integerAssign.getValue().get(0);
      }
      else if (assign instanceof LongAssign)
      {
        LongAssign longAssign = (LongAssign)assign;
        // Round-tripping through Long.toString is exact for every long: -42L becomes "-42", which
        // becomes -42.
        return new BigInteger(Long.toString(longAssign.getValue().get(0)));
      }
      else if (assign instanceof IntAssign)
      {
        IntAssign intAssign = (IntAssign)assign;
        // int, byte and short values widen to long before Long.toString, so the long overload
        // handles all of them.
        return new BigInteger(Long.toString(intAssign.getValue().get(0)));
      }
      else if (assign instanceof ByteAssign)
      {
        ByteAssign byteAssign = (ByteAssign)assign;
        return new BigInteger(Long.toString(byteAssign.getValue().get(0)));
      }
      else if (assign instanceof ShortAssign)
      {
        ShortAssign shortAssign = (ShortAssign)assign;
        return new BigInteger(Long.toString(shortAssign.getValue().get(0)));
      }
      else if (assign instanceof DecimalAssign)
      {
        DecimalAssign decimalAssign = (DecimalAssign)assign;

        // For decimal values (BigDecimal) toBigIntegerExact() is used.
        // This will return an exact integer equivalent of the decimal, or throw Arithmetic exception
        // if the decimal has a non-zero fractional part.

        return decimalAssign.getValue().get(0).toBigIntegerExact();
      }
      else if (assign instanceof DoubleAssign)
      {
        DoubleAssign doubleAssign = (DoubleAssign)assign;
        double dblVal = doubleAssign.getValue().get(0);
        // There is no narrowing-permission check here, unlike the fixed-size types, since
        // BigInteger has no range limit. NaN or an infinity makes BigDecimal.valueOf throw
        // NumberFormatException.
        BigDecimal bdConverter = BigDecimal.valueOf(dblVal);
        if (assign.isRoundingPermitted())
        {
          // toBigInteger drops the fraction toward zero: 7.9 gives 7 and -7.9 gives -7.
          return bdConverter.toBigInteger();
        }
        else
        {
          // 7.0 gives 7, while 7.5 throws ArithmeticException.
          return bdConverter.toBigIntegerExact();
        }
      }
      else if (assign instanceof FloatAssign)
      {
        FloatAssign floatAssign = (FloatAssign)assign;
        float fltVal = floatAssign.getValue().get(0);
        // The float widens to double first. Values with a binary fraction, such as 1.5f, keep it,
        // so an exact conversion fails for them.
        BigDecimal bdConverter = BigDecimal.valueOf(fltVal);
        if (assign.isRoundingPermitted())
        {
          return bdConverter.toBigInteger();
        }
        else
        {
          return bdConverter.toBigIntegerExact();
        }
      }
      else if (assign instanceof StringAssign)
      {
        StringAssign stringAssign = (StringAssign)assign;

        // Note that this will only accept strings that are legally formatted
        return new BigInteger(stringAssign.getValue().get(0));
      }
      else
      {
        Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
        String message    = messages.findMessage("paramBadAssignTypeError", assign.getName(), BigInteger.class.getName(), assign.getClass().getName());
        throw new IllegalArgumentException(message);
      }
    }
  },

  /**
   * XSD long type
   */
  LONG("long", long.class)
  {
    @Override
    public Long resolveAssign(AssignType assign, Locale locale) throws ArithmeticException, IllegalArgumentException
    {
      // Every call logs at INFO, including assign.toString(), before any conversion is attempted.
      ActionFrameworkLogger logger = ActionFrameworkLogger.getInstance();
      logger.logMessage(Level.INFO, this.getClass(), "resolveAssign", "Resolving assign  to long " + assign.toString());

      if (assign instanceof LongAssign)
      {
        LongAssign longAssign = (LongAssign)assign;
        logger.logMessage(Level.INFO, this.getClass(), "resolveAssign", "Using long value " +  longAssign.getValue().get(0));
        // Primitive type nominally handled via Java class
        return new Long(longAssign.getValue().get(0));
      }
      else if (assign instanceof IntegerAssign)
      {
        IntegerAssign integerAssign = (IntegerAssign)assign;
        // Use exact BigInteger conversion: a value out of range throws ArithmeticException
        return new Long(integerAssign.getValue().get(0).longValueExact());
      }
      else if (assign instanceof IntAssign)
      {
        IntAssign intAssign = (IntAssign)assign;
        // Conversion to long from int should always be permitted
        return new Long(intAssign.getValue().get(0));
      }
      else if (assign instanceof ByteAssign)
      {
        ByteAssign byteAssign = (ByteAssign)assign;
        // Conversion to long should always be permitted
        return new Long(byteAssign.getValue().get(0));
      }
      else if (assign instanceof ShortAssign)
      {
        ShortAssign shortAssign = (ShortAssign)assign;
        // Conversion to long should always be permitted
        return new Long(shortAssign.getValue().get(0));
      }
      else if (assign instanceof DecimalAssign)
      {
        // longValueExact throws ArithmeticException for a non-zero fraction or a value outside the
        // long range.
        DecimalAssign decimalAssign = (DecimalAssign)assign;

        // Decimal conversion always to exact value with no range checking
        long longVal = decimalAssign.getValue().get(0).longValueExact();
        return new Long(longVal);
      }
      else if (assign instanceof DoubleAssign)
      {
        DoubleAssign doubleAssign = (DoubleAssign)assign;
        // NaN fails both bounds comparisons and reaches the out-of-range error.
        double dblVal = doubleAssign.getValue().get(0);
        // Must check if narrowing is permitted before any real processing is carried out
        if (assign.isNarrowingConversionPermitted())
        {
          // Sanity check supplied value - this is rounded range to ensure 0.0 always rounds
          // to 0 and never throws
          if (dblVal >= Long.MIN_VALUE && dblVal <= Long.MAX_VALUE)
          {
            BigDecimal bdConverter = BigDecimal.valueOf(dblVal);
            // The initial zero is always overwritten by one of the two branches below.
            long longVal = 0l;
            if (assign.isRoundingPermitted())
            {
              // longValue drops the fraction toward zero: 9.9 gives 9.
              longVal = bdConverter.longValue();
            }
            else
            {
              // longValueExact throws ArithmeticException for a non-zero fraction: 9.0 gives 9,
              // while 9.5 fails.
              longVal = bdConverter.longValueExact();
            }
            return new Long(longVal);
          }
          else
          {
            // For some reason this wasn't a safe conversion
            Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
            String message    = messages.findMessage("paramOutofRangeError", assign.getName(),  long.class.getName(), doubleAssign.getValue().get(0).toString());
            throw new ArithmeticException(message);
          }
        }
        else
        {
          Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
          String message    = messages.findMessage("paramNarrowingNotPermitted", double.class.getName(), long.class.getName(), assign.getName(), doubleAssign.getValue().get(0).toString());
          throw new ArithmeticException(message);
        }
      }
      else if (assign instanceof FloatAssign)
      {
        FloatAssign floatAssign = (FloatAssign)assign;
        float fltVal = floatAssign.getValue().get(0);
        // Must check if narrowing is permitted before any real processing is carried out
        if (assign.isNarrowingConversionPermitted())
        {
          // Sanity check supplied value - this is rounded range to ensure 0.0 always rounds
          // to 0 and never throws
          if (fltVal >= Long.MIN_VALUE && fltVal <= Long.MAX_VALUE)
          {
            BigDecimal bdConverter = BigDecimal.valueOf(fltVal);
            long longVal = 0l;
            if (assign.isRoundingPermitted())
            {
              longVal = bdConverter.longValue();
            }
            else
            {
              longVal = bdConverter.longValueExact();
            }
            return new Long(longVal);
          }
          else
          {
            // For some reason this wasn't a safe conversion
            Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
            String message    = messages.findMessage("paramOutofRangeError", assign.getName(),  long.class.getName(), floatAssign.getValue().get(0).toString());
            throw new ArithmeticException(message);
          }
        }
        else
        {
          Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
          String message    = messages.findMessage("paramNarrowingNotPermitted", float.class.getName(), long.class.getName(), assign.getName(), floatAssign.getValue().get(0).toString());
          throw new ArithmeticException(message);
        }
      }
      else if (assign instanceof StringAssign)
      {
        StringAssign stringAssign = (StringAssign)assign;
        String stringValue = stringAssign.getValue().get(0);
        logger.logMessage(Level.INFO, this.getClass(), "resolveAssign", "Using string value and converting to long " +  stringValue);
        // Long.valueOf parses base 10 only. "1.5", "1e3" and values beyond the long range throw
        // NumberFormatException, a subclass of IllegalArgumentException.
        return Long.valueOf(stringValue);
      }
      else
      {
        Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
        String message    = messages.findMessage("paramBadAssignTypeError", assign.getName(), long.class.getName(), assign.getClass().getName());
        throw new IllegalArgumentException(message);
      }
    }
  },

  /**
   * XSD float type.
   */
  FLOAT("float", float.class)
  {
    @Override
    public Float resolveAssign(AssignType assign, Locale locale) throws ArithmeticException, IllegalArgumentException
    {
      if (assign instanceof FloatAssign)
      {
        FloatAssign floatAssign = (FloatAssign) assign;
        // Primitive type nominally handled via Java class
        return new Float(floatAssign.getValue().get(0));
      }
      else if (assign instanceof IntAssign)
      {
        IntAssign intAssign = (IntAssign) assign;
        // Not all ints will fit within the range of a float. However it makes no sense to requre
        // that a cast be made from int to float which is a widening conversion
        // TODO: Return value out of range rather than losing precision
        return new Float(intAssign.getValue().get(0));
      }
      else if (assign instanceof ByteAssign)
      {
        ByteAssign byteAssign = (ByteAssign) assign;
        return new Float(byteAssign.getValue().get(0));
      }
      else if (assign instanceof ShortAssign)
      {
        ShortAssign shortAssign = (ShortAssign) assign;
        return new Float(shortAssign.getValue().get(0));
      }
      else if (assign instanceof IntegerAssign)
      {
        IntegerAssign integerAssign = (IntegerAssign) assign;
        // Note that this may generate a silent loss of precision during conversion
        return new Float(integerAssign.getValue().get(0).floatValue());
      }
      else if (assign instanceof LongAssign)
      {
        LongAssign longAssign = (LongAssign) assign;
        // TODO: Return value out of range rather than losing precision
        return new Float(longAssign.getValue().get(0));
      }
      else if (assign instanceof DoubleAssign)
      {
        DoubleAssign doubleAssign = (DoubleAssign) assign;

        double doubleVal = doubleAssign.getValue().get(0);
        // The test is written as a negated range so that NaN, which fails every comparison, is
        // rejected along with the infinities and magnitudes above Float.MAX_VALUE, such as 1e39.
        if (!(doubleVal >= -Float.MAX_VALUE && doubleVal <= Float.MAX_VALUE))
        {
          Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
          String message    = messages.findMessage("paramOutofRangeError", assign.getName(),  double.class.getName(), doubleAssign.getValue().get(0).toString());
          throw new ArithmeticException(message);
        }
        // The narrowing cast rounds to the nearest float, so 0.1 becomes 0.1f. Precision is lost
        // here, but the range has already been checked.
        return new Float(doubleVal);
      }
      else if (assign instanceof DecimalAssign)
      {
        DecimalAssign decimalAssign = (DecimalAssign)assign;
        // Not all Decimal values can be converted exactly to Float
        float floatVal = decimalAssign.getValue().get(0).floatValue();
        // BigDecimal.floatValue returns an infinity instead of throwing when the magnitude exceeds
        // the float range, e.g. 1E+39. That case is turned into the out-of-range error here.
        if (floatVal == Float.NEGATIVE_INFINITY || floatVal == Float.POSITIVE_INFINITY)
        {
          Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
          String message    = messages.findMessage("paramOutofRangeError", assign.getName(),  BigDecimal.class.getName(), decimalAssign.getValue().get(0).toString());
          throw new ArithmeticException(message);
        }
        return new Float(floatVal);
      }
      else if (assign instanceof StringAssign)
      {
        // Float.valueOf accepts exponent forms such as "1e3" as well as "NaN" and "Infinity", and
        // trims surrounding whitespace.
        StringAssign stringAssign = (StringAssign)assign;

        // Note that this will only accept strings that are legally formatted
        return Float.valueOf(stringAssign.getValue().get(0));
      }
      else
      {
        Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
        String message    = messages.findMessage("paramBadAssignTypeError", assign.getName(), float.class.getName(), assign.getClass().getName());
        throw new IllegalArgumentException(message);
      }
    }
  },
  
  /**
   * XSD double type
   */
  DOUBLE("double", double.class)
  {
    /**
     * This implements a conversion to a Double from ints, bytes, shorts, floats, BigIntegers,
     * Longs, BigDecimals, Doubles and Strings. BigDecimal values are range checked and an
     * ArithmeticException exception is thrown if the value is out of range.
     *
     * @param assign The assign value to convert
     * @return The equivalent Double value
     * @throws ArithmeticException The value is out of range and cannot be converted to a Double
     * @throws IllegalArgumentException The assign type was not valid
     */
    @Override
    public Double resolveAssign(AssignType assign, Locale locale) throws ArithmeticException, IllegalArgumentException
    {
      if (assign instanceof DoubleAssign)
      {
        DoubleAssign doubleAssign = (DoubleAssign) assign;
        // Primitive type nominally handled via Java class
        return new Double(doubleAssign.getValue().get(0));
      }
      else if (assign instanceof IntAssign)
      {
        IntAssign intAssign = (IntAssign) assign;
        // No rounding at the bounds of a double - widening conversion to avoid need for cast
        return new Double(intAssign.getValue().get(0));
      }
      else if (assign instanceof ByteAssign)
      {
        ByteAssign byteAssign = (ByteAssign) assign;
        return new Double(byteAssign.getValue().get(0));
      }
      else if (assign instanceof ShortAssign)
      {
        ShortAssign shortAssign = (ShortAssign) assign;
        return new Double(shortAssign.getValue().get(0));
      }
      else if (assign instanceof IntegerAssign)
      {
        IntegerAssign integerAssign = (IntegerAssign) assign;
        // Note that this may generate a silent loss of precision during conversion
        return new Double(integerAssign.getValue().get(0).doubleValue());
      }
      else if (assign instanceof LongAssign)
      {
        LongAssign longAssign = (LongAssign) assign;
        // No rounding at the bounds of a double - widening conversion to avoid need for cast
        return new Double(longAssign.getValue().get(0));
      }
      else if (assign instanceof FloatAssign)
      {
        FloatAssign floatAssign = (FloatAssign) assign;
        // No rounding at the bounds of a float
        return new Double(floatAssign.getValue().get(0));
      }
      else if (assign instanceof DecimalAssign)
      {
        DecimalAssign decimalAssign = (DecimalAssign)assign;
        // Not all Decimal values can be converted exactly to Double
        Double doubleVal = decimalAssign.getValue().get(0).doubleValue();
        // BigDecimal.doubleValue returns an infinity for magnitudes beyond the double range, e.g.
        // 1E+309. The boxed value unboxes for these comparisons.
        if (doubleVal == Double.NEGATIVE_INFINITY || doubleVal == Double.POSITIVE_INFINITY)
        {
          Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
          String message    = messages.findMessage("paramOutofRangeError", assign.getName(),  BigDecimal.class.getName(), decimalAssign.getValue().get(0).toString());
          throw new ArithmeticException(message);
        }
        return new Double(doubleVal.doubleValue());
      }
      else if (assign instanceof StringAssign)
      {
        // Double.valueOf accepts exponent forms such as "1e3" as well as "NaN" and "Infinity", and
        // trims surrounding whitespace.
        StringAssign stringAssign = (StringAssign) assign;

        // Note that this will only accept strings that are legally formatted
        return Double.valueOf(stringAssign.getValue().get(0));
      }
      else
      {
        Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
        String message    = messages.findMessage("paramBadAssignTypeError", assign.getName(), double.class.getName(), assign.getClass().getName());
        throw new IllegalArgumentException(message);
      }
    }
  },

  /**
   * XSD decimal type
   */
  DECIMAL("decimal", BigDecimal.class)
  {
    @Override
    public BigDecimal resolveAssign(AssignType assign, Locale locale) throws ArithmeticException, IllegalArgumentException
    {
      if (assign instanceof DecimalAssign)
      {
        DecimalAssign decimalAssign = (DecimalAssign)assign;
        return decimalAssign.getValue().get(0);
      }
      else if (assign instanceof LongAssign)
      {
        LongAssign longAssign = (LongAssign)assign;
        // Use long conversion
        return new BigDecimal(longAssign.getValue().get(0).longValue());
      }
      else if (assign instanceof IntegerAssign)
      {
        IntegerAssign integerAssign = (IntegerAssign)assign;
        // Use BigInteger conversion - no rounding
        return new BigDecimal(integerAssign.getValue().get(0));
      }
      else if (assign instanceof IntAssign)
      {
        IntAssign intAssign = (IntAssign)assign;
        // Conversion to BigDecimal from int should always be permitted
        return new BigDecimal(intAssign.getValue().get(0));
      }
      else if (assign instanceof ByteAssign)
      {
        ByteAssign byteAssign = (ByteAssign)assign;
        // Conversion to BigDecimal should always be permitted
        return new BigDecimal(byteAssign.getValue().get(0));
      }
      else if (assign instanceof ShortAssign)
      {
        ShortAssign shortAssign = (ShortAssign)assign;
        // Conversion to BigDecimal should always be permitted
        return new BigDecimal(shortAssign.getValue().get(0));
      }
      else if (assign instanceof FloatAssign)
      {
        FloatAssign floatAssign = (FloatAssign)assign;
        // The float widens to double and its exact binary value is kept: 0.1f becomes
        // 0.100000001490116119384765625.
        return new BigDecimal(floatAssign.getValue().get(0));
      }
      else if (assign instanceof DoubleAssign)
      {
        DoubleAssign doubleAssign = (DoubleAssign)assign;
        // Conversion should always be permitted
        return new BigDecimal(doubleAssign.getValue().get(0));
      }
      else if (assign instanceof StringAssign)
      {
        // BigDecimal accepts exponent forms, so "1.5E3" gives 1.5E+3 with scale -2. Surrounding
        // whitespace or an empty string throws NumberFormatException.
        StringAssign stringAssign = (StringAssign)assign;
        // Note that this will only accept strings that are legally formatted
        return new BigDecimal(stringAssign.getValue().get(0));
      }
      else
      {
        Messages messages = MessagesFactory.getActionFrameworkBundle(locale);
        String message    = messages.findMessage("paramBadAssignTypeError", assign.getName(), BigDecimal.class.getName(), assign.getClass().getName());
        throw new IllegalArgumentException(message);
      }
    }
  },

  /**
   * XSD boolean type
   */
  BOOLEAN("boolean", boolean.class)
  {
    @Override
    public Boolean resolveAssign(AssignType assign, Locale locale) throws ArithmeticException, IllegalArgumentException
    {
      if (assign instanceof BooleanAssign)
      {
        BooleanAssign boolAssign = (BooleanAssign)assign;
        return boolAssign.getValue().get(0);
      }
      else if (assign instanceof StringAssign)
      {
        StringAssign stringAssign = (StringAssign)assign;
        // Only "true", ignoring case, gives true. Any other string, including "yes" and "1", gives
        // false with no error.
        return Boolean.valueOf(stringAssign.getValue().get(0));
      }
      else
      {
        throw new IllegalArgumentException("Invalid assignment type for parameter type " + getTypeName());
      }
    }
  },

  /**
   * XSD time type. Represented via the XMLGregorianCalendar class.
   */
  TIME("time", XMLGregorianCalendar.class)
  {
    @Override
    public XMLGregorianCalendar resolveAssign(AssignType assign, Locale locale) throws ArithmeticException, IllegalArgumentException
    {
      if (assign instanceof TimeAssign)
      {
        TimeAssign timeAssign = (TimeAssign)assign;

        // The stored element wraps the calendar; getValue unwraps it.
        return timeAssign.getValue().get(0).getValue();
        
      }
      else
      {
        throw new IllegalArgumentException("Invalid assignment type for parameter type " + getTypeName());
      }
    }
  },

  /**
   * XSD date type. Represented via the Date class.
   */
  DATE("date", Date.class)
  {
    @Override
    public XMLGregorianCalendar resolveAssign(AssignType assign, Locale locale) throws ArithmeticException, IllegalArgumentException
    {
      if (assign instanceof DateAssign)
      {
        DateAssign dateAssign = (DateAssign)assign;
        // The stored element is the calendar itself, so there is no unwrap here, unlike TIME and
        // DATETIME.
        return dateAssign.getValue().get(0);
      }
      else
      {
        throw new IllegalArgumentException("Invalid assignment type for parameter type " + getTypeName());
      }
    }
  },

  /**
   * XSD datetime type. Represented via the Calendar class.
   */
  DATETIME("dateTime", Calendar.class)
  {
    @Override
    public XMLGregorianCalendar resolveAssign(AssignType assign, Locale locale) throws ArithmeticException, IllegalArgumentException
    {
      if (assign instanceof DateTimeAssign)
      {
        DateTimeAssign dateTimeAssign = (DateTimeAssign)assign;
        return dateTimeAssign.getValue().get(0).getValue();
      }
      else
      {
        throw new IllegalArgumentException("Invalid assignment type for parameter type " + getTypeName());
      }
    }
  },

  /**
   * XSD duration type. Represented via the Duration class.
   */
  DURATION("duration", Duration.class)
  {
    @Override
    public Duration resolveAssign(AssignType assign, Locale locale) throws ArithmeticException, IllegalArgumentException
    {
      if (assign instanceof DurationAssign)
      {
        DurationAssign durationAssign = (DurationAssign)assign;

        DatatypeFactory factory = getDataTypeFactory();

        if (factory != null)
        {
          // The duration is rebuilt from its string form through the factory.
          return factory.newDuration(durationAssign.getValue().get(0).toString());
        }

        // A null result, not an exception, signals that the factory could not be created. Callers
        // must handle it, and the same holds for the g-types below.
        return null;
      }
      else
      {
        throw new IllegalArgumentException("Invalid assignment type for parameter type " + getTypeName());
      }
    }
  },

  /**
   * XSD gYear type. Represented via the XMLGregorianCalendar class.
   */
  YEAR("gYear", XMLGregorianCalendar.class)
  {
    @Override
    public XMLGregorianCalendar resolveAssign(AssignType assign, Locale locale) throws ArithmeticException, IllegalArgumentException
    {
      if (assign instanceof GYearAssign)
      {
        GYearAssign yearAssign = (GYearAssign)assign;

        DatatypeFactory factory = getDataTypeFactory();

        if (factory != null)
        {
          // The value is rebuilt through a GregorianCalendar, so the returned calendar takes its
          // fields and time zone from that intermediate calendar.
          return factory.newXMLGregorianCalendar(yearAssign.getValue().get(0).toGregorianCalendar());
        }

        return null;
      }
      else
      {
        throw new IllegalArgumentException("Invalid assignment type for parameter type " + getTypeName());
      }
    }
  },

  /**
   * XSD gMonth type. Represented via the XMLGregorianCalendar class.
   */
  MONTH("gMonth", XMLGregorianCalendar.class)
  {
    @Override
    public XMLGregorianCalendar resolveAssign(AssignType assign, Locale locale) throws ArithmeticException, IllegalArgumentException
    {
      if (assign instanceof GMonthAssign)
      {
        GMonthAssign monthAssign = (GMonthAssign)assign;

        DatatypeFactory factory = getDataTypeFactory();

        if (factory != null)
        {
          return factory.newXMLGregorianCalendar(monthAssign.getValue().get(0).toGregorianCalendar());
        }

        return null;
      }
      else
      {
        throw new IllegalArgumentException("Invalid assignment type for parameter type " + getTypeName());
      }
    }
  },

  /**
   * XSD gDay type. Represented via the XMLGregorianCalendar class.
   */
  DAY("gDay", XMLGregorianCalendar.class)
  {
    @Override
    public XMLGregorianCalendar resolveAssign(AssignType assign, Locale locale) throws ArithmeticException, IllegalArgumentException
    {
      if (assign instanceof GDayAssign)
      {
        GDayAssign dayAssign = (GDayAssign)assign;

        DatatypeFactory factory = getDataTypeFactory();

        if (factory != null)
        {
          return factory.newXMLGregorianCalendar(dayAssign.getValue().get(0).toGregorianCalendar());
        }

        return null;
      }
      else
      {
        throw new IllegalArgumentException("Invalid assignment type for parameter type " + getTypeName());
      }
    }
  },

  /**
   * XSD gYearMonth type. Represented via the XMLGregorianCalendar class.
   */
  YEARMONTH("gYearMonth", XMLGregorianCalendar.class)
  {
    @Override
    public XMLGregorianCalendar resolveAssign(AssignType assign, Locale locale) throws ArithmeticException, IllegalArgumentException
    {
      if (assign instanceof GYearMonthAssign)
      {
        GYearMonthAssign yearMonthAssign = (GYearMonthAssign)assign;

        DatatypeFactory factory = getDataTypeFactory();

        if (factory != null)
        {
          return factory.newXMLGregorianCalendar(yearMonthAssign.getValue().get(0).toGregorianCalendar());
        }

        return null;
      }
      else
      {
        throw new IllegalArgumentException("Invalid assignment type for parameter type " + getTypeName());
      }
    }
  },


  /**
   * XSD gMonthDay type. Represented via the XMLGregorianCalendar class.
   */
  MONTHDAY("gMonthDay", XMLGregorianCalendar.class)
  {
    @Override
    public XMLGregorianCalendar resolveAssign(AssignType assign, Locale locale) throws ArithmeticException, IllegalArgumentException
    {
      if (assign instanceof GMonthDayAssign)
      {
        GMonthDayAssign monthDayAssign = (GMonthDayAssign)assign;

        DatatypeFactory factory = getDataTypeFactory();

        if (factory != null)
        {
          return factory.newXMLGregorianCalendar(monthDayAssign.getValue().get(0).toGregorianCalendar());
        }

        return null;
      }
      else
      {
        throw new IllegalArgumentException("Invalid assignment type for parameter type " + getTypeName());
      }
    }
  },

  /**
   * XSD document type.
   */
   DOCUMENT("document", DataHandler.class)
   {
     @Override
     public DataHandler resolveAssign(AssignType assign, Locale locale) throws ArithmeticException, IllegalArgumentException
     {
       if (assign instanceof DocumentAssign)
       {
         DocumentAssign docAssign = (DocumentAssign)assign;
         return docAssign.getValue().get(0);
       }
       else
         throw new IllegalArgumentException("Invalid assignment type for parameter type " + getTypeName());
     }
   },


  /**
   * XSD any.
   */
  ANY("any", Object.class)
  {
    @Override
    public Object resolveAssign(AssignType assign, Locale locale) throws ArithmeticException, IllegalArgumentException
    {
      if (assign instanceof AnyAssign)
      {
        AnyAssign anyAssign = (AnyAssign) assign;

        // AnyAssign holds a single value rather than a list, so getAny is read directly.
        return anyAssign.getValue().getAny();
      }
      else
        throw new IllegalArgumentException("Invalid assignment type for parameter type " + getTypeName());
    }
  },

  /**
   * XSD anyType.
   */
  ANYTYPE("anyType", Object.class)
  {
    @Override
    public Object resolveAssign(AssignType assign, Locale locale) throws ArithmeticException, IllegalArgumentException
    {
      if (assign instanceof AnyTypeAssign)
      {
        AnyTypeAssign anyAssign = (AnyTypeAssign)assign;

        return anyAssign.getValue().get(0);
      }
      else
        throw new IllegalArgumentException("Invalid assignment type for parameter type " + getTypeName());
    }
  };

  /**
   * Both fields are fixed per constant at construction.
   */
  private String _typeName;
  private Class _javaClass;

  ActionParameterType(String typeName, Class clazz)
  {
    _typeName = typeName;
    _javaClass = clazz;
  }

  /**
   * This is the XSD local name given to the constructor, e.g. "gYearMonth". It also appears in the
   * plain error messages.
   */
  public String getTypeName()
  {
    return _typeName;
  }

  public Class getJavaClass()
  {
    return _javaClass;
  }

  /**
   * True for BYTE, SHORT, INT, LONG and INTEGER only.
   */
  public boolean isInteger()
  {
    if (this.equals(INTEGER) ||
        this.equals(BYTE) ||
        this.equals(SHORT) ||
        this.equals(INT) ||
        this.equals(LONG))
    {
      return true;
    }
    else
      return false;
  }

  /**
   * DECIMAL counts as floating point here alongside FLOAT and DOUBLE.
   */
  public boolean isFloatingPoint()
  {
    if (this.equals(DOUBLE) ||
        this.equals(DECIMAL) ||
        this.equals(FLOAT))
    {
      return true;
    }
    else
      return false;
  }

  /**
   * Only DATE, DATETIME and TIME count; DURATION and the g-types do not.
   */
  public boolean isDateOrTime()
  {
    if (this.equals(DATETIME) ||
        this.equals(DATE) ||
        this.equals(TIME))
    {
      return true;
    }
    else
      return false;
  }
  

  /**
   * This gets the relevant Java class for a given parameter type. When this type represents
   * a date or time type the value is represented by XMLGregorianCalendar.
   * 
   * @param assign The assign to be transformed
   * @param locale The servers locale, used for error messages
   * @return An instance of the relevant Java class
   * @throws ArithmeticException The assign values was outside the range of the defined type
   * @throws IllegalArgumentException The assign type is invalid for this parameter
   */
  public abstract Object resolveAssign(AssignType assign, Locale locale)
    throws ArithmeticException, IllegalArgumentException;

  /**
   * Stores the data format factory for use with date and time related types
   */
  private static DatatypeFactory s_xmlDataTypeFactory;

  /**
   * Creates the shared factory on first use. On DatatypeConfigurationException it logs and leaves
   * the field null, so each later call tries again and callers receive null.
   */
  private static DatatypeFactory getDataTypeFactory()
  {
    if (s_xmlDataTypeFactory == null)
    {
      try
      {
        s_xmlDataTypeFactory = DatatypeFactory.newInstance();
      }
      catch (DatatypeConfigurationException excDataTypeConfig)
      {
         // If Java hasn't got this set up then we will get a rather nasty exception
         ActionFrameworkLogger.getContextLogger().logSystemException(
           excDataTypeConfig, ActionParameterType.class, "init", "javaDataTypeFactoryNotConfigued");
      }
    }
    return s_xmlDataTypeFactory;
  }

  /**
   * Parse the parameter type. This is not case specific.
   *
   * @param typeName The name type to parse
   * @returns The precise parameter type
   * @throws InvalidParameterTypeException Thrown if the parameter type name is not valid
   */
  public static ActionParameterType getParamType(String typeName)
    throws InvalidParameterTypeException
  {
    // Names are compared case-insensitively and the first match wins, so every explicit alias
    // takes precedence over the prefix fallback at the end. A null name throws
    // NullPointerException here.
    if (typeName.equalsIgnoreCase("string") || typeName.equalsIgnoreCase("java.lang.String")
        || typeName.equalsIgnoreCase("xsd:string"))
    {
      return STRING;
    }
    else if (typeName.equalsIgnoreCase("token") || typeName.equalsIgnoreCase("xsd:token"))
    {
      return TOKEN;
    }
    else if (typeName.equalsIgnoreCase("normalizedstring") || typeName.equalsIgnoreCase("xsd:normalizedstring"))
    {
      return NORMALIZEDSTRING;
    }
    else if (typeName.equalsIgnoreCase("int") || typeName.equalsIgnoreCase("java.lang.Integer")
             || typeName.equalsIgnoreCase("xsd:int"))
    {
      return INT;
    }
    else if (typeName.equalsIgnoreCase("integer") || typeName.equalsIgnoreCase("java.math.BigInteger")
             || typeName.equalsIgnoreCase("xsd:integer"))
    {
      return INTEGER;
    }
    else if (typeName.equalsIgnoreCase("long") || typeName.equalsIgnoreCase("java.lang.Long")
             || typeName.equalsIgnoreCase("xsd:long"))
    {
      return LONG;
    }
    else if (typeName.equalsIgnoreCase("float") || typeName.equalsIgnoreCase("java.lang.Float")
             || typeName.equalsIgnoreCase("xsd:float"))
    {
      return FLOAT;
    }
    else if (typeName.equalsIgnoreCase("double") || typeName.equalsIgnoreCase("java.lang.Double")
             || typeName.equalsIgnoreCase("xsd:double"))
    {
      return DOUBLE;
    }
    else if (typeName.equalsIgnoreCase("short") || typeName.equalsIgnoreCase("java.lang.Short")
             || typeName.equalsIgnoreCase("xsd:short"))
    {
      return SHORT;
    }
    else if (typeName.equalsIgnoreCase("decimal") || typeName.equalsIgnoreCase("java.math.BigDecimal")
             || typeName.equalsIgnoreCase("xsd:decimal"))
    {
      return DECIMAL;
    }
    else if (typeName.equalsIgnoreCase("boolean") || typeName.equalsIgnoreCase("java.lang.Boolean")
             || typeName.equalsIgnoreCase("xsd:boolean"))
    {
      return BOOLEAN;
    }
    else if (typeName.equalsIgnoreCase("byte") || typeName.equalsIgnoreCase("java.lang.Byte")
             || typeName.equalsIgnoreCase("xsd:byte"))
    {
      return BYTE;
    }
    else if (typeName.equalsIgnoreCase("time") || typeName.equalsIgnoreCase("xsd:time"))
    {
      return TIME;
    }
    else if (typeName.equalsIgnoreCase("date") || typeName.equalsIgnoreCase("java.util.Date")
             || typeName.equalsIgnoreCase("xsd:date"))
    {
      return DATE;
    }
    else if (typeName.equalsIgnoreCase("datetime") || typeName.equalsIgnoreCase("java.util.Calendar")
             || typeName.equalsIgnoreCase("xsd:dateTime"))
    {
      return DATETIME;
    }
    else if (typeName.equalsIgnoreCase("gYear") || typeName.equalsIgnoreCase("xsd:gYear"))
    {
      return YEAR;
    }
    else if (typeName.equalsIgnoreCase("gMonth") || typeName.equalsIgnoreCase("xsd:gMonth"))
    {
      return MONTH;
    }
    else if (typeName.equalsIgnoreCase("gDay") || typeName.equalsIgnoreCase("xsd:gDay"))
    {
      return DAY;
    }
    else if (typeName.equalsIgnoreCase("gYearMonth") || typeName.equalsIgnoreCase("xsd:gYearMonth"))
    {
      return YEARMONTH;
    }
    else if (typeName.equalsIgnoreCase("gMonthDay") || typeName.equalsIgnoreCase("xsd:gMonthDay"))
    {
      return MONTHDAY;
    }
    else if (typeName.equalsIgnoreCase("duration") || typeName.equalsIgnoreCase("xsd:duration"))
    {
      return DURATION;
    }
    else if (typeName.equalsIgnoreCase("any") || typeName.equalsIgnoreCase("xsd:any"))
    {
      return ANY;
    }
    else if (typeName.equalsIgnoreCase("anyType") || typeName.equalsIgnoreCase("xsd:anyType")
            || typeName.equalsIgnoreCase("java.lang.Object") || typeName.equalsIgnoreCase("object"))
    {
      return ANYTYPE;
    }
    else if (typeName.equalsIgnoreCase("document") || typeName.equalsIgnoreCase("base64Binary")
            || typeName.equalsIgnoreCase("xsd:base64Binary"))
    {
      return DOCUMENT;
    }
    else if (typeName.indexOf(":") > 0)
    {
      // indexOf > 0 requires a non-empty prefix, so a name that starts with a colon never reaches
      // this fallback.
      String[] segments = typeName.split(":");
      // Only a name with exactly one colon qualifies. "a:b:c" splits into three segments and "a:"
      // into one, since split drops trailing empty strings. Both fall through to
      // InvalidParameterTypeException.
      if (segments.length == 2)
      {
        // Fallback for a prefix other than xsd. The part after the colon is upper-cased and
        // matched against the constant names, not the XSD names. So "tns:yearmonth" gives
        // YEARMONTH, but "tns:gYear" matches nothing. A name with no matching constant falls
        // through to InvalidParameterTypeException.
        try
        {
          return ActionParameterType.valueOf(segments[1].toUpperCase());
        }
        catch (IllegalArgumentException excNoSuchConstant)
        {
        }
      }
    }

    throw new InvalidParameterTypeException(typeName);
  }

  /**
   * Get parameter type from java class.
   *
   * @param javaClass The javaClass
   * @returns The parameter type
   * @throws InvalidParameterTypeException Thrown if the java class has no parameter type
   */

  public static ActionParameterType getParamType(Class javaClass) throws InvalidParameterTypeException
  {
    // Classes must match exactly: subclasses such as GregorianCalendar fall through to the
    // exception. Primitive and boxed classes map to the same constant, and a null class throws
    // NullPointerException.
    if (javaClass.equals(String.class))
    {
      return STRING;
    }
    else if (javaClass.equals(int.class) || javaClass.equals(Integer.class))
    {
      return INT;
    }
    else if (javaClass.equals(long.class) || javaClass.equals(Long.class))
    {
      return LONG;
    }
    else if (javaClass.equals(float.class) || javaClass.equals(Float.class))
    {
      return FLOAT;
    }
    else if (javaClass.equals(double.class) || javaClass.equals(Double.class))
    {
      return DOUBLE;
    }
    else if (javaClass.equals(short.class) || javaClass.equals(Short.class))
    {
      return SHORT;
    }
    else if (javaClass.equals(boolean.class) || javaClass.equals(Boolean.class))
    {
      return BOOLEAN;
    }
    else if (javaClass.equals(byte.class) || javaClass.equals(Byte.class))
    {
      return BYTE;
    }
    else if (javaClass.equals(BigDecimal.class))
    {
      return DECIMAL;
    }
    else if (javaClass.equals(BigInteger.class))
    {
      return INTEGER;
    }
    else if (javaClass.equals(Time.class))
    {
      // java.sql.Time and java.sql.Date extend java.util.Date but are distinct classes under
      // equals, so each gets its own branch regardless of order.
      return TIME;
    }
    else if (javaClass.equals(Date.class) || javaClass.equals(java.sql.Date.class))
    {
      return DATE;
    }
    else if (javaClass.equals(Calendar.class) || javaClass.equals(Timestamp.class))
    {
      // Timestamp maps to DATETIME, not DATE, even though it also extends java.util.Date.
      return DATETIME;
    }
    else if (javaClass.equals(Duration.class))
    {
      return DURATION;
    }
    else if (javaClass.equals(Object.class))
    {
      return ANYTYPE;
    }
    else if (javaClass.equals(DataHandler.class))
    {
      return DOCUMENT;
    }

    throw new InvalidParameterTypeException(javaClass.getName());
  }
  
  
  /**
   * Utility method to get a formatted date time value and produce a string representation for display. 
   * 
   * @param assign The assigned date/datetime/time value
   * @return The formatted value for display.
   */
  public static String getFormattedDateTimeValue(AssignType assign, Locale locale)
  {
    // Convert to the relevant calendar type
    XMLGregorianCalendar assignDate = null;
    // This default is replaced in every branch that does not throw.
    XSDDateFormat fmtPattern = XSDDateFormat.WS_DATETIME_FMT;
    
    if (assign instanceof DateAssign)
    {
      DateAssign dateAssign = (DateAssign)assign;
      assignDate = dateAssign.getValue().get(0);
      fmtPattern = XSDDateFormat.WS_DATE_FMT;
    }
    else if (assign instanceof DateTimeAssign )
    {
      DateTimeAssign dateTimeAssign = (DateTimeAssign)assign;
      assignDate = dateTimeAssign.getValue().get(0).getValue();
      fmtPattern = XSDDateFormat.WS_DATETIME_FMT;
    }
    else if (assign instanceof TimeAssign)
    {
      TimeAssign timeAssign = (TimeAssign)assign;
      assignDate = timeAssign.getValue().get(0).getValue();
      fmtPattern = XSDDateFormat.WS_TIME_FMT;
    }
    else
    {
      throw new IllegalArgumentException("Assign type was not a datetime/date/time type");
    }
    
    // Create a new date formatter
    XSDDateFormatter formatter = new XSDDateFormatter(fmtPattern, locale);
    // The output depends on the locale passed in as well as the pattern.
    return formatter.format(assignDate);
  }
  
  /**
   * Utility method to get the java object of the value for an assign type.
   * 
   * @param assign The AssignType to extract the value from.
   * @return the value for this assign.
   */
  public static Object getAssignValue(AssignType assign)
  {
    // Returns the raw first element without any conversion or range check.
    if (assign instanceof StringAssign)
    {
      StringAssign stringAssign = (StringAssign)assign;
      return stringAssign.getValue().get(0);
    }
    else if (assign instanceof LongAssign)
    {
      LongAssign longAssign = (LongAssign)assign;
      return longAssign.getValue().get(0);
    }
    else if (assign instanceof IntegerAssign)
    {
      IntegerAssign integerAssign = (IntegerAssign)assign;
      return integerAssign.getValue().get(0);
    }
    else if (assign instanceof IntAssign)
    {
      IntAssign intAssign = (IntAssign)assign;
      return intAssign.getValue().get(0);
    }
    else if (assign instanceof ByteAssign)
    {
      ByteAssign byteAssign = (ByteAssign)assign;
      return byteAssign.getValue().get(0);
    }
    else if (assign instanceof ShortAssign)
    {
      ShortAssign shortAssign = (ShortAssign)assign;
      return shortAssign.getValue().get(0);
    }
    else if (assign instanceof DecimalAssign)
    {
      DecimalAssign decimalAssign = (DecimalAssign)assign;
      return decimalAssign.getValue().get(0);
    }
    else if (assign instanceof DoubleAssign)
    {
      DoubleAssign doubleAssign = (DoubleAssign)assign;
      return doubleAssign.getValue().get(0);
    }
    else if (assign instanceof FloatAssign)
    {
      FloatAssign floatAssign = (FloatAssign)assign;
      return floatAssign.getValue().get(0);
    }
    else if (assign instanceof BooleanAssign)
    {
      BooleanAssign boolAssign = (BooleanAssign)assign;
      return boolAssign.getValue().get(0);
    }
    else if (assign instanceof DateAssign)
    {
      DateAssign dateAssign = (DateAssign)assign;
      return dateAssign.getValue().get(0);
    }
    else if (assign instanceof DateTimeAssign)
    {
      DateTimeAssign dateTimeAssign = (DateTimeAssign)assign;
      // Returns the stored wrapper element, not the calendar that getValue() unwraps in
      // resolveAssign.
      return dateTimeAssign.getValue().get(0);
    }
    else if (assign instanceof TimeAssign)
    {
      TimeAssign timeAssign = (TimeAssign)assign;
      // As for dateTime, this returns the wrapper element rather than the calendar inside it.
      return timeAssign.getValue().get(0);
    }
    else if (assign instanceof DurationAssign)
    {
      DurationAssign durationAssign = (DurationAssign)assign;
      return durationAssign.getValue().get(0);
    }
    else if (assign instanceof GYearAssign)
    {
      GYearAssign yearAssign = (GYearAssign)assign;
      return yearAssign.getValue().get(0);
    }
    else if (assign instanceof GMonthAssign)
    {
      GMonthAssign monthAssign = (GMonthAssign)assign;
      return monthAssign.getValue().get(0);
    }
    else if (assign instanceof GDayAssign)
    {
      GDayAssign dayAssign = (GDayAssign)assign;
      return dayAssign.getValue().get(0);
    }
    else if (assign instanceof GYearMonthAssign)
    {
      GYearMonthAssign yearMonthAssign = (GYearMonthAssign)assign;
      return yearMonthAssign.getValue().get(0);
    }
    else if (assign instanceof GMonthDayAssign)
    {
      GMonthDayAssign monthDayAssign = (GMonthDayAssign)assign;
      return monthDayAssign.getValue().get(0);
    }
    else if (assign instanceof AnyAssign)
    {
      AnyAssign anyAssign = (AnyAssign)assign;
      // Returns the whole value object, not the result of getAny() that ANY.resolveAssign returns.
      return anyAssign.getValue();
    }

    // Assign types with no branch above throw here.
    throw new IllegalArgumentException("Unknown or inapplicable assign type");
  }

} //ActionParameterType
