package oracle.bi.action.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/** A class for paths. Implemented as a set of strings, separated by ( / ).
 * For immutability, paths can't be added to or removed.
 *
 */
public abstract class Path {
    /** String path elements. */
    private final List<String> _elements;
    /** The separator between path elements. */
    public static final String SEPARATOR = "/";
    /** The constructor for the root path. */
    protected Path() {
        // The root path has zero elements.
        _elements = Collections.emptyList();
    }
    /**
     * @param parent the parent path.
     * @param child the final path element.
     */
    protected Path(final Path parent, final String child) {
        if (child == null) {
            throw new IllegalArgumentException("null child");
        }
        if (child.equals("")) {
            throw new IllegalArgumentException("empty child");
        }
        if (parent == null) {
            throw new IllegalArgumentException("null parent");
        }
        if (child.indexOf(SEPARATOR) != -1) {
            throw new IllegalArgumentException("child " + child + " has separator");
        }
        // Copies the parent's elements, so the child never shares the parent's list.
        _elements = new ArrayList<String>(parent._elements.size() + 1);
        _elements.addAll(parent._elements);
        _elements.add(child);
    }
    /** Construct a path from an encoded string.
     * @param encoded the encoded string, with (/) separators and starting with (/).
     */
    protected Path(final String encoded) {
        if (encoded == null) {
            throw new IllegalArgumentException("null encoded");
        }
        if (!encoded.startsWith(SEPARATOR)) {
            throw new IllegalArgumentException("encoded does not start with separator");
        }
        // "/a/b" gives [a, b] and "/" gives the root.
        final String remaining = encoded.substring(SEPARATOR.length());
        if (remaining.equals("")) {
            _elements = Collections.emptyList();
        } else {
            // split drops trailing empty strings, so "/a/" gives [a]. Inner empties are kept:
            // "/a//b" gives [a, "", b], which the (parent, child) constructor would reject.
            final String[] strings = remaining.split(SEPARATOR);
            _elements = Arrays.asList(strings);
        }
    }
    /** The depth of the path.
     *
     * @return the depth - the number of strings in the path. 0 is the root path.
     */
    public int getDepth() {
        return _elements.size();
    }
    /** Get the i'th string in the path.
     * @param n is the digit of the element required (from 0).
     * @return the i'th element
     */
    public String getPathElement(final int n) {
        return _elements.get(n);
    }
    /** Are two paths equal.
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public final boolean equals(final Object other) {
        if (other == null) {
            return false;
        }
        // Exact class comparison, so paths of different subclasses are never equal even with the
        // same elements.
        if (other.getClass() != this.getClass()) {
            return false;
        }
        final Path otherPath = (Path)other;
        return _elements.equals(otherPath._elements);
    }
    protected final boolean startsWithImpl(final Path prefix) {
        if (prefix == null) {
            throw new IllegalArgumentException("null prefix");
        }
        // The root prefix (zero elements) matches every path. A longer prefix never matches.
        if (prefix._elements.size() > _elements.size()) {
            return false;
        }
        for (int i = 0; i < prefix._elements.size(); i++) {
            if (!prefix._elements.get(i).equals(_elements.get(i))) {
                return false;
            }
        }
        return true;
    }

    /** Compute hash code.
    * @see java.lang.Object#hashCode()
    */
    @Override
    public final int hashCode() {
        return _elements.hashCode();
    }
    /**
     * Get a separated string
     * @param sep a separator
     * @return a string representing the path
     */
    public final String toSeparatedString(final String sep) {
        // The root renders as the separator alone, e.g. "/". Otherwise every element is preceded
        // by the separator, e.g. "/a/b".
        if (_elements.size() == 0) {
            return sep;
        }
        final StringBuffer buff = new StringBuffer();
        for (final String element : _elements) {
            buff.append(sep);
            buff.append(element);
        }
        return buff.toString();
    }
    /** Get a slash-separated string representing the registry path.
     * @see SEPARATOR
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return toSeparatedString(SEPARATOR);
    }
    /** Get a string that can be embedded in XML.
     * 
     * @return a slash-separated string, with XML escaping.
     */
    public final String toXMLString() {
        return StringEscapeUtils.escapeXml(toString());
    }
    /** Get a string that can be embedded in a URL.
     * 
     * @return a slash-separated string, URL-encoded.
     */
    public final String toURLString() {
        try {
            // Encodes the whole string, separators included: "/a b" becomes "%2Fa+b".
            return URLEncoder.encode(toString(), "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to be reached.
            throw new RuntimeException(e);
        }
    }
}
