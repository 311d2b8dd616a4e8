package oracle.bi.action.location;

import oracle.bi.action.config.ActionFrameworkConfigReader;
import oracle.bi.action.invoke.ConfigException;
import oracle.bi.action.logging.ActionFrameworkLogger;
import oracle.bi.action.util.StringUtil;
import oracle.bi.action.ws.types.UrlType;

/**
 *
 * An internal class for storing real paths as aliased path for output
 */
public class LocationHolder
{
    private Location _location;
    /**
     * This field is static: once set, it replaces the configured aliases for every caller in the
     * JVM, and nothing here resets it.
     */
    private static LocationAliasList s_testAliases;

    public LocationHolder()
    {
        
    }
    
    /**
     * Used by junits to allow tests to use the same code paths as the real
     * code. To use, first create this object, then call all methods like
     * <code>a. LocationAliasList l = new LocationAliasList(); 
     *          b. l.addAlias(new InternalLocationAlias("alias1", "c:/path123"));
     *          c. LocationHolder.createTestLocationHolder(l);
     *          </code>
     * 
     */
    public static LocationHolder createTestLocationHolder(LocationAliasList testAliases)
    {
        return new LocationHolder(testAliases);
    }
    
    /** 
     * Used by junits only.
     */
    private LocationHolder(LocationAliasList testAliases)
    {
        // Writes the shared static list; the new holder has no location.
        s_testAliases = testAliases;
    }

    public LocationHolder(Location location)
    {
        this();
        setLocation(location);
    }

    public Location getLocation() 
    {
        return _location;
    }

    public void setLocation(Location location) 
    {
        _location = location;
    }

    public static UrlType getAliasedURL(UrlType original)
    {
        // original must not be null, since its value is read directly.
        return getAliasedURL(original.getValue());
    }
    
    public static UrlType getAliasedURL(String original)
    {
        UrlType url = new UrlType();
        if(StringUtil.isEmpty(original))
        {
            // An empty input gives an empty value that is not flagged as aliased.
            url.setValue("");
        }
        else
        {
            String aliasedURL = original;
            LocationAliasList aliases = getSystemAliases();
            // A null list, returned when configuration fails, or an empty list leaves the value
            // unchanged.
            if (aliases != null && aliases.size() != 0)
            {
                aliasedURL = aliases.getAliasedPath(original);
            }
            else
            {
                aliasedURL = original;
            }
           
    
            // if this is different from the original, flag it as an 
            // aliased location
            if(!aliasedURL.equalsIgnoreCase(original))
            {
                // Flagged only when substitution changed more than letter case.
                url.setAliasedLocation(true);
            }
            
            url.setValue(aliasedURL);
        }
        return url;
    }

    public static String getRealURL(UrlType url)
    {
        return getRealURL(url.getValue());
    }

    public static UrlType getRealURLAsUrlType(UrlType url)
    {
        // Updates the given object in place and returns the same instance.
        String realURL = getRealURL(url.getValue());
        url.setValue(realURL);
        url.setAliasedLocation(false);
        return url;
    }

    public static String getRealURL(String urlValue)
    {
        if (StringUtil.isEmpty(urlValue))
        {
            // Input that StringUtil.isEmpty accepts is returned unchanged.
            return urlValue;
        }
        String realURL = urlValue;
        LocationAliasList aliases = getSystemAliases();
        if (aliases != null && aliases.size() != 0)
        {
            realURL = aliases.getRealPath(urlValue);
        }    
        else
        {
            realURL = urlValue;
        }
        return realURL;
    }

    /**
     * Only use this method. Do NOT call {@link ActionFrameworkConfigReader#getAliases()}
     * @return a list of all aliases; returns null on error
     */
    protected static LocationAliasList getSystemAliases()
    {
        // A list set by a test takes precedence over configuration.
        if(s_testAliases != null)
        {
            // this is a test specified list
            return s_testAliases;
        }
        
        // load actual system config from config reader
        try
        {
            return ActionFrameworkConfigReader.getInstance().getAliases();
        }
        catch (ConfigException excCfg)
        {
            // The failure is logged at FINER and not rethrown; callers treat null as no aliases.
            ActionFrameworkLogger.getContextLogger().logActionFrameworkException(excCfg);
            return null;
        }
    }
}
