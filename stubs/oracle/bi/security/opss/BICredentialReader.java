/*
 * Stand-in for the platform's credential store reader, which no registry serves: it reads the
 * entries of one credential map from the stand-in store file (see oracle.bi.security.StandInStore).
 */
package oracle.bi.security.opss;

import java.io.IOException;
import java.util.Properties;

import oracle.bi.security.StandInStore;
import oracle.security.jps.JpsException;
import oracle.security.jps.service.credstore.PasswordCredential;

public class BICredentialReader {

    private final String _mapName;

    public BICredentialReader(final String mapName) {
        _mapName = mapName;
    }

    /**
     * @return the credential held under the key in this reader's map, or null if there is none
     * @throws JpsException if the store cannot be read
     */
    public PasswordCredential getPasswordCredential(final String key) throws JpsException {
        final Properties store;
        try {
            store = StandInStore.load();
        } catch (final IOException excIO) {
            throw new JpsException("credential store cannot be read: " + excIO.getMessage(), excIO);
        }
        final String entry = "credential." + _mapName + "." + key;
        final String name = store.getProperty(entry + ".name");
        final String password = store.getProperty(entry + ".password");
        if (name == null || password == null) {
            return null;
        }
        return new PasswordCredential(name, password.toCharArray());
    }
}
