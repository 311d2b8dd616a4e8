/*
 * Forwards three constructor forms to ActionFrameworkException, leaving concrete subclasses to
 * supply the default message key.
 */
package oracle.bi.action.invoke;

import java.util.Locale;

/**
 * Abstract superclass for exceptions during action invocation
 *
 */
public abstract class InvocationException extends ActionFrameworkException
{
	/**
	 * The message counts as already translated and is returned unchanged.
	 */
	public InvocationException(String message, Throwable cause)
	{
		super(message, cause);
	}

	/**
	 * The key and params are resolved only when a localized message is requested.
	 */
	public InvocationException(Locale messageLocale, String messageKey,
								String... params)
	{
		super(messageLocale, messageKey, params);
	}

	public InvocationException(Locale messageLocale, String messageKey,
								Throwable cause, String... params)
	{
		
		super(messageLocale, messageKey, cause, params);
	}
}
