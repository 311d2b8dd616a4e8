/*
 * Carries a user name and GUID to act as, and on request turns the name into an asserted JAAS
 * Subject, wrapping assertion failures in PropagatedIdentityException.
 */
package oracle.bi.action.security;

import java.util.Locale;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;

import oracle.bi.security.subject.SubjectAsserter;
import oracle.security.jps.JpsException;

public final class PropagatedIdentity {
	private final String _propagatedUserName;
	private final String _propagatedUserGuid;
	public PropagatedIdentity(String propagatedUserName, String propagatedUserGuid) {
		_propagatedUserName = propagatedUserName;
		_propagatedUserGuid = propagatedUserGuid;
	}
	public String getPropagatedUserName() {
		return _propagatedUserName;
	}
	public String getPropagatedUserGuid() {
		return _propagatedUserGuid;
	}
	/**
	 * Returns null when no user name was given; the GUID plays no part in building the subject.
	 */
	public Subject getPropagatedSubject() throws PropagatedIdentityException {
		Subject propagatedSubject = null;
        if (_propagatedUserName != null) {
            try {
                propagatedSubject = SubjectAsserter.assertUser(_propagatedUserName,null);
            } catch (JpsException excJPSError) {
    			// JPS and login failures are both reported under the same message, using the
    			// default locale and the user name as its parameter.
    			throw new PropagatedIdentityException(
    					Locale.getDefault(), excJPSError, _propagatedUserName);                
            } catch(LoginException excAuthError) {
    			throw new PropagatedIdentityException(
    					Locale.getDefault(), excAuthError, _propagatedUserName);                
            }
        }
        return propagatedSubject;

	}
}
