/*
 * Holds the connection settings of one EJB application server, plus the applications registered on
 * it keyed by application context. loadFromXML builds an instance from a configuration element: it
 * reads required child values through XMLConfigUtils, resolves the element's account through
 * AccountResolver into a principal and password, and attaches exclusion patterns collected by
 * EJBTargetsConfig. A missing value, absent account or failed credential lookup is logged where
 * shown and surfaces as ConfigException, so loadFromXML only returns servers whose account
 * resolved to a credential. Equality depends solely on the resolved JNDI URL.
 */
package oracle.bi.action.java;

import java.security.AccessControlException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.regex.Pattern;

import oracle.bi.action.config.types.AccountType;
import oracle.bi.action.invoke.ConfigException;
import oracle.bi.action.invoke.RegistryInfo;
import oracle.bi.action.invoke.XMLConfigUtils;
import oracle.bi.action.logging.ActionFrameworkLogger;
import oracle.bi.action.security.AccountResolver;
import oracle.security.jps.JpsException;
import oracle.security.jps.service.credstore.PasswordCredential;

import org.w3c.dom.Element;

public class EJBAppServerRef
{
    public EJBAppServerRef()
    {
        
    }

    public void setJndiURL(String jndiURL)
    {
        _jndiURL = jndiURL;
    }

    public String getJndiURL()
    {
        return _jndiURL;
    }

    public String getRealJNDIURL()
    {
        // The stored URL is passed through RegistryInfo.getRealURL on every call, so equals and
        // any JNDI context built from this server use the resolved form rather than the configured
        // text.
        return RegistryInfo.getRealURL(getJndiURL());
    }

    /**
     * @param name the name to set
     */
    public void setName(String name)
    {
        _name = name;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return _name;
    }

    /**
     * @return the apps
     */
    public Collection<EJBAppRef> getApps()
    {
        // Returns the HashMap's values view rather than a snapshot, so apps added later through
        // addApp appear in it.
        return _apps.values();
    }

    public void addApp(EJBAppRef app)
    {
        // Apps are keyed by application context. Adding a second app with the same context
        // replaces the first, and getApp looks apps up by that same context string.
        _apps.put(app.getAppContext(), app);
    }
    
    public EJBAppRef getApp(String appName)
    {
        return _apps.get(appName);
    }

    public void setPrincipal(String principal)
    {
      _principal = principal;
    }

    public String getPrincipal()
    {
      return _principal;
    }

    public void setPassword(String password)
    {
      _password = password;
    }

    public String getPassword()
    {
      return _password;
    }

    public void setContextFactory(String ctxFactory)
    {
      _ctxFactory = ctxFactory;
    }

    public String getContextFactory()
    {
      return _ctxFactory;
    }

    public void setExcludeEJBPatterns(List<Pattern> excludePatterns)
    {
        _excludePatterns = excludePatterns;
    }

    public List<Pattern> getExcludeEJBPatterns()
    {
        return _excludePatterns;
    }

    public boolean equals(Object obj) {
        if (obj instanceof EJBAppServerRef)
        {
            EJBAppServerRef other = (EJBAppServerRef)obj;
            // Only the resolved JNDI URLs decide equality, compared ignoring case. Name,
            // credentials, apps and patterns are not considered, so two differently named servers
            // on the same URL are equal.
            return other.getRealJNDIURL().equalsIgnoreCase(getRealJNDIURL());
        }
        return false;
    }

