/*
 * Stand-in for the platform security services' checked JpsException, which no registry serves.
 */
package oracle.security.jps;

public class JpsException extends Exception {

    private static final long serialVersionUID = 1L;

    public JpsException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
