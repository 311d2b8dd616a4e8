/*
 * Stand-in for the platform security service runtime's exception, which no registry serves.
 */
package oracle.bi.security.ws.runtime;

import oracle.bi.security.BISecurityException;

public class SecurityServiceException extends BISecurityException {

    private static final long serialVersionUID = 1L;

    public SecurityServiceException(final String message) {
        super(message);
    }
}
