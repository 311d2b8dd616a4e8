/*
 * Invocation error raised when a propagated user cannot be asserted as a Subject; its message uses
 * the "propagatedSubjectError" key with the user name as parameter.
 */
package oracle.bi.action.security;

import java.util.Locale;

import oracle.bi.action.invoke.InvocationException;

public class PropagatedIdentityException extends InvocationException {

	public static final String PROPAGATE_SUBJECT_ERR_KEY = "propagatedSubjectError";
	
	public PropagatedIdentityException(final Locale messageLocale,
			final Throwable cause, final String username) {
		super(messageLocale, PROPAGATE_SUBJECT_ERR_KEY, cause, username);
	}

	@Override
	public String getDefaultMessageKey() {
		return PROPAGATE_SUBJECT_ERR_KEY;
	}
	
}
