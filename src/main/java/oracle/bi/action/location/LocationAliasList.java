/*
 * Keeps alias-to-path mappings in two hash maps, one keyed by bracketed alias and one by real
 * path, which addAlias fills together so no alias or path appears twice. Conversion in either
 * direction applies the first alias whose text occurs anywhere in the input, in hash map order, so
 * when several match the winner is not fixed.
 */
package oracle.bi.action.location;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * An internal class for storing mapping between aliases and real paths
 */
public class LocationAliasList
{
    private Map<String, InternalLocationAlias> _mapByAlias = new HashMap<String, InternalLocationAlias>();
    private Map<String, InternalLocationAlias> _mapByPath = new HashMap<String, InternalLocationAlias>();
    
    public boolean addAlias(InternalLocationAlias alias)
    {
        if(_mapByAlias.containsValue(alias))
        {
            // exact copy already exist
            return false;
        }
        // Keys are the wrapped form, such as "@[reports]", and this lookup is case-sensitive,
        // unlike equals.
        if(lookUpByAlias(alias.getPathAlias()) != null)
        {
            // duplicate alias, never allowed
            return false;
        }
        if(lookUpByPath(alias.getRealPath()) != null)
        {
            // duplicate path, never allowed
            return false;
        }
        _mapByAlias.put(alias.getPathAlias(), alias);
        _mapByPath.put(alias.getRealPath(), alias);
        return true;
    }

    protected String getAliasedPath(String realPath)
    {
        String aliasedPath = realPath;

        for (InternalLocationAlias alias : getAliases())
        {
            if (alias.matchesRealPath(realPath))
            {
                // With "reports" mapped to "/var/files", "/var/files/x.xml" becomes
                // "@[reports]/x.xml".
                aliasedPath = alias.convertToAliasedPath(realPath);
                break;
            }
        }
        return aliasedPath;
    }
    
    protected String getRealPath(String aliasedPath)
    {
        String realPath = aliasedPath;
        
        for (InternalLocationAlias alias : getAliases())
        {
            if (alias.matchesAliasPath(aliasedPath))
            {
                realPath = alias.convertToRealPath(aliasedPath);
                break;
            }
        }
        return realPath;
    }

    public InternalLocationAlias[] getAliases()
    {
        // Returns a new array, so later additions do not show in it.
        return _mapByAlias.values().toArray(new InternalLocationAlias[_mapByAlias.size()]);
    }

    public int size()
    {
        return _mapByAlias.size();
    }
    
    protected void addAll(InternalLocationAlias[] aliases)
    {
        for (InternalLocationAlias alias : aliases)
        {
            // Duplicates are dropped silently because the boolean result is ignored.
            addAlias(alias);
        }
    }

    private InternalLocationAlias lookUpByPath(String path)
    {
        return _mapByPath.get(path);
    }

    private InternalLocationAlias lookUpByAlias(String alias)
    {
        return _mapByAlias.get(alias);
    }
}
