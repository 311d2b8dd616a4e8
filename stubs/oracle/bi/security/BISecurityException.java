/*
 * Stand-in for the platform's checked security exception, which no registry serves; the base of
 * the sign-in stand-in's exceptions.
 */
package oracle.bi.security;

public class BISecurityException extends Exception {

    private static final long serialVersionUID = 1L;

    public BISecurityException(final String message) {
        super(message);
    }
}
