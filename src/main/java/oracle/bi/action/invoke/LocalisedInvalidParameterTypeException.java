package oracle.bi.action.invoke;

import java.util.Locale;

/**
 * Type Mismatch for a parameter with unknown type 
 */
public class LocalisedInvalidParameterTypeException extends BadActionDefinitionException
{
	/**
	 * Used when deserializing
	 */
	private static final long serialVersionUID = 2511573300126969059L;
	/**
	 * Key for the message properties that describes this exception
	 */
	public static final String UNKNOWN_MSG_KEY = "paramUnknownTypeError";
	
	  /**
	   * The parameter name and type that caused this exception
	   */
	  private String   _paramName ;
	  /**
	   * Kept alongside the message params so callers can read the name and type without parsing
	   * the message.
	   */
	  private String   _paramType ;

	/**
	   * Constructs a new LocalisedInvalidParameterTypeException with a parameter name.
	   * @param parameterName Name of the parameter with an invalid type
	   * @param parameterType Type for the parameter, that caused this exception
	   */
	  public LocalisedInvalidParameterTypeException(Locale msgLocale, String parameterName, String parameterType)
	  {
	      // The parameter name and type are the first and second message params.
	      super(msgLocale, UNKNOWN_MSG_KEY, parameterName, parameterType);
	      // Remember the erroneous parameter
	      _paramName = parameterName;
	      _paramType = parameterType;
	  }
	  
	  /**
	   * @return the message key for this exception which describes an untranslatable parameter
	   */
	  public String getDefaultMessageKey()
	  {
	      // The constructor always passes this same key, so the fallback gives the same message.
	      return UNKNOWN_MSG_KEY;
	  }
	  
	  /**
	   * @return the name of the parameter that caused this exception
	   */
	  public String getParamName()
	  {
	    return _paramName;
	  }

	  /**
	   * @return the type of the parameter that caused this exception
	   */
	  public String getParamType()
	  {
	    return _paramType;
	  }
}
