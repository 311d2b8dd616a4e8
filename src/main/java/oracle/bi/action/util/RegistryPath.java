/*
 * Slash-separated registry path that adds a parent lookup and String overloads for prefix and
 * equality checks; each overload parses its string, so the string must start with "/".
 */
package oracle.bi.action.util;

/**
 * A class for registry paths
 *
 */
public class RegistryPath extends Path {

    public RegistryPath(final String path) {
        super(path);
    }
    
    public RegistryPath(final Path parent, final String child) {
        super(parent, child);
    }
    
    public boolean startsWith(final RegistryPath path) {
        return super.startsWithImpl(path);
    }
    
    public boolean startsWith(final String path) {
        return startsWith(new RegistryPath(path));
    }
    
    /** Are two paths equal.
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(final String path) {
        // Overloads rather than overrides Object.equals, so a String passed as an Object goes to
        // Path.equals and compares unequal.
        return equals(new RegistryPath(path));
    }
    /**
     * Find the parent registry path.
     * @return the parent.
     */
    public RegistryPath getParentPath() {
        // For /a/b/c this builds /a and then adds b, giving /a/b; a one-element path yields an
        // equal path, and the root path throws IndexOutOfBoundsException.
        RegistryPath parentPath = new RegistryPath("/"+getPathElement(0));
        for (int i=1;i < getDepth() - 1;i++) {
            parentPath = new RegistryPath(parentPath,getPathElement(i));
        }
        return parentPath;
    }
}
