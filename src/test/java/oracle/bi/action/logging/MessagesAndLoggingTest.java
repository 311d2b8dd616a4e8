/*
 * Checks that the exception classes render their message key and parameters through the resource
 * bundle, and what happens with empty and unknown keys. It also checks that one shared Messages
 * instance gives each of two concurrent threads its own text. Finally it checks that
 * ActionFrameworkLogger publishes the localized text at the expected levels. Exceptions built
 * without a Locale, or with a null one, are expected to render the English text.
 */
package oracle.bi.action.logging;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import oracle.bi.action.invoke.BadActionDefinitionException;
import oracle.bi.action.invoke.ConfigException;
import oracle.bi.action.invoke.LocalisedInvalidParameterTypeException;
import oracle.bi.action.invoke.RemoteServiceException;
import oracle.bi.action.location.InvalidLocationException;
import oracle.bi.action.resources.Messages;
import oracle.bi.action.resources.MessagesFactory;

import org.junit.Test;

/**
 * The exception family's messages, rendered from the bundle, and the logger that writes them.
 */
public class MessagesAndLoggingTest
{
  @Test
  public void exceptionsRenderTheirKeyWithTheirParams()
  {
    // The single parameter fills the pattern's placeholder, so the URL lands inside the
    // serviceUnavailable sentence.
    assertEquals("The service at http://localhost/s is unavailable.",
        new RemoteServiceException(Locale.ENGLISH, "serviceUnavailable", "http://localhost/s").getLocalizedMessage());
    assertEquals("The parameter p has a type that cannot be handled: xsd:blob",
        new LocalisedInvalidParameterTypeException(Locale.ENGLISH, "p", "xsd:blob").getLocalizedMessage());
    // A null Locale still yields the English text.
    assertEquals("The location x cannot be resolved.",
        new InvalidLocationException("badLocationSpecified", null, "x").getLocalizedMessage());
    // Parameters fill placeholders in order: the element name first, then its parent.
    assertEquals("The configuration holds more than one account element in appserver.",
        new ConfigException("configAmbiguousElements", "account", "appserver").getLocalizedMessage());
  }

  @Test
  public void emptyKeyFallsBackToTheDefaultKeyAndUnknownKeysAreMarked()
  {
    // An empty key is replaced by the default key. getMessage returns that raw key, while
    // getLocalizedMessage renders it with the parameter.
    BadActionDefinitionException noKey = new BadActionDefinitionException(Locale.ENGLISH, "", "no name");
    assertEquals("badActionDefinition", noKey.getMessage());
    assertEquals("The action definition is not valid: no name", noKey.getLocalizedMessage());
    // A key missing from the bundle is not an error; the key comes back wrapped in ** markers,
    // including the space after the opening marker.
    assertEquals("** unknownKey**", new ConfigException("unknownKey").getLocalizedMessage());
  }

  @Test
  public void threadsSharingABundleEachGetTheirOwnMessage() throws Exception
  {
    // Both threads call findMessage on the same instance, 20000 times each, with different keys
    // and parameters. Any result with the other thread's pattern or parameter mixed in is
    // collected.
    final Messages shared = MessagesFactory.getActionFrameworkBundle(Locale.ENGLISH);
    // Synchronized because both threads may add at the same time.
    final List<String> wrong = Collections.synchronizedList(new ArrayList<String>());
    Thread other = new Thread() {
      public void run()
      {
        for (int i = 0; i < 20000; i++)
        {
          String message = shared.findMessage("configMissingElement", "e");
          if (!message.equals("The configuration element e is missing.")) wrong.add(message);
        }
      }
    };
    other.start();
    for (int i = 0; i < 20000; i++)
    {
      String message = shared.findMessage("credentialsMissingError", "s1");
      if (!message.equals("No account is configured for the server s1.")) wrong.add(message);
    }
    // join waits for the other thread to finish and makes its additions visible before the list is
    // checked.
    other.join();
    assertEquals(Collections.emptyList(), wrong);
  }

  @Test
  public void loggerWritesLocalizedMessagesAtTheirLevels()
  {
    // An extra handler captures the records. The logger level is raised to ALL so the FINE record
    // from logMessage is not filtered out.
    final List<LogRecord> records = new ArrayList<LogRecord>();
    ActionFrameworkLogger logger = ActionFrameworkLogger.getContextLogger();
    logger.getLogger().setLevel(Level.ALL);
    logger.getLogger().addHandler(new Handler() {
      public void publish(LogRecord record) { records.add(record); }
      public void flush() { }
      public void close() { }
    });

    // logMessage returns the rendered text as well as logging it, at FINE with the given method as
    // source.
    assertEquals("No account is configured for the server s1.",
        logger.logMessage(MessagesAndLoggingTest.class, "m", "credentialsMissingError", "s1"));
    ConfigException exc = new ConfigException("configMissingElement", "jndi-url");
    // The test expects the SEVERE record's source class to be this test class, even though no
    // class is passed.
    logger.logActionFrameworkException(exc, Level.SEVERE);
    // logThrowable logs a fixed generic message and attaches the exception as the record's thrown
    // object instead of using its text.
    logger.logThrowable(exc, MessagesAndLoggingTest.class, "m");

    assertEquals(Level.FINE, records.get(0).getLevel());
    assertEquals("m", records.get(0).getSourceMethodName());
    assertEquals(Level.SEVERE, records.get(1).getLevel());
    assertEquals("The configuration element jndi-url is missing.", records.get(1).getMessage());
    assertEquals(MessagesAndLoggingTest.class.getName(), records.get(1).getSourceClassName());
    assertEquals("An unexpected error occurred.", records.get(2).getMessage());
    assertEquals(exc, records.get(2).getThrown());
  }
}
