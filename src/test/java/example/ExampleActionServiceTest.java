/*
 * Publishes the example service on a free loopback port and drives it with hand-built SOAP
 * envelopes over HTTP, checking each reply body for the expected elements or fault string. token()
 * and BOB build header fragments, envelope() wraps any mix of them around a describeCaller body,
 * and post() sends that and returns whichever stream the status code selects. The last test skips
 * HTTP and calls LocalSecurityPolicyHandler directly through a SAAJ-built Context, checking that
 * the identity it records can be read back after handleMessage() and is gone after close(). The
 * system properties are set in publish() before the endpoint exists, so the service sees them from
 * its first request.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import javax.security.auth.Subject;
import javax.xml.bind.JAXBContext;
import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.Endpoint;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import oracle.bi.action.config.ActionFrameworkConfigReader;
import oracle.bi.action.security.PropagatedIdentity;
import oracle.bi.action.security.PropagatedIdentityException;
import oracle.bi.action.ws.handler.LocalSecurityPolicyHandler;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The example service published in the JAX-WS runtime on a free loopback port, called over HTTP.
 */
public class ExampleActionServiceTest
{
  /**
   * A bi:security header naming a user and guid; tests append it after a token so the handler has
   * a user to propagate, expecting its username back as propagatedUser and its guid from
   * getPropagatedUserGuid().
   */
  private static final String BOB = "<bi:security><bi:username>bob</bi:username><bi:userguid>B0B</bi:userguid></bi:security>";
  private static Endpoint s_endpoint;
  private static URL s_url;

  @BeforeClass
  public static void publish() throws Exception
  {
    System.setProperty("domain.home", "example/domain");
    System.setProperty(ActionFrameworkConfigReader.SCHEMA_FROM_RESOURCE, "xsd/actions/afconfig.xsd");
    System.setProperty("bi.standin.store", "src/test/resources/test-store.properties");
    int port;
    // Binding port 0 makes the OS pick a free port; try-with-resources closes the socket so
    // publish() can bind that port itself.
    try (ServerSocket socket = new ServerSocket(0))
    {
      port = socket.getLocalPort();
    }
    s_endpoint = ExampleActionService.publish(port);
    s_url = new URL("http://127.0.0.1:" + port + "/actions/example");
  }

  @AfterClass
  public static void stop()
  {
    // Runs once after every test, releasing the port the endpoint holds.
    s_endpoint.stop();
  }

  /**
   * A null password leaves out the Password element, which is how the "missing credential" case is
   * built; mustUnderstand="1" means the header cannot be ignored.
   */
  private static String token(String user, String password)
  {
    return "<wsse:Security soapenv:mustUnderstand=\"1\"><wsse:UsernameToken><wsse:Username>" + user + "</wsse:Username>"
        + (password == null ? "" : "<wsse:Password>" + password + "</wsse:Password>") + "</wsse:UsernameToken></wsse:Security>";
  }

  private static String envelope(String headers)
  {
    // Declares every prefix that token() and BOB use, so any combination of them, or an empty
    // string, still parses.
    return "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ex=\"http://example/\""
        + " xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\""
        + " xmlns:bi=\"http://oracle/bi/security\"><soapenv:Header>" + headers + "</soapenv:Header>"
        + "<soapenv:Body><ex:describeCaller/></soapenv:Body></soapenv:Envelope>";
  }

