package oracle.bi.action.resources;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Instances of this class should be constructed with MessagesFactory.
 */
public final class Messages {
	/**
	 * Holds one bundle and one formatter per instance; the formatter keeps the locale given at
	 * construction.
	 */
	private final ResourceBundle _bundle;
	private final MessageFormat _formatter;

	Messages(final Locale locale, final ResourceBundle bundle) {
		if (bundle == null) {
			throw new IllegalArgumentException("null bundle");
		}
		_bundle = bundle;
		_formatter = new MessageFormat("");
		_formatter.setLocale(locale);
	}
	/**
	 * Find a message and perform substitution.
	 * @param key the key of the message.
	 * @param params objects to substitute in the message.
	 * If params is null, no attempt is made at substitution.
	 * @return the message (or "** key**" if it wasn't found).
	 */
	public synchronized String findMessage(final String key, final String... params) {
		try {
			final String template = _bundle.getString(key);
			// Each call replaces the shared formatter's pattern, so calls on the same instance
			// are synchronized.
			_formatter.applyPattern(template);
			// The String array is passed as the argument array, so {0} takes params[0].
			return _formatter.format(params);
		} catch (final MissingResourceException e) {
			// A missing key yields a marker string instead of an exception.
			return "** " + key + "**";
		}
	}
}
