/*
 * Stand-in for the platform credential store's PasswordCredential, which no registry serves: a
 * name and a password read from the stand-in store.
 */
package oracle.security.jps.service.credstore;

public class PasswordCredential {

    private final String _name;
    private final char[] _password;

    public PasswordCredential(final String name, final char[] password) {
        _name = name;
        _password = password;
    }

    public String getName() {
        return _name;
    }

    public char[] getPassword() {
        return _password;
    }
}
