/*
 * Stand-in for the platform's sign-in service, which no registry serves: it authenticates the
 * users of the stand-in store file (see oracle.bi.security.StandInStore).
 */
package oracle.bi.security.ws;

import java.io.IOException;
import java.util.Arrays;

import oracle.bi.security.BISecurityException;
import oracle.bi.security.StandInStore;
import oracle.bi.security.ws.runtime.SecurityServiceException;

public class SecurityService {

    /**
     * @return the user when the store holds that password for it, null otherwise
     * @throws BISecurityException if the store cannot be read
     */
    public BIAuthenticatedUser authenticateUser(final String userName, final char[] password)
            throws BISecurityException {
        final String stored;
        try {
            stored = StandInStore.load().getProperty("user." + userName);
        } catch (final IOException excIO) {
            throw new SecurityServiceException("user store cannot be read: " + excIO.getMessage());
        }
        if (stored == null || !Arrays.equals(stored.toCharArray(), password)) {
            return null;
        }
        return new BIAuthenticatedUser();
    }
}
