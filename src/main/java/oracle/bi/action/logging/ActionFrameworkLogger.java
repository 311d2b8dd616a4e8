package oracle.bi.action.logging;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bi.action.invoke.ActionFrameworkException;
import oracle.bi.action.resources.Messages;
import oracle.bi.action.resources.MessagesFactory;

/**
 *
 * Logger class through which most logging is done, whether it is for exceptions,
 * warnings, debug or information level messages.
 * A single instance is shared, tied to the logger named "oracle.bi.actions".
 * Messages are looked up by key in the action framework message bundle
 * such that these messages can be localised, if required.
 */

public class ActionFrameworkLogger
{
    /**
     * The bundle is bound to the default locale once, when the class loads; later locale changes
     * are not picked up.
     */
    private static final Messages s_bundle = MessagesFactory.getActionFrameworkBundle(Locale.getDefault());
    /**
     * s_instance is built before s_logger is assigned, so the constructor must not touch s_logger.
     * Methods read it at call time, when it is already set.
     */
    private static final ActionFrameworkLogger s_instance = new ActionFrameworkLogger();
    private static final Logger s_logger = Logger.getLogger("oracle.bi.actions");

    /**
     * The constructor is protected, yet getInstance always returns the one base-class instance.
     */
    protected ActionFrameworkLogger()
    {
    }
    
    /**
     * Returns the singleton instance of this logger 
     * @return
     * the singleton instance of the action logger
     */
    public static final ActionFrameworkLogger getInstance()
    {
        return s_instance;
    }

    /**
     * Returns the logger that will be used to log events
     * @return
     * the java logger
     */
    public Logger getLogger()
    {
        return s_logger;
    }

    /**
     * Logs an unhandled error that is not expected to occur.
     * @param t       
     * The originating throwable.
     * @param originatingClass 
     * The task or action class in which the exception originated.
     * @param method  
     * The method in the action in which the logged instance was generated
     */ 
    public void logThrowable(Throwable t, Class originatingClass, String method)
    {
        // Always logs at SEVERE with the fixed key "unhandledError". originatingClass must not be
        // null, since its name is read.
        getLogger().logp(Level.SEVERE, originatingClass.getName(), method, s_bundle.findMessage("unhandledError"), t);
    }
    
    /**
     * Logs an arbitrary {@link Throwable}
     * @param t       
     * The originating throwable.
     * @param level   
     * The level at which the entry is logged.
     * @param originatingClass 
     * The task or action class in which the exception originated.
     * @param method  
     * The method in the action in which the logged instance was generated.
     * @param bundleMsgKey 
     * The message bundle key for the message. 
     * @param params   
     * An optional set of parameters to supply to the message.
     */ 
    
    public void logThrowable(Throwable t, Level level, Class originatingClass, String method, String bundleMsgKey, String... params)
    {
        // params are handed to the bundle to fill in the message; the level is the caller's
        // choice.
        getLogger().logp(level, originatingClass.getName(), method, s_bundle.findMessage(bundleMsgKey, params), t);
    }
    
    /**
     * Logs an system {@link Exception} of any kind (for use when a plain Exception is received that must be logged or returned and classified). 
     * @param exc   
     * The {@link Exception} to log.
     * @param level   
     * The {@link Level} at which the message is logged.
     * @param originatingClass 
     * The task or action class in which the exception originated.
     * @param method  
     * The method in the action in which the logged instance was generated.
     * @param bundleMsgKey 
     * The message bundle key for the message.
     * @param params   
     * An optional set of parameters to supply to the message.
     */
    public void logSystemException(Exception exc, Level level, Class originatingClass, String method, String bundleMsgKey, String... params)
    {
        getLogger().logp(level, originatingClass.getName(), method, s_bundle.findMessage(bundleMsgKey, params), exc);
    }

    /**
     * Logs an system {@link Exception} of any kind (for use when a plain Exception is received that must be logged or returned and classified).
     * The log level is {@link Level#FINER}.
     * @param exc   
     * The {@link Exception} to log.
     * @param originatingClass 
     * The task or action class in which the exception originated.
     * @param method  
     * The method in the action in which the logged instance was generated.
     * @param bundleMsgKey 
     * The message bundle key for the message.
     * @param params   
     * An optional set of parameters to supply to the message.
     */
    public void logSystemException(Exception exc, Class originatingClass, String method, String bundleMsgKey, String... params)
    {
        // Defaults to FINER, so these entries stay hidden under the usual INFO threshold.
        this.logSystemException(exc, Level.FINER, originatingClass, method, bundleMsgKey, params);        
    }
    
    /**
     * Logs an {@link ActionFrameworkException} with its message localised using the bundle.
     * The default log level is {@link Level#FINER}.
     * @param exc The {@link Exception} to log.
    */
    
