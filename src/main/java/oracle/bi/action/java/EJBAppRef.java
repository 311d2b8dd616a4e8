package oracle.bi.action.java;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Pattern;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Simple class describing an EJB application reference
 */
public class EJBAppRef
{
    // The EJB JNDI name prefix.
    public static final String EJB_CTX_PREFIX = "ejb";
    
    public EJBAppRef()
    {
    }

    public void setServer(EJBAppServerRef server)
    {
        _server = server;
    }
    
    public EJBAppServerRef getServer()
    {
        return _server;
    }
    
    public void setAppContext(String appContext)
    {
        _appContext = appContext;
    }
    
    public String getAppContext()
    {
        return _appContext;
    }

    /**
     * @param principal the principal to set
     */
    public void setPrincipal(String principal)
    {
        this._principal = principal;
    }

    /**
     * @return the principal
     */
    public String getPrincipal()
    {
        // A principal set on the app takes priority. Otherwise the server's principal is used,
        // which requires a server to be set.
        if(this._principal != null )
            return _principal;
        return _server.getPrincipal();
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password)
    {
        this._password = password;
    }

    /**
     * @return the password
     */
    public String getPassword()
    {
        if(this._password != null)
            return _password;
        return _server.getPassword();
    }
    
    public void setExcludeEJBPatterns(List<Pattern> excludeEJBPatterns)
    {
        _excludeEJBPatterns = excludeEJBPatterns;
    }

    /**
     * Builds a new list on every call: the app's own patterns first, then the server's. Changing
     * the result leaves both sources untouched. It is empty when neither side has patterns.
     */
    public List<Pattern> getExcludeEJBPatterns()
    {
        ArrayList<Pattern> patterns = new ArrayList<Pattern>();
        if (_excludeEJBPatterns != null)
        {
            patterns.addAll(Collections.unmodifiableCollection(_excludeEJBPatterns));
        }
        if (_server != null && _server.getExcludeEJBPatterns() != null)
          patterns.addAll(Collections.unmodifiableCollection(_server.getExcludeEJBPatterns()));
        return patterns;
    }

    public boolean isEJBNameInExcludeList(String ejbName)
    {
        List<Pattern> patterns = getExcludeEJBPatterns();
        for (Pattern pattern : patterns)
        {
            // matches() must match the whole EJB name, not a substring of it.
            if (pattern.matcher(ejbName).matches())
                return true;
        }
        return false;
    }

    /**
     * Create a JNDI context for this EBJApp
     * @return an initial context to the remote host
     * @throws NamingException if any error occurs
     */
    public InitialContext getJNDIContext() throws NamingException
    {
        return getJNDIContext(null);
    }

    /**
     * Create a JNDI context for this EBJApp
     * @param providerURL an optional JNDI URL for the EJB App server 
     * @return an initial context to the remote host
     * @throws NamingException if any error occurs
     */
    public InitialContext getJNDIContext(String providerURL) throws NamingException
    {
        EJBAppServerRef server = getServer();
        if ( server == null )
        {
            throw new NamingException("No server specified for J2EE App reference " + getAppContext());
        }

        // Hashtable rejects null values, so the context factory, principal and password must all
        // resolve to non-null values before this point.
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, server.getContextFactory());
        env.put(Context.SECURITY_PRINCIPAL, getPrincipal());
        env.put(Context.SECURITY_CREDENTIALS, getPassword());
        // With no explicit URL, the app context is appended to the server's resolved URL. For
        // example, "X" with context "app" gives "X/app".
        if ( providerURL == null )
        {
            providerURL = server.getRealJNDIURL();
            providerURL += "/" + getAppContext();
        }
        env.put(Context.PROVIDER_URL, providerURL);
        return new InitialContext(env);
    }
    
    // The application server this app is on.
    private EJBAppServerRef _server;
    
    // The application context that the application is on.
    private String _appContext;
    
    // The principal; optionally overrides the server definition. 
    private String _principal;
    
    // The password. optionally overrides the server definition.
    private String _password;
    
    // The compiled regular expression patterns of EJBs to exclude when searching for EJBs to import.
    private List<Pattern> _excludeEJBPatterns;
} // EJBAppRef
