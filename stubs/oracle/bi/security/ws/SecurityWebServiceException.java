/*
 * Stand-in for the platform security web service's exception, which no registry serves.
 */
package oracle.bi.security.ws;

import oracle.bi.security.BISecurityException;

public class SecurityWebServiceException extends BISecurityException {

    private static final long serialVersionUID = 1L;

    public SecurityWebServiceException(final String message) {
        super(message);
    }
}