    public void logActionFrameworkException(ActionFrameworkException exc)
    {
        // Uses the same FINER default as logSystemException.
        logActionFrameworkException(exc, Level.FINER);
    }

    /**
     * Logs an {@link ActionFrameworkException} with its message localised using the bundle.
     * @param exc   
     * The {@link Exception} to log.
     * @param level   
     * The {@link Level} at which the message is logged.
    */
    public void logActionFrameworkException(ActionFrameworkException exc, Level level)
    {
        // The logged class and method come from the top frame of the exception's stack trace,
        // where it was created, not from the caller. An exception with an empty stack trace would
        // make this index fail.
        StackTraceElement origin = exc.getStackTrace()[0];
        // The exception localises its own message from the shared bundle.
        getLogger().logp(level, origin.getClassName(), origin.getMethodName(), exc.getLocalizedMessage(s_bundle), exc);
    }

    /**
     * Logs an {@link ActionFrameworkException} with a message looked up in the bundle by the given key.
     * @param exc   
     * The {@link Exception} to log.
     * @param level   
     * The {@link Level} at which the message is logged.
     * @param bundleMsgKey 
     * The message bundle key for the message.
     * @param params   
     * An optional set of parameters to supply to the message.
     */    
    public void logActionFrameworkException(ActionFrameworkException exc, Level level, String bundleMsgKey, String... params)
    {
        StackTraceElement origin = exc.getStackTrace()[0];
        // The message comes from the given key, not from the exception itself.
        getLogger().logp(level, origin.getClassName(), origin.getMethodName(), s_bundle.findMessage(bundleMsgKey, params), exc);
    }    

    /**
     * Convenience method for creating a localised message without the cost of
     * having to localise it twice. Calling this method formats and localises
     * the message and logs the result.
     * @param originatingClass 
     * The task or action class in which the exception originated.
     * @param method  
     * The method in the action in which the logged instance was generated.
     * @param bundleMsgKey 
     * The message bundle key for the message.
     * @param params   
     * An optional set of parameters to supply to the message.
     * @return 
     * The message that was formatted and logged.
    */
    
    public String logMessage(Class originatingClass, String method, String bundleMsgKey, String... params)
    {
        // Defaults to FINE, one level above the FINER used for exceptions.
        return logMessage(Level.FINE, originatingClass, method, bundleMsgKey, params);
    }

    /**
     * Convenience method for creating a localised message without the cost of
     * having to localise it twice. Calling this method formats and localises
     * the message and logs the result.
     * @param level The {@link Level} at which the message is logged.
     * @param originatingClass The task or action class in which the exception originated.
     * @param method  The method in the action in which the logged instance was generated.
     * @param bundleMsgKey The message bundle key for the message.
     * @param params An optional set of parameters to supply to the message.
     * @return The message that was formatted and logged.
     */
    public String logMessage(Level level, Class originatingClass, String method, String bundleMsgKey, String... params)
    {
        // The message is formatted even when the level is not logged, so the caller always gets
        // text back to reuse.
        String message = s_bundle.findMessage(bundleMsgKey, params);
        logMessage(level, originatingClass, method, message);
        return message;
    }
    
    /**
     * Logs arbitrary informational messages. 
     * @param level   
     * The level at which the entry is logged.
     * @param originatingClass 
     * The task or action class in which the exception originated.
     * @param method  
     * The method in the action in which the logged instance was generated.
     * @param localisedMessage 
     * The message, already localised.
     */
    public void logMessage(Level level, Class originatingClass, String method, String localisedMessage)
    {
        // No throwable is attached to this record.
        getLogger().logp(level, originatingClass.getName(), method, localisedMessage);
    }
    
    /**
     * Logs method entry at {@link Level#FINE}, similar to Logger.entering
     * @param originatingClass
     * @param method
     * @param args
     */
    public void entering(Class originatingClass, String method, Object ... args)
    {
        // Unlike Logger.entering, which logs at FINER, this logs at FINE; args become the record's
        // parameters.
        getLogger().logp(Level.FINE, originatingClass.getName(), method, "ENTRY", args);
    }

    /**
     * Logs method exit at {@link Level#FINE}, similar to Logger.exiting
     * @param originatingClass
     * @param method
     * @param args
     */
    public void exiting(Class originatingClass, String method, Object ... args)
    {
        // Logged at FINE like entering, with "RETURN" as the message.
        getLogger().logp(Level.FINE, originatingClass.getName(), method, "RETURN", args);
    }
    
    /**
     * Convenience method for getting the logger in the current invocation context.
     * @return
     * The singleton instance of the logger.
     */
    public static ActionFrameworkLogger getContextLogger()
    {
        // No per-context state exists; this returns the same singleton as getInstance.
        return ActionFrameworkLogger.getInstance();
    }

}
