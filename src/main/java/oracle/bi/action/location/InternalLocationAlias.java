package oracle.bi.action.location;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.bi.action.util.StringUtil;

/**
 *
 * A mapping between an alias path to real path
 */
public class InternalLocationAlias
{
    /**
     * The stored alias is always the wrapped "@[name]" form; the real path is kept exactly as
     * given.
     */
    private String _realPath;
    private String _pathAlias;

    public InternalLocationAlias(String alias, String path) 
    {
        setRealPath(path);
        setPathAlias(alias);
    }

    private void setRealPath(String realPath)
    {
        _realPath = realPath;
    }
    
    public String getRealPath()
    {
        return _realPath;
    }
    
    private void setPathAlias(String pathAlias)
    {
        // The alias is stored already wrapped, so "reports" becomes "@[reports]". getPathAlias,
        // toString and all matching use this wrapped form.
        _pathAlias = "@[" + pathAlias + "]";
    }
    
    public String getPathAlias()
    {
        return _pathAlias;
    }

    /**
     * Wraps the alias in \Q and \E to prevent the contents of brackets being
     * treated as a regular expression set.
     * @return the alias path with proper regex markup
     */
    public String getPathAliasForRegExp()
    {
        // Without \Q and \E, the brackets in "@[reports]" would form a character class that
        // matches a single letter. Quoted, the pattern matches the literal text.
        return "\\Q" + _pathAlias + "\\E";
    }

    @Override
    public String toString() {
        return _pathAlias + "=" + _realPath;
    }

    @Override
    public int hashCode() {
        // the alias plus the real path which are unique should become a unique hash, ignoring
        // case as equals does
        return toString().toLowerCase(Locale.ROOT).hashCode();
    }
    
    @Override
    public boolean equals(Object other) 
    {
        if(other instanceof InternalLocationAlias)
        {
            // Each propery is unique, its enough to compare their the to string values
            InternalLocationAlias otherAlias = (InternalLocationAlias)other;
            return toString().equalsIgnoreCase(otherAlias.toString());
        }
        return false;
    }

    /**
     * Given a full path, converts it to the aliased path.
     * @param fullPath the full externalized path
     * Example: /var/files/reports/public/myreport.xml
     * 
     * @return the external path
     * Example: @[reports]/public/myreport.xml
     */
    public String convertToAliasedPath(String fullPath)
    {
        if(matchesRealPath(fullPath))
        {
            String realPath = getRealPath();
            String alias = getPathAlias();
            if(!StringUtil.isEmpty(realPath) && !StringUtil.isEmpty(alias))
            {
                // An exact match is returned directly, without going through a regular expression.
                if(fullPath.equals(realPath))
                {
                    return alias;
                }
                // Only the first occurrence is replaced. It need not be at the start, because
                // matching is by substring. With real path "/var/files/reports",
                // "/var/files/reports/public/a.xml" becomes "@[reports]/public/a.xml".
                return fullPath.replaceFirst(Pattern.quote(realPath), Matcher.quoteReplacement(alias));
            }
        }
        return fullPath;
    }

    /**
     * This alias is responsible for the given fullPath
     * @param path the path to examine
     * @return true if the path exists under this alias
     */
    public boolean matchesRealPath(String path)
    {
        if(path != null && getRealPath() != null)
        {
            // This is a substring test, not a prefix test: the real path may appear anywhere in
            // the given path.
            return path.indexOf(getRealPath()) >= 0;
        }
        return false;
    }
    
    /**
     * Given an alias path, converts it to a full path.
     * @param aliasedPath the external path
     * Example: @[reports]/public/myreport.xml
     * @return the full path
     * Example: /var/files/reports/public/myreport.xml
     */
    public String convertToRealPath(String aliasedPath)
    {
        if(matchesAliasPath(aliasedPath))
        {
            String realPath = getRealPath();
            String alias = getPathAliasForRegExp();
            if(!StringUtil.isEmpty(realPath) && !StringUtil.isEmpty(alias))
            {
                // Compared with the plain wrapped alias, not with its regular expression form.
                if(aliasedPath.equals(_pathAlias))
                {
                    return realPath;
                }
                // quoteReplacement keeps backslashes and '$' in the real path, such as Windows
                // separators, from being read as group references.
                return aliasedPath.replaceFirst(alias, Matcher.quoteReplacement(realPath));
            }
        }
        return aliasedPath;
    }

    /**
     * This alias is responsible for the given aliased path
     * @param path the path to examine
     * @return true if the path exists under this alias
     */
    public boolean matchesAliasPath(String path)
    {
        if(path != null && getPathAlias() != null)
        {
            return path.indexOf(getPathAlias()) >= 0;
        }
        return false;
    }
}
