package oracle.bi.action.java;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.regex.Pattern;

import oracle.bi.action.config.types.AccountType;
import oracle.bi.action.invoke.ConfigException;
import oracle.bi.action.invoke.XMLConfigUtils;
import oracle.bi.action.logging.ActionFrameworkLogger;
import oracle.bi.action.security.AccountResolver;
import oracle.security.jps.JpsException;
import oracle.security.jps.service.credstore.PasswordCredential;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Configuration object representing an instance of an ejb-targets.xml config file
 * 
 */
public class EJBTargetsConfig
{
    // The name of the root element
    public static final String XML_TARGETS_ROOT = "ejb-targets";
    
    // The name of an element representing an EJB application server ref
    public static final String XML_APP_SERVER = "appserver";
    
    // The name of the element holding the JNDI URL
    public static final String XML_JNDI_URL = "jndi-url";
    
    // The name of the element holding the server name
    public static final String XML_SERVER_NAME = "server-name";
    
    // The server name for an application reference. 
    public static final String XML_EJB_SERVER = "server";
    
    // The name of the element holding the deployed EJB application details
    public static final String XML_EJB_APP = "ejb-app";
    
    // The name of the element under XML_APP_SERVER and XML_EJB_APP that specifies the patterns for EJBs to exclude.
    public static final String XML_EJB_EXCLUDE = "ejb-exclude";
    
    // The name of the element holding the application context
    public static final String XML_APP_CTX = "app-context";
    
    // The element holding an optional account specifier
    public static final String XML_CFG_ACCOUNT = "account";
    
    // The name of the element holding the name of the context factory element
    public static final String XML_CTX_FACTORY = "context-factory";
    
    public EJBTargetsConfig()
    {
    }

    /**
     * Get all of the EJB application servers. 
     * @return the configured EJB application servers
     */
    public EJBAppServerRef[] getServers()
    {
        // The order follows the HashMap and is unspecified. The returned array is a new one on
        // each call.
        return _mapServers.values().toArray(new EJBAppServerRef[_mapServers.size()]);
    }

    /*
     * Get a named EJB application server. 
     * @param name The name of the server to return.
     * @return an EJBAppServerRef object representing that server.
     */
    public EJBAppServerRef getServer(String name)
    {
        // Returns null when no server with this name was loaded.
        return _mapServers.get(name);
    }

    /**
     * Load an EJBTargetsConfig from an Element read from a config file.
     * 
     * @param elRoot the root element upon which to construct the configuration object from. 
     * @return a new EJBTargetsConfig object representing the configuration within the element.
     * @throws ConfigException if there are any issues with the xml in the elRoot element
     */
    public static EJBTargetsConfig loadFromXML(Element elRoot)
        throws ConfigException
    {
        // Servers must be loaded before apps, because each app resolves its server by name from
        // the loaded map.
        EJBTargetsConfig config = new EJBTargetsConfig();
        loadAppServerRefs(elRoot, config);
        loadEJBApps(elRoot, config);
        return config;
    } // loadFromXML

    /**
     * Find all of the exclusion patterns from a named child of an elRoot element.
     * 
     * @param elRoot the element to process
     * @param excludeElement the name of the element hosting the exclusion patterns to search for
     * @return a list of compiled patterns, one for each exclusion element.
     */
    public static List<Pattern> findExcludePatterns(Element elRoot, String excludeElement)
        throws ConfigException
    {
        ArrayList<Pattern> patternList = new ArrayList<Pattern>();
        // Each matching descendant yields one pattern, compiled case-insensitively. Invalid regex
        // text throws PatternSyntaxException rather than ConfigException.
        NodeList excludes = elRoot.getElementsByTagName(excludeElement);
        for (int i = 0; i < excludes.getLength(); i++)
        {
            String excludePatternText = XMLConfigUtils.getNodeValue(excludes.item(i));
            Pattern excludePattern = Pattern.compile(excludePatternText, Pattern.CASE_INSENSITIVE);
            patternList.add(excludePattern);
        }
        return patternList;
    }

