/*
 * Part of the stand-ins for the platform's security services (credential store, sign-in service,
 * system user, subject asserter), which no registry serves. They all read one properties file,
 * named by the system property bi.standin.store:
 *
 *   system.user=<name of the system user>
 *   user.<name>=<password of a user the sign-in stand-in knows>
 *   credential.<map>.<key>.name=<user name held under that key>
 *   credential.<map>.<key>.password=<password held under that key>
 *
 * The file is read again on every call.
 */
package oracle.bi.security;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class StandInStore {

    /** system property naming the store file */
    public static final String STORE_PROPERTY = "bi.standin.store";

    private StandInStore() {
    }

    /**
     * @return the entries of the store file
     * @throws IOException if the property is unset or the file cannot be read
     */
    public static Properties load() throws IOException {
        final String path = System.getProperty(STORE_PROPERTY);
        if (path == null) {
            throw new IOException("system property " + STORE_PROPERTY + " is not set");
        }
        final Properties store = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            store.load(in);
        }
        return store;
    }
}
