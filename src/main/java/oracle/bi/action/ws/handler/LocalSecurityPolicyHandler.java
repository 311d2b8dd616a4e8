/*
 * JAX-WS SOAP handler that guards inbound requests to the action service. handleMessage reads the
 * SOAP header and passes it to checkCredentialsHeader. That check requires a WS-Security Security
 * element whose Username and Password both authenticate through the security service and match the
 * system user's credentials. Any failure throws WebServiceException, which rejects the request.
 * Only after that check passes is an optional bi:security element read into a PropagatedIdentity
 * held in a thread local. Service code reads it through getPropagatedIdentity, and close clears
 * it. init must obtain the security service before messages arrive, and searchHeader does the
 * recursive element lookup that both header reads share.
 */
package oracle.bi.action.ws.handler;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.annotation.PostConstruct;
import javax.xml.namespace.QName;
import javax.xml.soap.Node;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import oracle.bi.action.logging.ActionFrameworkLogger;
import oracle.bi.action.security.PropagatedIdentity;
import oracle.bi.security.BISecurityException;
import oracle.bi.security.system.SystemUser;
import oracle.bi.security.ws.BIAuthenticatedUser;
import oracle.bi.security.ws.SecurityService;
import oracle.bi.security.ws.SecurityWebServiceException;
import oracle.bi.security.ws.runtime.SecurityServiceException;
import oracle.bi.security.ws.runtime.SecurityServiceFactory;

import org.w3c.dom.NodeList;

/**
 * handler plugged into web service definition that requires a user name and
 * password credential to accompany each service request
 * 
 * Note: web service clients must supply username and password in the following
 * format: <wssec:Security xmlns:wssec=
 * "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd"
 * > <wssec:UsernameToken> <wssec:Username>username</wssec:Username>
 * <wssec:Password>password</wssec:Password> </wssec:UsernameToken>
 * </wssec:Security>
 * 
 * 
 */
public class LocalSecurityPolicyHandler implements SOAPHandler<SOAPMessageContext>
{




  /**
   * The container runs this after construction; if the factory yields null, every request that
   * carries credentials is rejected in checkCredentialsHeader.
   */
  @PostConstruct
  public void init()
  {
    securityService = SecurityServiceFactory.getDirectServiceClient();
  }

  /*
   * called prior to closing a message processing
   */
  @Override
  public void close(MessageContext messageContext)
  {
    // Clearing here stops a reused container thread from carrying one request's identity into the
    // next.
    PROPAGATED_IDENTITY.remove();
  }

  /**
   * Returning true lets fault processing continue through the handler chain unchanged.
   */
  @Override
  public boolean handleFault(SOAPMessageContext smc)
  {
    // nothing to do so consider the fault handled
    return true;
  }

  /**
   * interrogates the SOAP message sent to the web service checking that it
   * includes a security header with valid user name and password
   */
  @Override
  public boolean handleMessage(SOAPMessageContext smc)
  {

    Boolean outbound = (Boolean)smc.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);  

    // Only inbound requests are checked; outbound responses pass through untouched.
    if (!outbound)
    {

      SOAPMessage msg = smc.getMessage();

      SOAPHeader header;

      try
      {
        header = msg.getSOAPHeader();
      }
      catch (SOAPException e)
      {
        // Wrapping in WebServiceException aborts the request instead of skipping the credential
        // check.
        throw new WebServiceException("Failed to get soap header to check credentials: " + e.getMessage(), e);
      }


      // The credential check runs first and throws on failure, so an identity is stored only for
      // authenticated requests.
      checkCredentialsHeader(header);
      
      // When no bi:security element is present, the stored identity holds a null name and guid
      // rather than the thread local being empty.
      PROPAGATED_IDENTITY.set(readPropagatedIdentityHeader(header));
    }

