/*
 * Authenticator that answers every authentication request with one fixed user id and password;
 * ProxyUtils installs it as the JVM default for proxy logins.
 */
package oracle.bi.action.security;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/*
 * Simple proxy authenticator for when user given via configuration.
 */
public class SimpleProxyAuthenticator extends Authenticator {
    private String _userId;
    private char[] _password;

    /**
     * Accepts a null password, unlike the String constructor below.
     */
    public SimpleProxyAuthenticator(final String userid, final char[] password) {
        setUserId(userid);
        setPassword(password);
    }
    
    public SimpleProxyAuthenticator(final String userid, final String password) 
    		throws IllegalArgumentException {
        if (password != null) {
            setUserId(userid);
            setPassword(password.toCharArray());
        } else {
            throw new IllegalArgumentException("Error - password must be specified");
        }
    }

@Override
    protected PasswordAuthentication getPasswordAuthentication() {
        // A new PasswordAuthentication is built on each request from the current fields, so
        // setters take effect for later requests; its constructor copies the password array.
        return new PasswordAuthentication(getUserId(),getPassword());
    }

    public void setUserId(String userId)
    {
        _userId = userId;
    }

    public String getUserId() {
        return _userId;
    }

    public void setPassword(char[] password)
    {
        _password = password;
    }

    public char[] getPassword()
    {
        return _password;
    }
}
