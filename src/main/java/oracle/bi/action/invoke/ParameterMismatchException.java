package oracle.bi.action.invoke;

import java.util.Locale;

/**
 * An invoked action has received a parameter of incorrect type.
 * This is a localised Exception. 
 */
public class ParameterMismatchException extends BadActionDefinitionException
{
  /**
   * Used when deserializing
   */
  private static final long serialVersionUID = 3709074131430320580L;

  /*
   * Message key constants for this Exception
   */
  public static final String DEFAULT_MSG_KEY = "paramMismatchError";
  /**
   * Out-of-range messages take three params: parameter name, type name and value.
   */
  public static final String OUTOFRANGE_MSG_KEY = "paramOutofRangeError";
  /**
   * Resolve messages take two params: parameter name and type name.
   */
  public static final String RESOLVE_MSG_KEY = "paramResolveError";
  
  /**
   * The parameter that caused this exception
   */
  private String   _paramName ;

  /**
   * Constructs a new ParameterMismatchException with a parameter name.
   * with the specified message key for the default message    
   * @param parameterName Name of the parameter that caused this exception
   */
  public ParameterMismatchException(Locale msgLocale, String parameterName)
  {
      // Default key with the parameter name as the only param. ActionParameter.setValue uses this
      // for an assignment whose name does not match.
      super(msgLocale, DEFAULT_MSG_KEY, parameterName);
      // Remember the erroneous parameter
      _paramName = parameterName;
  }
  
  /**
   * Constructs a new ParameterMismatchException with a parameter name.
   * with the specified message key for the default message    
   * @param parameterName Name of the parameter that caused this exception
   * @param cause - the cause of this exception
   */
  public ParameterMismatchException(Locale msgLocale, String parameterName, Throwable cause)
  {
      super(msgLocale, DEFAULT_MSG_KEY, cause, parameterName);
      // Remember the erroneous parameter
      _paramName = parameterName;
  }

  /**
   * Constructs a new ParameterMismatchException with a parameter name.
   * with the specified message key for a value size problem 
   * @param parameterName - Name of the parameter that caused this exception
   * @param type - the type of the parameter that caused this exception
   * @param value - the value of the parameter that caused this exception
   */
  public ParameterMismatchException(Locale msgLocale, String parameterName,
                                    String type, String value)
  {
    // Here the type is a plain type name, unlike the overloads that take an ActionParameterType.
    super(msgLocale, OUTOFRANGE_MSG_KEY, parameterName, type, value);
    // Remember the erroneous parameter
    _paramName = parameterName;
  }
  
  /**
   * Constructs a new ParameterMismatchException with a parameter name.
   * with the specified message key for a value size problem 
   * @param parameterName - Name of the parameter that caused this exception
   * @param type - the type of the parameter that caused this exception
   * @param value - the value of the parameter that caused this exception
   * @param cause - the cause of this exception
   */
  public ParameterMismatchException(Locale msgLocale, String parameterName,
                                    String type, String value, Throwable cause)
  {
    // ActionParameter.setValue uses this overload for arithmetic failures, passing the raw
    // assigned value as text.
    super(msgLocale, OUTOFRANGE_MSG_KEY, cause, parameterName, type, value);
    // Remember the erroneous parameter
    _paramName = parameterName;
  }

  /**
   * Constructs a new ParameterMismatchException with a parameter name.
   * with the specified message key for a resolution problem 
   * @param parameterName Name of the parameter with an invalid type
   */
  public ParameterMismatchException(Locale msgLocale, String parameterName, 
                                    ActionParameterType type)
  {
    // type must be non-null because getTypeName is called on it in the super call.
    super(msgLocale, RESOLVE_MSG_KEY, parameterName, type.getTypeName());
    // Remember the erroneous parameter
    _paramName = parameterName;
  }
  
  /**
   * Constructs a new ParameterMismatchException with a parameter name.
   * with the specified message key for a resolution problem 
   * @param parameterName Name of the parameter with an invalid type
   * @param cause - the cause of this exception  
   */
  public ParameterMismatchException(Locale msgLocale, String parameterName, 
                                    ActionParameterType type, Throwable cause)
  {
    super(msgLocale, RESOLVE_MSG_KEY, cause, parameterName, type.getTypeName());
    // Remember the erroneous parameter
    _paramName = parameterName;
  }

  /**
   * @return the message key for this exception which describes a mismatched parameter
   */
  public String getDefaultMessageKey()
  {
      // Returned for every instance, but it only applies when the key is null or empty, which
      // these constructors never pass.
      return DEFAULT_MSG_KEY;
  }
  
  /**
   * @return the name of the parameter that caused this exception
   */
  public String getParamName()
  {
    return _paramName;
  }
}
