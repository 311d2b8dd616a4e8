package oracle.bi.action.invoke;

import java.util.Locale;

/**
 * Represents an error returned from a remote service
 * call itself - i.e. the action was successfully invoked
 * but the invocation failed.
 * Provides additional information regarding the invocation,
 * such as the Location of the service.
 */
public class RemoteServiceException extends ActionFrameworkException
{
  /**
	 * Serial is required for compatibility 
	 */
	private static final long serialVersionUID = -8749215101528074645L;
	// Location (URL) of the remote service
	private String _location;
	
	/**
	 * Only used when the key given to a constructor is null or empty.
	 */
	public static final String DEFAULT_MSG_KEY = "serviceUnavailable";
	
	/**
	 * Construct a new RemoteServiceException with the stated message key and service location
	 * @param messageLocale The locale of the messages (used to resolve the message key)
	 * @param messageKey Key to use to look up message
	 * @param serviceLocation Location (URL) of the unavailable service
	 */
	public RemoteServiceException(Locale messageLocale, String messageKey, String serviceLocation)
	{
		// The service location is the only message param and is also kept for getServiceLocation.
		super( messageLocale, messageKey, serviceLocation);
		_location = serviceLocation;
	}
  /**
   * Construct a new RemoteServiceException with the stated message key and params
   * @param messageKey Key to use to look up message
   * @param messageLocale The locale of the messages (used to resolve the message key)
   * @param params Parameters for the localized message
   */
  public RemoteServiceException(String messageKey, Locale messageLocale, String ... params)
  {
    // Taking the key before the locale keeps this overload distinct from the (Locale, String,
    // String) one. No location is stored, so getServiceLocation returns null.
    super( messageLocale, messageKey, params);
  }

  /**
   * Construct a new RemoteServiceException with the stated message key and params
   * @param messageLocale The locale of the messages (used to resolve the message key)
   * @param messageKey Key to use to look up message
   * @param serviceLocation Location (URL) of the unavailable service
   * @param cause The Throwable which caused this exception
   */
  public RemoteServiceException(Locale messageLocale, String messageKey, 
      String serviceLocation, Throwable cause)
  {
    super(messageLocale, messageKey, cause, serviceLocation);
    _location = serviceLocation;
  }

  /**
	 * Construct a new RemoteServiceException with the stated message key and params
	 * @param messageLocale The locale of the messages (used to resolve the message key)
	 * @param messageKey Key to use to look up message
	 * @param serviceLocation Location (URL) of the unavailable service
	 * @param serviceRegistryURL URL of the service registry
	 */
	public RemoteServiceException(Locale messageLocale, String messageKey, 
													String serviceLocation, String serviceRegistryURL)
	{
  
    // The service location and registry URL are the first and second message params.
    super( messageLocale, messageKey, serviceLocation, serviceRegistryURL);
    _location = serviceLocation;
	}
  
	/**
	 * Get the location (URL), of the service that failed
	 * @return
	 */
	public String getServiceLocation()
	{
		// Null when the exception was built with the key-first constructor.
		return _location;
	}
	
	/**
	 * The message key to use if there is no message from the super class
	 */
  public String getDefaultMessageKey() 
  {
    return DEFAULT_MSG_KEY;
  }

}
