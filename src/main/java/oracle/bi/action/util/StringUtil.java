package oracle.bi.action.util;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * Check if a string is empty, or can be treated as such
	 * @param string - the string
	 * @param trimWhiteSpace - true to consider white space to be empty
	 * @return true if the string is null, empty, or contains only white space
	 * (where trimmed && contains white space)
	 */
	public static boolean isEmpty(final String string,
			boolean trimWhiteSpace) {
		if (trimWhiteSpace) {
			return (string == null || string.trim().length() == 0);
		}
		return (string == null || string.length() == 0);

	}
	
	public static boolean isEmpty(final String string) {
		// No trimming here, so "  " is not empty.
		return (string == null || string.length() == 0);
	}

	/**
	 * Try to work out a human readable title from camel case strings
	 * 
	 * @param source
	 *          - the source value to translate
	 * @param stopWords
	 *          - any common words we want to maintain in lower case
	 * @return a more human readable string
	 */
	public static String toTitleCase(String source, final List<String> stopWords) {

		// The source must be non-empty, because substring(0, 1) throws on "".
		String fc = source.substring(0, 1);
		source = source.replaceFirst(fc, fc.toUpperCase());

		// Stop words are matched case-sensitively anywhere in the string, including inside other
		// words, and are read as regular expressions.
		String[] wordGroups = splitOnStopWords(source, stopWords);

		StringBuilder titleWordBuilder = new StringBuilder();
		for (String word : wordGroups) {
			if (!isEmpty(word)) {
				if (!stopWords.contains(word)) {

					word = splitOnCaps(word);

					// Collapse the double spaces left by splitting on capitals
					word = word.replaceAll("  ", " ");

				}
				titleWordBuilder.append(word.trim());
				titleWordBuilder.append(" ");

			}
		}
		return titleWordBuilder.toString().trim();
	}

	/**
	 * Insert spaces wherever the capitalization changes.
	 * 
	 * @param word
	 * @return the word with spaces inserted
	 */
	private static String splitOnCaps(String word) {

		// "XMLFile" becomes " XML File": the run of capitals before a capital-plus-lowercase pair
		// is split off. Single-word groups gain a double space, e.g. "ListItems" becomes "  List
		// Items", which the caller collapses.
		word = word.replaceAll("([A-Z]*)([A-Z])([a-z])", " $1 $2$3");
		// empty first group for the following case:
		word = word.replaceAll("([A-Z]*)([A-Z])\\z", " $1$2");

		return word;
	}

	/**
	 * "ORDER_ID" becomes "order id", then "order Id", then "Order Id".
	 */
	public static String fromUpperToTitle(String word) {
		// replace " _ <something>" or similar with " <Something>"

		word = word.replaceAll("[_\\.]", " ");
		word = word.toLowerCase();

		word = patternToUpperCase("[\\s][a-z]", word);

		word = patternToUpperCase("\\A\\w", word);

		return word;
	}

	/**
	 * Upper-case every match of the pattern in the input.
	 * 
	 * @param patternString
	 * @param input
	 * @return the input with all matches upper-cased
	 */
	private static String patternToUpperCase(String patternString, String input) {

		Pattern p = Pattern.compile(patternString);
		Matcher matcher = p.matcher(input);

		StringBuffer buf = new StringBuffer();
		while (matcher.find()) {
			String replaceStr = matcher.group();
			replaceStr = replaceStr.toUpperCase();
			// Insert replacement for this group
			matcher.appendReplacement(buf, replaceStr);

		}
		matcher.appendTail(buf);

		return buf.toString();

	}

	private static String[] splitOnStopWords(String source,
			final List<String> stopWords) {

		for (String stopWord : stopWords) {
			source = source.replaceAll("(" + stopWord + ")", " $1 ");
		}
		return source.split(" ");

	}
}
