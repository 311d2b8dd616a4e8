/*
 * Stand-in for the platform's oracle.bi.util.StringUtils, which no registry serves: only the
 * member the action framework calls, handed on to commons-lang.
 */
package oracle.bi.util;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * @return true for a null or zero-length string
     */
    public static boolean isEmpty(final String string) {
        return org.apache.commons.lang.StringUtils.isEmpty(string);
    }
}
