package example;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.jws.HandlerChain;
import javax.jws.WebMethod;
import javax.jws.WebService;
import javax.xml.ws.Endpoint;

import oracle.bi.action.config.ActionFrameworkConfigReader;
import oracle.bi.action.config.types.RegistryType;
import oracle.bi.action.invoke.ConfigException;
import oracle.bi.action.security.PropagatedIdentity;
import oracle.bi.action.ws.BIActionServiceBase;
import oracle.bi.action.ws.handler.LocalSecurityPolicyHandler;

/**
 * Example service on the action framework: the JAX-WS runtime starts it through init() and puts
 * LocalSecurityPolicyHandler in front of it, so only the system user's requests reach it.
 */
@WebService
@HandlerChain(file = "action-handlers.xml")
public class ExampleActionService extends BIActionServiceBase
{
  /**
   * What the service knows of its caller.
   */
  public static class Caller
  {
    public String propagatedUser;
    public List<String> registry = new ArrayList<String>();
  }

  @PostConstruct
  @Override
  public void init()
  {
    super.init();
  }

  /**
   * @return the user the request's bi:security header names, and the configured registries
   */
  @WebMethod
  public Caller describeCaller() throws ConfigException
  {
    Caller caller = new Caller();
    PropagatedIdentity identity = LocalSecurityPolicyHandler.getPropagatedIdentity();
    caller.propagatedUser = identity.getPropagatedUserName();
    for (RegistryType registry : ActionFrameworkConfigReader.getInstance().getRegistries())
    {
      caller.registry.add(registry.getName());
    }
    return caller;
  }

  /**
   * Publishes the service at http://127.0.0.1:&lt;port&gt;/actions/example.
   */
  public static Endpoint publish(int port)
  {
    return Endpoint.publish("http://127.0.0.1:" + port + "/actions/example", new ExampleActionService());
  }

  /**
   * @param args the port, else the system property example.port, else 8089
   */
  public static void main(String[] args) throws InterruptedException
  {
    int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("example.port", "8089"));
    publish(port);
    System.out.println("Example action service at http://127.0.0.1:" + port + "/actions/example");
    Thread.currentThread().join();
  }
}