    /*
     * Create a server reference from the information in the XML element
     */
    public static EJBAppServerRef loadFromXML(Element elAppServer)
        throws ConfigException
    {
        EJBAppServerRef serverRef = new EJBAppServerRef();
        
        // Context factory, JNDI URL and server name are required: extractSingleValue throws
        // ConfigException if any tag is absent or appears more than once anywhere under the
        // element.
        serverRef.setContextFactory( XMLConfigUtils.extractSingleValue(EJBTargetsConfig.XML_CTX_FACTORY, elAppServer));
        serverRef.setJndiURL( XMLConfigUtils.extractSingleValue(EJBTargetsConfig.XML_JNDI_URL, elAppServer));
        serverRef.setName( XMLConfigUtils.extractSingleValue(EJBTargetsConfig.XML_SERVER_NAME, elAppServer));

        // getAccount returns null when the element has no account child; otherwise it looks up the
        // named account.
        AccountType account = EJBTargetsConfig.getAccount(elAppServer);
        if ( account != null )
        {
            try
            {
                String credentialKey = account.getCredentialkey();
                PasswordCredential credential = AccountResolver.getCredentials(credentialKey);
                
                // A credential key that resolves to nothing is logged and reported with the same
                // credentialsLookupError key used when the store lookup itself throws.
                if(credential == null)
                {
                      ActionFrameworkLogger.getContextLogger().logMessage(Level.WARNING, EJBAppServerRef.class,
                                                                                 "loadFromXML",
                                                                                 "credentialsNotFoundError",
                                                                                 account.getCredentialkey(), "oracle.bi.actions");
                  throw new ConfigException("credentialsLookupError", account.getCredentialkey(), 
                                                    "oracle.bi.actions");
                }
                  
                serverRef.setPrincipal(credential.getName());
                // The password is copied out of the credential's character array into a String
                // before being stored on this reference.
                String password = new String(credential.getPassword());
                  
                serverRef.setPassword(password);
            }
            catch(JpsException excCredentialLookupError)
            {
                ActionFrameworkLogger.getContextLogger().logSystemException(excCredentialLookupError,
                                                                                 Level.WARNING, 
                                                                                 EJBAppServerRef.class,
                                                                                 "loadFromXML",
                                                                                 "credentialsLookupError",
                                                                                 account.getCredentialkey(), "oracle.bi.actions");
                throw new ConfigException("credentialsLookupError", excCredentialLookupError, 
                                      account.getCredentialkey(), "oracle.bi.actions");
            }
            catch (AccessControlException excAccessControlex) {
                // An access denial while reading the credential store is logged and reported under
                // its own key, which does not carry the credential key.
                ActionFrameworkLogger.getContextLogger().logSystemException(excAccessControlex,
                                                                                    Level.WARNING,
                                                                                    EJBAppServerRef.class,
                                                                                    "loadFromXML",
                                                                                    "credentialMapAccessError",
                                                                                    "oracle.bi.actions");
                throw new ConfigException("credentialMapAccessError", "oracle.bi.actions");
            }
        }
        
        // This is reached only when no account child exists. The server is rejected here, after
        // its name was read, so the name can appear in the warning and the exception.
        if ( account == null ) 
        {
            ActionFrameworkLogger.getContextLogger().logMessage(Level.WARNING, EJBAppServerRef.class,
                                                                                "loadFromXML",
                                                                                "credentialsMissingError",
                                                                                serverRef.getName());
            throw new ConfigException("credentialsMissingError", serverRef.getName());
        }

        // Exclusion patterns come from every ejb-exclude tag under this element, each compiled
        // case-insensitively. When there are none, an empty list is stored rather than null.
        List<Pattern> excludePatterns = EJBTargetsConfig.findExcludePatterns(elAppServer, EJBTargetsConfig.XML_EJB_EXCLUDE);
        serverRef.setExcludeEJBPatterns(excludePatterns);
        
        return serverRef;
        
    } // loadFromXML

    /*
     * URL of the JNDI server for the EJB application server.
     */
    private String _jndiURL;
    
    /*
     * Logical name of the EJB application server.
     */
    private String _name;
    
    /*
     * Principal that is used to authenticate the JNDI connection.  
     */
    private String _principal;
    
    /*
     * The password that is used to authenticate the JNDI connection.  
     */
    private String _password;
    
    /*
     * The context factory that is used to create the JNDI connection.
     */
    private String _ctxFactory;

    /*
     * The EJB application details.
     */
    private HashMap<String, EJBAppRef> _apps = new HashMap<String, EJBAppRef>();

    /*
     * The regular expression patterns for the EJBs to exclude.
     */
    private List<Pattern> _excludePatterns;
} // EJBAppServerRef
