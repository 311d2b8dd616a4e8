package oracle.bi.action.invoke;

import java.util.Locale;

/**
 * Generic exception for invalid action definitions - that is invalid action
 * configurations (i.e. missing parameter names), as opposed to invalid use of 
 * the action (i.e. invalid parameter values). Inheriting classes should provide
 * details of the specific any parameter names or values involved as params.
 */
public class BadActionDefinitionException extends ActionFrameworkException
{
	private static final long serialVersionUID = -570865622782158112L;
	
	/**
	 * Used by getMessage only when the key given to a constructor is null or empty.
	 */
	public static final String DEFAULT_MSG_KEY = "badActionDefinition";
	
	/**
	 * Both constructors take a message key, so the message is always looked up in the bundle with
	 * the given params.
	 */
	public BadActionDefinitionException(Locale messageLocale,
										String messageKey, String... params)
	{
		super(messageLocale, messageKey, params);
	}

	public BadActionDefinitionException(Locale messageLocale,
										String messageKey,
										Throwable cause, String... params)
	{
		super(messageLocale, messageKey, cause, params);
	}

	@Override
	public String getDefaultMessageKey()
	{
		return DEFAULT_MSG_KEY;
	}
}
