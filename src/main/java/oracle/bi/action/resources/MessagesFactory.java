package oracle.bi.action.resources;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Use this class to access the Action Framework's message bundle(s).
 */
public class MessagesFactory {
	/** Hidden constructor. */
	private MessagesFactory() {}
	/** Get the action Framework Messages bundle for a locale.
        @param locale - target locale
	*/
	public static Messages getActionFrameworkBundle(final Locale locale) {
        // Standard ResourceBundle lookup: an absent locale falls back, and a missing base bundle
        // throws MissingResourceException.
        final ResourceBundle bun = ResourceBundle.getBundle("oracle.bi.action.resources.ActionFrameworkBundle", locale);
        return new Messages(locale, bun);
	}
}