  private static String post(String headers) throws Exception
  {
    HttpURLConnection conn = (HttpURLConnection) s_url.openConnection();
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
    try (OutputStream out = conn.getOutputStream())
    {
      out.write(envelope(headers).getBytes(StandardCharsets.UTF_8));
    }
    // HttpURLConnection throws from getInputStream() on an error status, so fault replies, which
    // come back with a non-200 status, are read from the error stream.
    try (InputStream in = conn.getResponseCode() == 200 ? conn.getInputStream() : conn.getErrorStream())
    {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  private static void assertFault(String faultString, String reply)
  {
    // Matching the whole element keeps one fault from passing for another: "missing credential"
    // will not match a reply holding "missing credentials</faultstring>".
    assertTrue(reply, reply.contains("<faultstring>" + faultString + "</faultstring>"));
  }

  @Test
  public void systemUserIsServedAndARequestWithoutCredentialsRefused() throws Exception
  {
    String reply = post(token("testsystem", "test-system-password") + BOB);
    // The registries come back in the order the example configuration lists them, Orders before
    // EJBs.
    assertTrue(reply, reply.contains("<propagatedUser>bob</propagatedUser><registry>Orders</registry><registry>EJBs</registry>"));
    assertFault("Action Execution web service invocation denied - missing credentials", post(BOB));
  }

  @Test
  public void handlerRefusesEveryoneButTheAuthenticatedSystemUser() throws Exception
  {
    // A valid token with no bi:security header is still served; the reply lists registries but has
    // no propagatedUser element.
    String anonymous = post(token("testsystem", "test-system-password"));
    assertTrue(anonymous, anonymous.contains("<registry>Orders</registry>"));
    assertFalse(anonymous, anonymous.contains("propagatedUser"));

    // A missing password, a wrong password and an unknown user each give their own expected fault,
    // and the last two share the same text.
    assertFault("Action Execution web service invocation denied - missing credential", post(token("testsystem", null) + BOB));
    assertFault("Action Execution web service invocation denied - wrong credentials", post(token("testsystem", "wrong") + BOB));
    assertFault("Action Execution web service invocation denied - wrong credentials", post(token("nobody", "x")));
    // An authenticated user other than the system user gets a fault from the security service
    // rather than a credentials fault.
    assertFault("oracle.bi.security.ws.runtime.SecurityServiceException: OBI-SEC-00111", post(token("bob", "test-bob-password")));
  }

  /**
   * A message context around a message that SAAJ builds.
   */
  private static class Context extends HashMap<String, Object> implements SOAPMessageContext
  {
    private SOAPMessage _message;

    Context(String headers, boolean outbound) throws Exception
    {
      _message = MessageFactory.newInstance().createMessage(new MimeHeaders(),
          new ByteArrayInputStream(envelope(headers).getBytes(StandardCharsets.UTF_8)));
      // false marks the message as an inbound request, the direction in which the handler checks
      // credentials.
      put(MESSAGE_OUTBOUND_PROPERTY, outbound);
    }

    public SOAPMessage getMessage() { return _message; }
    public void setMessage(SOAPMessage message) { _message = message; }
    public Object[] getHeaders(QName header, JAXBContext context, boolean allRoles) { throw new UnsupportedOperationException(); }
    public Set<String> getRoles() { return Collections.emptySet(); }
    public void setScope(String name, Scope scope) { }
    public Scope getScope(String name) { return Scope.HANDLER; }
  }

  @Test
  public void identityLastsForOneRequestAndNamesAKnownUser() throws Exception
  {
    LocalSecurityPolicyHandler handler = new LocalSecurityPolicyHandler();
    // Called directly, since no runtime is here to initialise the handler.
    handler.init();
    Context context = new Context(token("testsystem", "test-system-password") + BOB, false);
    assertTrue(handler.handleMessage(context));
    PropagatedIdentity identity = LocalSecurityPolicyHandler.getPropagatedIdentity();
    assertEquals("B0B", identity.getPropagatedUserGuid());
    Subject subject = identity.getPropagatedSubject();
    assertEquals("bob", subject.getPrincipals().iterator().next().getName());
    handler.close(context);
    // close() must clear the identity, so it lasts for one request only.
    assertNull(LocalSecurityPolicyHandler.getPropagatedIdentity());

    // An outbound message with no headers passes and records no identity.
    assertTrue(handler.handleMessage(new Context("", true)));
    assertNull(LocalSecurityPolicyHandler.getPropagatedIdentity());
    // A null user gives a null subject, while an unknown user below throws a localized
    // PropagatedIdentityException.
    assertNull(new PropagatedIdentity(null, null).getPropagatedSubject());
    try
    {
      new PropagatedIdentity("nobody", null).getPropagatedSubject();
      fail("subject for an unknown user");
    }
    catch (PropagatedIdentityException expected)
    {
      assertEquals("A subject could not be established for the propagated user nobody.", expected.getLocalizedMessage());
    }
  }
}
