/*
 * Stand-in for the platform's system user, which no registry serves: the user named by
 * system.user in the stand-in store file (see oracle.bi.security.StandInStore).
 */
package oracle.bi.security.system;

import java.io.IOException;
import java.util.Arrays;
import java.util.Properties;

import oracle.bi.security.StandInStore;

public final class SystemUser {

    private static final SystemUser s_instance = new SystemUser();

    private SystemUser() {
    }

    public static SystemUser getInstance() {
        return s_instance;
    }

    /**
     * @return true when the name is the system user's and the password is its password; false
     * otherwise, and when the store cannot be read
     */
    public boolean matchesSystemUserCredentials(final String userName, final char[] password) {
        final Properties store;
        try {
            store = StandInStore.load();
        } catch (final IOException excIO) {
            return false;
        }
        final String systemUser = store.getProperty("system.user");
        final String systemPassword = store.getProperty("user." + systemUser);
        return userName.equals(systemUser) && systemPassword != null
            && Arrays.equals(systemPassword.toCharArray(), password);
    }
}