    return true;
  }

  private void checkCredentialsHeader(SOAPHeader header)
  {
    Node credentialsHeader = null;
    
    if (header != null)
    {
      // search header to find credentials
      Iterator<?> iter = header.getChildElements(CREDENTIALS_QNAME);
  
      // Only the first Security element is used if the header holds several.
      if (iter != null && iter.hasNext())
      {
        credentialsHeader = (Node)iter.next();
      }
    }
    
    if (credentialsHeader == null)
    {
      // no header found - abort
      String message = "Action Execution web service invocation denied - missing credentials";
      ActionFrameworkLogger.getInstance().logMessage(Level.SEVERE, LocalSecurityPolicyHandler.class, "checkCredentialsHeader", message);
      throw new WebServiceException(message);
    }
    else
    {
      // The search is recursive, so Username and Password are found even when nested, as in
      // Security > UsernameToken > Username.
      Set<QName> targets = new HashSet<QName>();
      targets.add(WSS_USERNAME_QNAME);
      targets.add(WSS_PASSWORD_QNAME);

      Map<QName, String> result = searchHeader(credentialsHeader, targets);
      String username = result.get(WSS_USERNAME_QNAME);
      String password = result.get(WSS_PASSWORD_QNAME);

      // If either value is absent, the request is rejected as missing a credential before the
      // security service is called.
      if (username != null && password != null)
      {
        boolean credentialsOK = false;
        
        if (securityService == null)
        {
          String message = "Failed to verify credentials as no instance of security service available";
          ActionFrameworkLogger.getInstance().logMessage(Level.SEVERE, LocalSecurityPolicyHandler.class, "checkCredentialsHeader", message);
          throw new WebServiceException(message);
        }

        try
        {
          // A null user leaves credentialsOK false, which leads to the wrong-credentials rejection
          // below.
          BIAuthenticatedUser user = securityService.authenticateUser(username, password.toCharArray());
          if (user != null)
          {
            // user authenticated now check that the username and the password are those of the system user
            SystemUser systemUser = SystemUser.getInstance();
            // Authentication alone is not enough: an ordinary user with a valid password is still
            // refused unless the pair equals the system user's credentials.
            if (!systemUser.matchesSystemUserCredentials(username, password.toCharArray()))
            {
              ActionFrameworkLogger.getInstance().logMessage(Level.WARNING, LocalSecurityPolicyHandler.class, "checkCredentialsHeader", "Security service invocation denied");
              SecurityServiceException ex = new SecurityServiceException("OBI-SEC-00111"); // messageKey
              throw new WebServiceException(ex);
            }
            ActionFrameworkLogger.getInstance().logMessage(Level.FINE, LocalSecurityPolicyHandler.class, "checkCredentialsHeader", "Service service invocation authorized");
            credentialsOK = true;
          }
        }
        catch (SecurityServiceException excAuthentication)
        {
          // Each security exception type is turned into a WebServiceException carrying its
          // message, so the caller sees a rejected request.
          String message = "Failed to verify credentials " + excAuthentication.getMessage();
          ActionFrameworkLogger.getInstance().logMessage(Level.SEVERE, LocalSecurityPolicyHandler.class, "checkCredentialsHeader", message);
          throw new WebServiceException(message);
        }
        catch (SecurityWebServiceException excAuthentication)
        {
          String message = "Failed to verify credentials " + excAuthentication.getMessage();
          ActionFrameworkLogger.getInstance().logMessage(Level.SEVERE, LocalSecurityPolicyHandler.class, "checkCredentialsHeader", message);
          throw new WebServiceException(message);
        }
        catch (BISecurityException excSecurity)
        {
          String message = "Failed to verify credentials " + excSecurity.getMessage();
          ActionFrameworkLogger.getInstance().logMessage(Level.SEVERE, LocalSecurityPolicyHandler.class, "checkCredentialsHeader", message);
          throw new WebServiceException(message);
        }

        // credentialsOK is false here only when authenticateUser returned null without throwing.
        if (credentialsOK)
        {
          // success
          return;
        }
        else
        {
          // decline access - wrong credentials
          String message = "Action Execution web service invocation denied - wrong credentials";
          ActionFrameworkLogger.getInstance().logMessage(Level.SEVERE, LocalSecurityPolicyHandler.class, "checkCredentialsHeader", message);
          throw new WebServiceException(message);
        }
      }
      else
      {
        // decline access - missing credentials
        String message = "Action Execution web service invocation denied - missing credential";
        ActionFrameworkLogger.getInstance().logMessage(Level.SEVERE, LocalSecurityPolicyHandler.class, "checkCredentialsHeader", message);
        throw new WebServiceException(message);
      }

    }
  }
  
  
  /*
   * when Action Service request propagates identity this is sent in a
   *  security element in the SOAP header e.g.

<bi:security>
     <bi:username>Administrator</bi:username>
     <bi:userguid>023456789ABCDEF023AD0654321AFF</bi:userguid>
  </bi:security>

 * 
 */
  private PropagatedIdentity readPropagatedIdentityHeader(SOAPHeader header)
  {
  

    // Stays null when there is no header or no bi:security element, and searchHeader then returns
    // an empty map.
    Node propagatedIdentityHeader = null;
    
    if (header != null)
    {
      Iterator<?> iter = header.getChildElements(PROPAGATED_USER_IDENTITY_QNAME);
  
      if (iter != null && iter.hasNext())
      {
        propagatedIdentityHeader = (Node)iter.next();
      }
    }

  
  
    

    Set<QName> targets = new HashSet<QName>();

    targets.add(BI_USERNAME_QNAME);
    targets.add(BI_USERGUID_QNAME);

    Map<QName, String> result = searchHeader(propagatedIdentityHeader, targets);
    String propagatedUserName = result.get(BI_USERNAME_QNAME);
    String propagatedUserGuid = result.get(BI_USERGUID_QNAME);
    
    return new PropagatedIdentity(propagatedUserName, propagatedUserGuid);
  }

  /**
   * Searches the element children of the given node recursively and returns
   * the text content of each element whose name is one of the given targets,
   * keyed by that name; the map is empty if the node is null or nothing matches
   */
  private static Map<QName, String> searchHeader(Node header, Set<QName> targetQNames)
  {
    // Sized to the number of targets; an empty map is returned for a null node, so callers can
    // call get without a null check.
    Map<QName, String> ret = new HashMap<QName, String>(targetQNames.size());
    if (header == null)
    {
      return ret;
    }

    NodeList childNodes = header.getChildNodes();
    for (int i = 0; i < childNodes.getLength(); i++)
    {
      // Text, comment and other non-element children are skipped by the type check below.
      Node child = (Node)childNodes.item(i);
      boolean isElementNode = child.getNodeType() == Node.ELEMENT_NODE;
      if (isElementNode)
      {
        // Matching compares namespace and local name, so any prefix works, but an element without
        // the expected namespace is never matched.
        QName currentName = new QName(child.getNamespaceURI(), child.getLocalName());
        // A matched element is not searched further, while a non-matching element with children is
        // searched recursively. If a name occurs twice, the later match overwrites the earlier
        // one.
        if (targetQNames.contains(currentName))
        {
          // getTextContent joins the text of all descendants, so a value split across nodes is
          // returned whole.
          String value = child.getTextContent(); 
          ret.put(currentName, value);
        }
        else
        {
          if (child.getChildNodes().getLength() > 0)
          {
            Map<QName, String> matches = searchHeader(child, targetQNames);
            if (!matches.isEmpty())
            {
              ret.putAll(matches);
            }
          }
        }
      }
    }

    return ret;
  }

  @Override
  public Set<QName> getHeaders()
  {
    // Declaring the Security header as understood lets the runtime accept requests that mark it
    // mustUnderstand.
    return HEADERS_UNDERSTOOD;
  }

  public static PropagatedIdentity getPropagatedIdentity()
  {
    // Returns the identity for the current thread only; it is null before handleMessage stores
    // one, after close, or on a thread that handled no request.
    return PROPAGATED_IDENTITY.get();
  }


  // qualified name used to express requirement to process security header
  private static final Set<QName> HEADERS_UNDERSTOOD;
  
  // thread local used to store propagated identity
  private static final ThreadLocal<PropagatedIdentity> PROPAGATED_IDENTITY = new ThreadLocal<PropagatedIdentity>();

  /**
   * Namespace of the bi:security element that carries a propagated identity.
   */
  private static final String BI_SECURITY_NAMESPACE =  "http://oracle/bi/security";
  private static final String WSSECURITY_NAMESPACE =  "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";

  private static final QName PROPAGATED_USER_IDENTITY_QNAME = new QName(BI_SECURITY_NAMESPACE, "security");
  private static final QName CREDENTIALS_QNAME = new QName(WSSECURITY_NAMESPACE, "Security");
  private static final QName WSS_USERNAME_QNAME = new QName(WSSECURITY_NAMESPACE, "Username");
  private static final QName WSS_PASSWORD_QNAME = new QName(WSSECURITY_NAMESPACE, "Password");
  
  private static final QName BI_USERNAME_QNAME = new QName(BI_SECURITY_NAMESPACE, "username");
  private static final QName BI_USERGUID_QNAME = new QName(BI_SECURITY_NAMESPACE, "userguid");

  /**
   * Only the WS-Security Security header is declared understood; the bi:security element is not
   * listed.
   */
  static
  {
    HashSet<QName> tmp = new HashSet<QName>();
    tmp.add(CREDENTIALS_QNAME);

    HEADERS_UNDERSTOOD = Collections.unmodifiableSet(tmp);
  }

  
  /**
   * Set once by init and then shared by every request this handler instance processes.
   */
  private SecurityService securityService = null;

}
