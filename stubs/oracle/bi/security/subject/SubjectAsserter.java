/*
 * Stand-in for the platform's subject asserter, which no registry serves: it asserts a user that
 * the stand-in store file knows (see oracle.bi.security.StandInStore) without a password.
 */
package oracle.bi.security.subject;

import java.io.IOException;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;

import com.sun.security.auth.UserPrincipal;

import oracle.bi.security.StandInStore;
import oracle.security.jps.JpsException;

public final class SubjectAsserter {

    private SubjectAsserter() {
    }

    /**
     * @param userName the user to assert
     * @param unused not read by the stand-in
     * @return a subject holding a principal of that name
     * @throws JpsException if the store cannot be read
     * @throws LoginException if the store does not know the user
     */
    public static Subject assertUser(final String userName, final String unused)
            throws JpsException, LoginException {
        try {
            if (StandInStore.load().getProperty("user." + userName) == null) {
                throw new LoginException("unknown user " + userName);
            }
        } catch (final IOException excIO) {
            throw new JpsException("user store cannot be read: " + excIO.getMessage(), excIO);
        }
        final Subject subject = new Subject();
        subject.getPrincipals().add(new UserPrincipal(userName));
        return subject;
    }
}
