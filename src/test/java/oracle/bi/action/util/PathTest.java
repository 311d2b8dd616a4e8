/*
 * Pins down how RegistryPath parses separator-delimited strings into elements, and how its prefix
 * and parent checks work element by element. It also covers equality and hashing, the XML-escaped
 * and URL-encoded forms, and the checks made when one child element is appended to a parent.
 */
package oracle.bi.action.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class PathTest {

    /**
     * The IllegalArgumentException is the passing outcome; returning normally fails with the child
     * named.
     */
    private static void refused(final Path parent, final String child) {
        try {
            new RegistryPath(parent, child);
            fail("child " + child + " accepted");
        } catch (final IllegalArgumentException expected) {
            // refused
        }
    }

    @Test
    public void pathsParseIntoElements() {
        final RegistryPath path = new RegistryPath("/a/b/c");
        assertEquals(3, path.getDepth());
        assertEquals("b", path.getPathElement(1));
        assertEquals("/a/b/c", path.toString());
        // The root has no elements and prints back as a single separator.
        assertEquals(0, new RegistryPath("/").getDepth());
        assertEquals("/", new RegistryPath("/").toString());
        // The empty element between the doubled separators is kept, so the depth is 3, not 2.
        assertEquals(3, new RegistryPath("/a//b").getDepth());
        try {
            new RegistryPath("a/b");
            fail("path without a leading separator accepted");
        } catch (final IllegalArgumentException expected) {
            assertEquals("encoded does not start with separator", expected.getMessage());
        }
    }

    @Test
    public void startsWithAndParentWorkByElements() {
        final RegistryPath path = new RegistryPath("/a/b/c");
        assertTrue(path.startsWith("/a/b"));
        assertTrue(path.startsWith("/"));
        // Matching is by whole elements, so bc does not match b the way a plain string prefix
        // would.
        assertFalse(new RegistryPath("/a/bc/d").startsWith("/a/b"));
        assertFalse(new RegistryPath("/a").startsWith("/a/b"));
        assertEquals(new RegistryPath("/a/b"), path.getParentPath());
        // A single-element path is its own parent rather than the root.
        assertEquals(new RegistryPath("/a"), new RegistryPath("/a").getParentPath());
    }

    @Test
    public void equalityNeedsTheSameClassAndElements() {
        // This calls an equals overload taking a String, which compares against the encoded form.
        // Once the argument is typed as Object, as in the last assertion, that overload is not
        // chosen and the String is unequal.
        assertTrue(new RegistryPath("/a/b").equals("/a/b"));
        // Built from a string or from a parent plus child, the same elements give the same hash.
        assertEquals(new RegistryPath("/a/b").hashCode(), new RegistryPath(new RegistryPath("/a"), "b").hashCode());
        // An anonymous Path subclass with the same elements is still unequal, because the classes
        // must match.
        assertFalse(new RegistryPath("/a/b").equals(new Path("/a/b") { }));
        assertFalse(new RegistryPath("/a/b").equals((Object) "/a/b"));
    }

    @Test
    public void xmlAndUrlForms() {
        assertEquals("/R&amp;D/&lt;x&gt;/&quot;q&quot;", new RegistryPath("/R&D/<x>/\"q\"").toXMLString());
        // The whole string is form-encoded: separators become %2F and the space becomes +.
        assertEquals("%2Fa+b%2Fc", new RegistryPath("/a b/c").toURLString());
    }

    @Test
    public void childConstructorRefusesBadChildren() {
        final RegistryPath parent = new RegistryPath("/a");
        assertEquals("/a/b", new RegistryPath(parent, "b").toString());
        // Refused: a null child, an empty child, a child containing the separator, and a null
        // parent.
        refused(parent, null);
        refused(parent, "");
        refused(parent, "b/c");
        refused(null, "b");
    }
}