    /*
     * Load all of the EJB application server references under the elRoot element.
     */
    private static void loadAppServerRefs(Element elRoot, EJBTargetsConfig config)
        throws ConfigException
    {
        HashMap<String, EJBAppServerRef> mapServers = new HashMap<String, EJBAppServerRef>();
        
        NodeList servers = elRoot.getElementsByTagName(XML_APP_SERVER);
        for (int i = 0; i < servers.getLength(); i++)
        {
            Element elServerRef = (Element)servers.item(i);
            // Extract the children of this element. 
            EJBAppServerRef server = EJBAppServerRef.loadFromXML(elServerRef);
            // When two servers share a server-name, the later one replaces the earlier.
            mapServers.put(server.getName(), server);
        }
        config.setAppServerMap(mapServers);
    } // loadAppServerRefs

    /*
     * Load all of the EJB application references
     */
    private static void loadEJBApps(Element elRoot, EJBTargetsConfig config)
        throws ConfigException
    {
        NodeList apps = elRoot.getElementsByTagName(XML_EJB_APP);
        for (int i = 0; i < apps.getLength(); i++)
        {
            Element elAppRef = (Element)apps.item(i);
            EJBAppRef app = new EJBAppRef();
            // The name must match a server loaded by loadAppServerRefs, else the app cannot be
            // registered.
            String serverName = XMLConfigUtils.extractSingleValue(XML_EJB_SERVER, elAppRef);
            EJBAppServerRef server = config.getServer(serverName);
            if (server == null)
            {
                throw new ConfigException(ConfigException.MISSING_CFG_ELEMENT_KEY, XML_APP_SERVER + " " + serverName);
            }
            app.setServer(server);
            app.setAppContext(XMLConfigUtils.extractSingleValue(XML_APP_CTX, elAppRef));

            // The account is optional for an app. Without one, the app's principal and password
            // fall back to those of its server.
            AccountType account = getAccount(elAppRef);
            if (account != null)
            {
                try
                {
                    String credentialKey = account.getCredentialkey();
                    PasswordCredential credential = AccountResolver.getCredentials(credentialKey);
                    
                    app.setPrincipal(credential.getName());
                    String password = new String(credential.getPassword());
                    
                    app.setPassword(password);
                }
                catch(JpsException excCredentialLookupError)
                {
                    ActionFrameworkLogger.getContextLogger().logSystemException(excCredentialLookupError, Level.WARNING, 
                        EJBTargetsConfig.class, "loadEJBApps", "credentialsLookupError",
                        account.getCredentialkey(), "oracle.bi.actions");
                    throw new ConfigException("credentialsLookupError", excCredentialLookupError, 
                            account.getCredentialkey(), "oracle.bi.actions");
                }
            }
            
            List<Pattern> excludePatterns = findExcludePatterns(elAppRef, XML_EJB_EXCLUDE);
            app.setExcludeEJBPatterns(excludePatterns);
            // The app is registered under its application context, which replaces any earlier app
            // with the same context on that server.
            server.addApp(app);
        }
    } // loadEJBApps

    /**
     * Get the AccountType account identified within an element.
     * @param elConfig the element to process. 
     * @return the AccountType that is hosted within that element; null if no account is identified.
     * @throws ConfigException if the account element cannot be read.
     */
    public static AccountType getAccount(Element elConfig)
        throws ConfigException
    {
        // An absent account element gives null. An element that is present but has no children
        // gives "", which is still looked up.
        String accountName  = XMLConfigUtils.extractSingleOptionalValue(XML_CFG_ACCOUNT, elConfig);
        if ( accountName != null )
        {
            return AccountResolver.lookupAccount(accountName);
        }
        return null;
    } // getAccount

    /**
     * Private method to set the app server map
     * @param mapServers
     */
    private void setAppServerMap(Map<String, EJBAppServerRef> mapServers)
    {
        // The whole map is replaced, not merged.
        this._mapServers = mapServers;
    }

    // A map of all of the EJB application server references
    private Map<String, EJBAppServerRef> _mapServers = new HashMap<String, EJBAppServerRef>();
} // EJBTargetsConfig
