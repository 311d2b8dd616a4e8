package oracle.bi.action.invoke;

import java.util.Locale;

/**
 * Generic Exception for problems configuring the Action Framework.
 *
 */
public class ConfigException extends ActionFrameworkException
{
	/**
	 * Used when deserializing.
	 */
	private static final long serialVersionUID = 2805981664511836951L;
	
	
	/**
	 * The path of the configuration filename
	 */
	private String _configFile;
	/**
	 * The default message key
	 */
	public static final String DEFAULT_MSG_KEY = "badConfig";
	/**
	 * The missing config element message key
	 */
	public static final String MISSING_CFG_ELEMENT_KEY = "configMissingElement";
	/**
	 * The ambiguous config elements message key
	 */
	public static final String AMBIGUOUS_CFG_ELEMENT_KEY="configAmbiguousElements";
	/**
	 * The config initialize failed message key
	 */
	public static final String CONFIG_INITIALIZATION_FAILED="configInitializationFailed";
	/**
	 * Create a new ConfigException with the specified message key and configuration file that has a problem.
	 * The locale used is the current locale.
	 * @param msgKey - the message key to localize.
	 * @param configFile - the name/path of the bad configuration file
	 * @param cause the error that caused this exception.
	 */
	public ConfigException(String msgKey, String configFile, Throwable cause)
	{
		/* Delegate to ActionFrameworkException for messaging*/
		super(Locale.getDefault(), msgKey, cause, cause.getMessage(),configFile);
		// The cause's message and the file path become the first and second message params. The
		// cause must be non-null because its getMessage is called before this line. Only this
		// constructor stores the file.
		this._configFile = configFile;
	}

	/**
	 * Create a new ConfigException with the specified message key and the cause.
	 * The locale used is the current locale.
	 * @param msgKey - the message key to localize.
	 * @param cause the error that caused this exception.
	 */
	public ConfigException(String msgKey,	Throwable cause, String... params)
	{
		/* Delegate to ActionFrameworkException for params*/
		super(Locale.getDefault(), msgKey, cause, params);
	}

    /**
     * Create a new ConfigException with the specified message key
     * The locale used is the current locale.
     * @param msgKey - the message key to localize.
     */
	public ConfigException(String msgKey, String... params)
	{
		/* Delegate to ActionFrameworkException for params*/
		super(Locale.getDefault(), msgKey, params);
	}
	
	/**
	 * @return the path of the bad configuration file associated with this exception.
	 */
	public String getConfigFile()
	{
		// Null unless set by the (msgKey, configFile, cause) constructor or by setConfigFile.
		return _configFile;
	}
	
	/**
	 * @param configLocation - the path of the bad configuration file
	 */
	public void setConfigFile(String configLocation)
	{
		this._configFile = configLocation;
	}

	/**
	 * @see oracle.bi.action.invoke.ActionFrameworkException#getDefaultMessageKey()
	 */
	@Override
	public String getDefaultMessageKey()
	{
		// Only used when the key given to a constructor is null or empty.
		return DEFAULT_MSG_KEY;
	}
}
