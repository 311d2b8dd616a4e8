package oracle.bi.action.invoke;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import javax.xml.datatype.XMLGregorianCalendar;

import oracle.bi.action.util.XSDDateFormatter;
import oracle.bi.action.ws.types.AssignType;

/**
 * <p>
 * Description: Represents a parameter in the base action configuration.
 * Conventions for getting/setting the values of parameters and converting
 * them to target types are defined here.
 * 
 */
public class ActionParameter implements Serializable 
{
	/**
	 * Serial version 
	 */
    static final long serialVersionUID = 5381480945972590899L;
	
	private String _name;	// Parameter name
	private Object _value; 	// At runtime, value of the action parameter, as
							// passed in by the session
	private int _order;		// The order this parameter appears in the job
	private String _formatString; // Format string for display.
	private ActionParameterType _paramTargetType; // Object type of the parameter

	/**
	 * Hierarchy separator to use when creating an escaped parameter name which encodes
	 * a parameter with an ordered sub name.
	 * 
	 * When ordered sub-parameters are converted to JavaBean properties, &#95 is used
	 * as the separator between the parameter name and property name.
	 */
	public static final String PARAM_NAME_HIER_SEPARATOR 		  = "_";

	/**
	 * Hierarchy escape separator to use to distinguish between the Webservice parameter names
	 * and ordered sub parameter names.
	 * 
	 * When ordered sub-parameters are converted to JavaBean properties, --- is
	 * used as the separator between the parameter name and property name.
	 */
	public static final String PARAM_NAME_HIER_SEPARATOR_ESCAPE   = "---";
	
	// The following formats are based on the JAVA dialect of the XML Schema 
	// date/time datatypes
	public static final String WS_DATETIME_FMT 	= "yyyy-MM-dd'T'HH:mm:ssZ"; 
	// Timezone  (time offset) will always be included even when it is zero.
	public static final String WS_DATE_FMT		= "yyyy-MM-dd"; // Date only
	public static final String WS_TIME_FMT		= "HH:mm:ss"; // Time only

    /**
     * Constructor - sets parameter name, type and expected order in the identifier list passed by parameter assignments.
	 * @param name parameter name.
	 * @param type parameter type.
	 * @param order the order this parameter appears in the job.
     */
    public ActionParameter (String name, ActionParameterType type, int order) 
    {
        _name = name;
        // setType runs while _formatString is still null, so TIME, DATE and DATETIME always get
        // their default pattern here. Other types keep a null format string.
        setType(type);
        setOrder(order);        
    }

    /**
     * @return The type of the parameter
     */
    public ActionParameterType getParameterTargetType()
    {
        return _paramTargetType;
    }

    /**
     * Sets the parameter type
     * @param type the type to set
     */
    private void setType(ActionParameterType type) 
    {
        _paramTargetType = type;
        // A null type fails here with NullPointerException, so the constructor needs a non-null
        // type.
        switch (type )
        {
          case TIME:
            // An already set format string is kept and only a missing one is defaulted.
            if ( _formatString == null )
              _formatString = WS_TIME_FMT;
            break;
          case DATE:
            if ( _formatString == null )
              _formatString = WS_DATE_FMT;
            break;
          case DATETIME:
            if ( _formatString == null )
              _formatString = WS_DATETIME_FMT;
            break;
          default:
            break;
        }
    }

    /**
     * @return the parameter name
     */
    public String getName()
    {
        return _name;
    }

    /**
     * @return the parameter value
     */
    public Object getValue()
    {
        return _value;
    }
    
    /**
     * @return the parameter value as an Object
     */
    public Object getJavaValue() throws ParameterMismatchException
    {
      Object javaValue = null;
      try 
      {
        // DATE values come back as java.util.Date and DATETIME values as GregorianCalendar. Both
        // must be stored as XMLGregorianCalendar. Every other type is returned as stored.
        if ( _paramTargetType.equals(ActionParameterType.DATE))
        {
          // A value of any other class reaches the ClassCastException handler and becomes a
          // ParameterMismatchException with the resolve message key.
          XMLGregorianCalendar schemaDate = (XMLGregorianCalendar) getValue();
          javaValue = schemaDate.toGregorianCalendar().getTime();
        }
        else
        if ( _paramTargetType.equals(ActionParameterType.DATETIME))
        {
          XMLGregorianCalendar schemaCalendar = (XMLGregorianCalendar) getValue();
          javaValue = schemaCalendar.toGregorianCalendar();
        } 
        else
        {
          javaValue = getValue();
        }
      }
      catch (ClassCastException excBadClassType)
      {
        // Getting here means that the value in the action parameter is some other class than 
        // expected for this type of action parameter
        throw new ParameterMismatchException(Locale.getDefault(),getName(), _paramTargetType, excBadClassType);
      }
      return javaValue;
    }
    
