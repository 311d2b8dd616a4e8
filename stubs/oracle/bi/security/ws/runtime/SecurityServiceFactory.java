/*
 * Stand-in for the platform's sign-in service factory, which no registry serves.
 */
package oracle.bi.security.ws.runtime;

import oracle.bi.security.ws.SecurityService;

public final class SecurityServiceFactory {

    private SecurityServiceFactory() {
    }

    public static SecurityService getDirectServiceClient() {
        return new SecurityService();
    }
}
