/*
 * Shared setup for the action execution web service classes. init logs a start message and loads
 * the action framework configuration once per process if it is not already loaded. It then sets
 * the static scriptlet cache and class path to the relative defaults, which the static getters
 * expose to other code. getLocalisedMessage looks up a message key and its parameters in the
 * action framework bundle for a given locale.
 */
package oracle.bi.action.ws;

import java.util.Locale;
import java.util.logging.Level;

import oracle.bi.action.config.ActionFrameworkConfigReader;
import oracle.bi.action.invoke.ConfigException;
import oracle.bi.action.logging.ActionFrameworkLogger;
import oracle.bi.action.resources.Messages;
import oracle.bi.action.resources.MessagesFactory;

/**
 * class with functionality common to the Action Execution service web
 * service implementation classes
 */
public class BIActionServiceBase
{
  public static final String DEFAULT_BI_SCRIPTLET_CACHE_LOCATION = "../../bi/actions/scriptlet/cache";
  public static final String DEFAULT_BI_SCRIPTLET_CLASSES = "../../bi/actions/scriptlet/classes";
  /**
   * Web service init method
   */
  public void init()
  {
    ActionFrameworkLogger.getContextLogger().logMessage(Level.INFO, this.getClass(), "init", "Starting " + getClass().getName());

    // The initialised check lets several service classes each call init while the configuration is
    // read only once.
    if (!ActionFrameworkConfigReader.isInitialised())
    {
      try
      {
        ActionFrameworkConfigReader.initialize();
        //successfully loaded the config
        ActionFrameworkLogger.getContextLogger().logMessage(Level.FINER, getClass(), "init", "Read ActionFramework config");
      }
      catch (ConfigException excBadRegConfig)
      {
        // A configuration failure is printed and logged but not rethrown, so init still goes on to
        // set the scriptlet paths below.
        excBadRegConfig.printStackTrace();
        ActionFrameworkLogger.getContextLogger().logActionFrameworkException(excBadRegConfig, Level.SEVERE);
      }
    }

    // These are static, so all instances share them and each init call resets them to the same
    // defaults.
    s_scriptletCacheLocation = DEFAULT_BI_SCRIPTLET_CACHE_LOCATION;
    s_scriptletClassPath = DEFAULT_BI_SCRIPTLET_CLASSES;    
  }

  /**
   * Web service destroy method
   */
  public void destroy()
  {
  }

  /**
   * @return File system location of the scriptlet compile cache
   */
  public static String getScriptletCacheLocation()
  {
    // Null until some instance's init has run.
    return s_scriptletCacheLocation;
  }


  /**
    * @return The scriptlet class path
    */
  public static String getScriptletClassPath()
  {
    return s_scriptletClassPath;
  }

  /**
   * The locale selects the bundle, and params are passed with the key to findMessage.
   */
  protected static String getLocalisedMessage(Locale locale, String messageKey, String... params)
  {
    Messages afBundle = MessagesFactory.getActionFrameworkBundle(locale);
    return afBundle.findMessage(messageKey, params);
  }

  private static String s_scriptletCacheLocation;
  private static String s_scriptletClassPath;
}