    /**
     * Set the parameter order for this parameter. This property is used to 
     * sort the list of parameters into the order they appear in the original
     * action definition
     * @param order
     */
    private void setOrder(int order)
    {
      _order = order;
    }
    
    /**
     * Get the parameter order for this parameter. This property is used to
     * sort the list of parameters into the order they appear in the original
     * action definition
     * @return
     */
    public int getOrder()
    {
      return _order;
    }
    
    /**
     * @return true if the parameter value has been set
     */
    public boolean isValueSet()
    {
    	// An empty toString counts as unset, so an empty string value is treated the same as null.
    	if (_value != null &&
    		!_value.toString().equals(""))
    	{
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }

    /**
     * Get the string representation of the parameter value.
     * @param locale Locale to use to determine how to format the value if 
     * required (e.g. for floats to ensure that the decimal separator is correct for the target platform)
     * @return
     */
    public String getValueAsString(Locale locale) throws IllegalArgumentException
    {
		return getValueAsString(_value, locale);
    }

    /**
     * Set the parameter value. Any type conversion from the original string value to the type the action expects is 
     * made
     * @param assign the parameter assignment from the webservice request
     * @throws ParameterMismatchException 
     */
    public void setValue(AssignType assign, Locale actionLocale) throws IllegalArgumentException, ParameterMismatchException
    {
      Object resolvedValue = null;
      // Names are matched ignoring case. A different name rejects the assignment before any
      // conversion and leaves the current value in place.
      if (!_name.equalsIgnoreCase(assign.getName()))
      {
          throw new ParameterMismatchException(actionLocale,_name);
      }
      // isEmptyValue runs inside this try, so its IllegalArgumentException is also turned into a
      // ParameterMismatchException.
      try 
	  {
	    // No value means we know it is empty, so do not attempt to resolve (in particular if the type is string, the resolved value would
	    // be an empty string which would 'override' the parameter in the action resulting in a "can't set empty param at this time" error
	    if ( ! isEmptyValue(assign) )
	    {
          resolvedValue = _paramTargetType.resolveAssign(assign,actionLocale);
	    }
      }
      catch (ClassCastException excBadClass)
      {
        throw new ParameterMismatchException(Locale.getDefault(),assign.getName(), _paramTargetType, excBadClass);
      }
      catch (IllegalArgumentException excBadArgument)
      {
        throw new ParameterMismatchException(Locale.getDefault(),assign.getName(), _paramTargetType, excBadArgument);
      }
      catch (ArithmeticException excBadArgument)
      {
        // Arithmetic failures use the out-of-range message key with the raw assigned value. If the
        // raw value cannot be read, the assignment's toString is reported instead.
        Object value = null;
        try 
        {
          value = ActionParameterType.getAssignValue(assign);
        }
        catch (IllegalArgumentException excCldNotGetAssignType)
        {
          value = assign.toString();  
        }
        throw new ParameterMismatchException(Locale.getDefault(),assign.getName(), _paramTargetType.getTypeName(),value.toString(), excBadArgument);
      }
      // Only reached when no exception was thrown, so a failed conversion never overwrites the
      // previous value. An assignment with no values stores null, which leaves the parameter
      // unset.
      _value = resolvedValue;
    }
    
    /**
     * Check if the assign has no value
     * This method uses reflection to find the getValue method
     * @param assign the assign type to check
     * @return
     * @throws IllegalArgumentException 
     */
    private boolean isEmptyValue(AssignType assign) throws IllegalArgumentException {
      try
      {
        // getDeclaredMethod only finds a getValue declared on the runtime class itself, not an
        // inherited one.
        Method method = assign.getClass().getDeclaredMethod("getValue");
        Class type = method.getReturnType();
        // The declared return type must be a List. An empty list means the assignment carries no
        // value.
        if ( ! type.getName().startsWith("java.util.List") )
        {
          throw new IllegalArgumentException("Could not find method getValue which returns a list, getValue returns "+ type.getName());
        }
        Object result = method.invoke(assign);
        List listResults = (List) result;
        return listResults.isEmpty();
      }
      catch (SecurityException e) 
      {
        throw new IllegalArgumentException("Could not find or invoke getValue method", e);
      }
      catch (NoSuchMethodException e) 
      {
        throw new IllegalArgumentException("Could not find or invoke getValue method", e);
      }
      catch (IllegalAccessException e) 
      {
        throw new IllegalArgumentException("Could not find or invoke getValue method", e);
      }
      catch (InvocationTargetException e)
      {
        throw new IllegalArgumentException("Could not find or invoke getValue method", e);
      }
    }    

	/**
	 * @return String The format string used by the action
	 */
	public String getFormatString()
	{
		return _formatString;
	}

	/**
	 * Retrieves a string value for the specified Object value, converted to
	 * the appropriate type for the action parameter, given the Locale 
	 * @param value The original value to convert
	 * @param locale The Locale under which to do the conversion, 
	 * so it causes the string to be generated according to the locale's 
	 * conventions 
	 * @return the string value of the specified Object, converted an formatted 
	 * according to the action parameter's type and target locale 
	 * @throws IllegalArgumentException If value cannot be resolved to the 
	 * specified type
	 */
	private String getValueAsString(Object value, Locale locale) throws IllegalArgumentException
	{
	  // A missing value is rejected here rather than formatted as the text "null".
	  if (value == null) throw new IllegalArgumentException("Value not yet set for parameter "+ getName());
	  
	  String    resolvedValue = null;
      try 
	  {
	      // Numbers are formatted for the locale, dates and times use the XSD patterns, and
	      // strings and booleans pass through as text.
	      if (_paramTargetType.isInteger() || _paramTargetType.isFloatingPoint())
	      {
	        // format numbers with given locale
	        resolvedValue = getFormattedNumberValue(value,locale);
	      }
	      else // Convert dates and times
	      if ( _paramTargetType.isDateOrTime() )
          {
            // Starts from the date-time pattern, so a date-or-time type not matched below is
            // formatted as a full date-time.
            XSDDateFormatter.XSDDateFormat fmtPattern = 
                XSDDateFormatter.XSDDateFormat.WS_DATETIME_FMT;
	        if ( 		_paramTargetType.equals(ActionParameterType.DATE))
	        {
	          fmtPattern = XSDDateFormatter.XSDDateFormat.WS_DATE_FMT;
	        }
	        else
	        if ( _paramTargetType.equals(ActionParameterType.DATETIME))
	        {
              fmtPattern = XSDDateFormatter.XSDDateFormat.WS_DATETIME_FMT;
	        }
	        else
	        if ( _paramTargetType.equals(ActionParameterType.TIME))
	        {
              fmtPattern = XSDDateFormatter.XSDDateFormat.WS_TIME_FMT;
	        }
	        // Format the schema calendar with the chosen pattern
	        XSDDateFormatter formatter = new XSDDateFormatter(fmtPattern, locale);
	        // The value must be an XMLGregorianCalendar. Any other class reaches the
	        // ClassCastException handler.
	        resolvedValue = formatter.format((XMLGregorianCalendar) value);
          }
          else 
	      if ( _paramTargetType.equals(ActionParameterType.STRING) || 
	    	   _paramTargetType.equals(ActionParameterType.TOKEN)  ||	        
	    	   _paramTargetType.equals(ActionParameterType.NORMALIZEDSTRING) )
	      {
	        // STRING, TOKEN and NORMALIZEDSTRING values must already be String instances.
	        resolvedValue = (String) value;
	      }
	      else
		  if ( _paramTargetType.equals(ActionParameterType.BOOLEAN))
		  {
			resolvedValue = ((Boolean)value).toString();
		  }
	      else 
		  {
		    throw new IllegalArgumentException("Error resolving value for parameter "+ getName() +
				                               ": could not resolve value "+ _value.toString() +" to type "+ 
				                               _paramTargetType.getTypeName());
		  }
	  }
      catch (ClassCastException excBadClass)
      {
        throw new IllegalArgumentException("Error resolving value for parameter "+ getName() +
                                           ": could not resolve value "+ _value.toString() +" to type "+ 
                                           _paramTargetType.getTypeName(),excBadClass);
      }

      return resolvedValue;
	}
	  
	/**
	 * INTEGER and DECIMAL skip NumberFormat and never get grouping separators, so 1234567 stays
	 * "1234567". Other numeric types use the locale, so 1234.5 becomes "1,234.5" for English and
	 * "1.234,5" for German, with every fraction digit kept. A float is formatted from its own
	 * shortest decimal form, so 0.1f stays "0.1".
	 */
	private String getFormattedNumberValue(Object value, Locale locale) 
	{
		if ( _paramTargetType.equals(ActionParameterType.INTEGER))
	    {                      
	      BigInteger bigint = (BigInteger) value;
	      return bigint.toString();
		}
	    if ( _paramTargetType.equals(ActionParameterType.DECIMAL))
	    {                      
	      BigDecimal decimal = (BigDecimal) _value;
	      return decimal.toString();
	    }

	    NumberFormat fmt = NumberFormat.getInstance(locale);
	    fmt.setMaximumFractionDigits(Integer.MAX_VALUE);
	    if (value instanceof Float) value = Double.valueOf(value.toString());
		return fmt.format(value);
	}

	
  
}
