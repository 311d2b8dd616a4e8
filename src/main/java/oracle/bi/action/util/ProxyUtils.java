/*
 * Chooses the proxy for outgoing URL connections from the action framework's proxy configuration.
 * On each call, getProxy checks the URL host against the non-proxy host list. It then returns one
 * AuthenticatedProxy, built on first use and cached in a static field. Building it also installs a
 * JVM-wide default Authenticator, with credentials from the credential store key or, failing that,
 * from the userid and password in the config. openURLConnection is the entry point that applies
 * the chosen proxy.
 */
package oracle.bi.action.util;

import java.io.IOException;
import java.net.Authenticator;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Level;

import oracle.bi.action.config.ActionFrameworkConfigReader;
import oracle.bi.action.config.types.ProxySettingsType;
import oracle.bi.action.invoke.ConfigException;
import oracle.bi.action.logging.ActionFrameworkLogger;
import oracle.bi.action.security.AccountResolver;
import oracle.bi.action.security.AuthenticatedProxy;
import oracle.bi.action.security.SimpleProxyAuthenticator;
import oracle.security.jps.JpsException;
import oracle.security.jps.service.credstore.PasswordCredential;

/**
 * ProxyUtils.
 * Utility functionality to support HTTPProxy proxy.
 * Only one proxy host is supported.
 */
public class ProxyUtils {
    /**
     * Shared by all callers and all URLs and never cleared here, so later changes to host, port or
     * credentials in the config are not picked up once it is set.
     */
    private static AuthenticatedProxy s_authProxy = null;
    
    public static URLConnection openURLConnection(URL url) 
    	throws IOException, ConfigException 
    {
        // Create the Proxy config
        Proxy proxy = getProxy(url);        
        URLConnection conn = null;
        // assign if a proxy was specified
        if (proxy != null) 
            conn = url.openConnection(proxy);
        else
            conn = url.openConnection();
        
        return conn;
    }
    
    /**
     * Returns Proxy.NO_PROXY, not null, when no proxy element exists or the host is excluded;
     * passing NO_PROXY to openConnection connects directly and bypasses any JVM ProxySelector.
     */
    public static Proxy getProxy(URL url) throws ConfigException {
    	ActionFrameworkLogger.getContextLogger().logMessage(Level.INFO, ProxyUtils.class, "getProxy", "Attempting to read proxy settings");
        // Read proxy settings from configs file 
        final ProxySettingsType proxyConfig = 
        	ActionFrameworkConfigReader.getInstance().getProxy();
        
        if (null!=proxyConfig) { // Proxy requested
        	ActionFrameworkLogger.getContextLogger().logMessage(Level.INFO, ProxyUtils.class, "getProxy",
        			"Applying proxy settings: using proxy server " + proxyConfig.getHost());
            // The exclusion check runs before the cache check, so it still applies after the proxy
            // has been cached.
            if (proxyConfig.getNonProxyHosts()!=null) { // check 'non-proxy' list
                if (checkURLinNonProxyHostList(url,proxyConfig.getNonProxyHosts()))
                    return Proxy.NO_PROXY;  // proxy not set
            }
            // Proxy is set from CSF or from configuration, but not cached
            if (null==s_authProxy) {
            	// The return value is ignored because getProxyFromConfig stores the proxy in
            	// s_authProxy itself.
            	getProxyFromConfig(proxyConfig);
            }
            
            return s_authProxy; // return result

        } 
    	ActionFrameworkLogger.getContextLogger().logMessage(Level.INFO, ProxyUtils.class, "getProxy", "No proxy settings found");
        // no proxy
        return Proxy.NO_PROXY;
    }
    
    private static AuthenticatedProxy getProxyFromConfig(final ProxySettingsType proxyConfig) 
    		throws ConfigException 
    {
    	// Assigned to the static field first, so the credential steps below update the cached
    	// instance.
    	s_authProxy = new AuthenticatedProxy(Proxy.Type.HTTP, proxyConfig.getHost(), proxyConfig.getPort());
    	// Try to get credentials - first of all, look for CSF key
    	if (proxyConfig.getCredentialStoreKey() != null) {
    		// Configure proxy credential info from Credential store
    		try {
    			// A credential store key takes priority; the config userid branch runs only when
    			// no key is set.
    			final PasswordCredential credential = 
    				AccountResolver.getCredentials(proxyConfig.getCredentialStoreKey());

                // setDefault replaces the Authenticator for the whole JVM, so it answers
                // authentication requests from any connection, not only proxy ones.
                Authenticator.setDefault(new SimpleProxyAuthenticator(
                        				credential.getName(),credential.getPassword()));
                        
                s_authProxy.setPassword(new String(credential.getPassword()));
                s_authProxy.setUserId(credential.getName());
            	ActionFrameworkLogger.getContextLogger().logMessage(Level.FINEST, ProxyUtils.class, "getProxy",
            			"Applying proxy settings: using proxy userid from CSF " + credential.getName());
    		} catch (JpsException excJPS) {
    			// Only the localized message is carried over; the JpsException is not attached as
    			// a cause.
    			throw new ConfigException(excJPS.getLocalizedMessage());
    		}
            
        } else if (proxyConfig.getUserid()!=null) {
            // Configure proxy credentials info from proxy elements
            Authenticator.setDefault(new SimpleProxyAuthenticator(
                    proxyConfig.getUserid(),proxyConfig.getPassword()));
                    
            s_authProxy.setPassword(proxyConfig.getPassword());
            s_authProxy.setUserId(proxyConfig.getUserid());
            
        	// Logged at WARNING, unlike the FINEST log on the credential store path.
        	ActionFrameworkLogger.getContextLogger().logMessage(Level.WARNING, ProxyUtils.class, "getProxy", 
        			"Warning: using proxy userid from config " + proxyConfig.getUserid() +
        			"; this usage is deprecated, use credentialStoreKey instead.");
        }
        return s_authProxy;
    }
    
    /**
     * Each '|'-separated entry becomes a regex in which '*' means one or more characters, and the
     * whole host must match. "localhost|*.local" gives "localhost" and ".+.local", so host
     * db.local matches. Dots stay regex wildcards, so dbxlocal matches too.
     */
    private static boolean checkURLinNonProxyHostList(URL url, String nonProxyHostList) {
        String[] nonProxyHosts = nonProxyHostList.split("\\|");
        for (String host : nonProxyHosts) {
            host = host.replaceAll("\\*",".+");
            if (url.getHost().matches(host)) return true;
        }
        return false;
    }
}
