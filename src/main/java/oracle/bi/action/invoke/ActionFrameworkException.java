package oracle.bi.action.invoke;

import java.util.Locale;

import oracle.bi.action.resources.Messages;
import oracle.bi.action.resources.MessagesFactory;
import oracle.bi.action.util.StringUtil;

/**
 * Root of Action Framework exception hierarchy
 */
public abstract class ActionFrameworkException extends Exception
{
	/**
	 * Used when deserializing
	 */
	private static final long serialVersionUID = -1206853413596051822L;

	/**
	 * Null when built from an already formatted message; the params are only read when a message
	 * key is looked up in the bundle.
	 */
	private String [] _params; // Parameters provided to the exception

	private Locale _messageLocale; // Locale to use when rendering message

	/**
	 * Indicates the provided exception message has already been 
	 * translated
	 */
	private boolean _isTranslated; 

	/**
	 * Create a new ActionFrameworkException with a provided message and cause. 
	 * @param message An already formatted message
	 * @param cause The original cause for the exception
	 */
	public ActionFrameworkException(String message, Throwable cause)
	{
		// An already formatted message is returned unchanged by getMessage and by both
		// getLocalizedMessage overloads, and no bundle lookup is made.
		super(message, cause);
		_isTranslated = true;
	}

	/**
	 * Create a new ActionFrameworkException, using a message key to look up the 
	 * message from the resource bundle.
	 * The resulting message should have params plugged in using {@link MessageFormat}
	 * @param messageLocale Locale to use when rendering message
	 * @param messageKey Key to use to look up message
	 * @param params Params to be plugged into the message
	 */
	public ActionFrameworkException(Locale messageLocale, String messageKey,
													String... params)
	{
		// _isTranslated stays false, so getMessage returns this key, or getDefaultMessageKey when
		// the key is null or empty. getLocalizedMessage then looks the key up in the bundle with
		// the params.
		super(messageKey); // The message key is stored as the untranslated message
		_params = params;
		setMessageLocale(messageLocale);
	}

	/**
	 * Create a new ActionFrameworkException, using a message key to look up the 
	 * message from the resource bundle.
	 * The resulting message should have params plugged in using {@link MessageFormat}
	 * @param messageLocale Locale to use when rendering message
	 * @param messageKey Key to use to look up message
	 * @param cause The cause of the exception
	 * @param params Params to be plugged into the message
	 */
	public ActionFrameworkException(Locale messageLocale, String messageKey, 
									Throwable cause, String... params)
	{
		super(messageKey, cause);
		_params = params;
		setMessageLocale(messageLocale);
	}

	/**
	 * Returns the localized message with specified messages resource bundle.
	 * @see #getLocalizedMessage()
	 */
	public String getLocalizedMessage(Messages messages)
	{
		/*
		 * If the exception message is set with a translated message, we return it.
		 */
		if (_isTranslated)
		{
			// The Messages argument is ignored for a message that was given already formatted.
			return getMessage();
		}
		
		/*
		 * If message has not been translated, try to get it from message bundle.
		 */
		// The key comes from getMessage, so the subclass default key is used when the constructor
		// key was null or empty.
		return messages.findMessage(getMessage(), getParams());
	}
	
	/**
	 * Override to return a localized message
	 * This implementation requires the super class to
	 * either provide a pre-loaded message or a message key,
	 * otherwise it will use the message key provided by 
	 * {@link #getDefaultMessageKey()}.
	 * If a suitable message is found it will format it using
	 * {@link MessageFormat} with any parameters provided to
	 * the constructor.
	 * In this way, inheriting classes merely have to provide
	 * the appropriate message key.
	 * @return The localized error message, with parameters plugged in 
	 */
	public String getLocalizedMessage()
	{
		/*
		 * If the exception message is set with a translated message, we return it.
		 */
		if (_isTranslated) return getMessage();

		/*
		 * Set up a Messages object with the Locale provided
		 */
		Locale messageLocale = getMessageLocale();
		// A null locale is accepted by the constructors. The default locale is read here, when the
		// message is rendered, not when the exception is created.
		if (messageLocale == null)
		{
			// Fall back on default locale if none set
			messageLocale = Locale.getDefault();
		}
		Messages messages =
			MessagesFactory.getActionFrameworkBundle(messageLocale);
		return getLocalizedMessage(messages);
	}

	/**
	 * Ensures that we return the message key or the untranslated message.
	 * @return message key or message
	 */
	public String getMessage()
	{
		/*
		 * If this exception message is set with translated message, we will
		 * return it. Otherwise untranslated message will be returned
		 */
		if (_isTranslated) return super.getMessage();
		
		/*
		 * If super class has not set an exception message, we attempt to get
		 * the message key.
		 */
		if (StringUtil.isEmpty(super.getMessage())) return getDefaultMessageKey();
		
		/*
		 * Return the untranslated message.
		 */
		return super.getMessage();
	}
	
	/**
	 * The message key to use if there is no message from the super class
	 */
	public abstract String getDefaultMessageKey();

	/**
	 * @return the params
	 */
	public String[] getParams()
	{
		// Returns the stored array itself, so a caller that changes it changes later renderings.
		return _params;
	}

	/**
	 * @param params the params to set
	 */
	public void setParams(String... params)
	{
		this._params = params;
	}

	/**
	 * @param messageLocale the messageLocale to set
	 */
	public void setMessageLocale(Locale messageLocale)
	{
		this._messageLocale = messageLocale;
	}

	/**
	 * @return the messageLocale
	 */
	public Locale getMessageLocale()
	{
		return _messageLocale;
	}

}
