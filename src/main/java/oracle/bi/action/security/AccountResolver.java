/*
 * Resolves which serviceAccess policy of a registry applies to a registry path, and from that
 * policy the account to use and whether to propagate the caller's identity.
 * findBestMatchServiceAccessPolicy is the shared core: getAccount and useIdentityPropagation both
 * call it and then read the chosen policy, and getAccount resolves the account name through the
 * config reader. Separately, getCredentials reads a password credential from the
 * "oracle.bi.actions" credential store map.
 */
package oracle.bi.action.security;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.List;

import oracle.bi.action.config.ActionFrameworkConfigReader;
import oracle.bi.action.config.types.AccountType;
import oracle.bi.action.config.types.RegistryType;
import oracle.bi.action.config.types.ServiceAuthType;
import oracle.bi.action.invoke.ConfigException;
import oracle.bi.action.util.RegistryPath;
import oracle.bi.action.util.StringUtil;
import oracle.bi.security.opss.BICredentialReader;
import oracle.security.jps.JpsException;
import oracle.security.jps.service.credstore.PasswordCredential;

public class AccountResolver {
	
	/**
	 * Name of the credential store map that getCredentials reads from; ProxyUtils reaches it
	 * through getCredentials.
	 */
	public static final String ACTIONS_CSF_MAP = "oracle.bi.actions";
	
	/**
	 * Returns null both when no policy matches and when the matched policy names no account.
	 */
	public static AccountType getAccount(final RegistryPath path) throws ConfigException 
	{
        ServiceAuthType bestMatch = findBestMatchServiceAccessPolicy(path);
        if (bestMatch == null) return null;
        return getAccount(bestMatch);
	}
	
	public static AccountType getAccount(final ServiceAuthType serviceAccessPolicy) throws ConfigException
	{
        final String accountName = serviceAccessPolicy.getAccount();
        if (accountName != null) {
        	return lookupAccount(accountName);
        }
        return null;	
	}
	
    public static boolean useIdentityPropagation(final RegistryPath path) throws ConfigException {
        ServiceAuthType bestMatch = findBestMatchServiceAccessPolicy(path);
        // No matching policy means identity propagation is off.
        if (bestMatch == null) return false;
        return bestMatch.isPropagateIdentity();
    }
    
    public static ServiceAuthType findBestMatchServiceAccessPolicy(final RegistryPath path) throws ConfigException 
    {
        RegistryType registry = 
        	ActionFrameworkConfigReader.getInstance().getRegistry(path);
        
        // An unknown registry yields no policy, and so does a registry whose serviceAccess list is
        // null, further down.
        if (registry == null) return null;
        final List<ServiceAuthType> svcAuthList = registry.getServiceAccess();
        
        ServiceAuthType bestMatch = null;
        
        if (svcAuthList != null) {
        	for (ServiceAuthType svcAuth : svcAuthList) {
	        	if (StringUtil.isEmpty(svcAuth.getPath(),true) || isServiceAccessElementEmpty(svcAuth)) {
	        		// If we have a serviceAccess without a path attribute or that element is blank,
	        		// treat this as a default match, but if we match more specific in the loop (below)
	        		// we'll use that instead
	        		if (bestMatch == null) {
	        			bestMatch = svcAuth;
	        		}
	        	} else {
	                RegistryPath accountPath = new RegistryPath(svcAuth.getPath());
	                // The prefix test compares whole path elements, so /reg/ab does not match an
	                // entry for /reg/a.
	                if (path.startsWith(accountPath)) {
	                    if (bestMatch==null) {
	                        bestMatch = svcAuth;
	                    } else {
	                    	// A best match with a null path is measured as the registry root, one
	                    	// level deep.
	                    	RegistryPath matchPath = new RegistryPath("/"+registry.getName());
	                    	if (bestMatch.getPath() != null) matchPath = new RegistryPath(bestMatch.getPath());
	                    	
	                    	// A deeper prefix wins. For path /reg/a/b with entries in the order
	                    	// [no path, /reg/a, /reg], the pathless default is taken first. /reg/a
	                    	// then replaces it, because the default counts as /reg at depth 1 and
	                    	// 2 > 1. /reg at depth 1 does not beat /reg/a, and equal depths keep
	                    	// the earlier entry.
	                    	if (accountPath.getDepth() > matchPath.getDepth()) {
	                    		bestMatch = svcAuth;
	                    	}
	                    }
	                }
	        	}
        	}
        	// A chosen element whose account, path and policy are all empty counts as no policy at
        	// all.
        	if (isServiceAccessElementEmpty(bestMatch)) {
        		bestMatch = null;
        	}
        	return bestMatch;
        }
        
        return null;    	
    }
    
    /**
     * True for null, or when account, path and policy are all null or zero-length; whitespace-only
     * values count as not empty here, unlike the trimmed path check in the loop.
     */
    public static boolean isServiceAccessElementEmpty(final ServiceAuthType serviceAccessElement) {
    	if (serviceAccessElement == null) return true;
    	if (StringUtil.isEmpty(serviceAccessElement.getAccount()) &&
    	    StringUtil.isEmpty(serviceAccessElement.getPath()) &&
    	    StringUtil.isEmpty(serviceAccessElement.getPolicy())) return true;
    	
    	return false;
    }
    
    public static AccountType lookupAccount(String accountName) throws ConfigException
    {
        if (accountName!=null) {
            return ActionFrameworkConfigReader.getInstance().getAccessAccount(accountName);
        }
        return null;
    }
    
    public static PasswordCredential getCredentials(final String credentialKey) 
    		throws JpsException
    {
        try {
            // Wrapping the lookup in a privileged action lets the credential read run with this
            // code's own permissions rather than those of every caller on the stack.
            class GetCredentialsAction implements PrivilegedExceptionAction<PasswordCredential> {
				@Override
				public PasswordCredential run() throws JpsException {
					final BICredentialReader credReader = new BICredentialReader(ACTIONS_CSF_MAP);
					return credReader.getPasswordCredential(credentialKey);
				}
            }            
        	return AccessController.doPrivileged(new GetCredentialsAction());
        } catch (PrivilegedActionException ex) {
        	// doPrivileged wraps only checked exceptions in PrivilegedActionException, and run
        	// declares only JpsException, so the cause is always one; runtime exceptions pass
        	// through unwrapped.
        	throw (JpsException)ex.getCause();
        }    	
    }


}
