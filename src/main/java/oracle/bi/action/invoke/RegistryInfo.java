package oracle.bi.action.invoke;

import oracle.bi.action.config.types.RegistryContentsType;
import oracle.bi.action.config.types.RegistryType;
import oracle.bi.action.location.InvalidLocationException;
import oracle.bi.action.location.Location;
import oracle.bi.action.location.LocationHolder;
import oracle.bi.action.ws.types.ImplementationType;

import org.w3c.dom.Element;

/**
 * Implements a runtime registry, including details of
 * its configuration.
 * 
 * The registry is created by either
 * <ul>
 * <li>merging definitions in the main configuration
 * file with the registry contents type provided for
 * that registry type in the contents sub-directory, or</li>
 * <li>a dynamic WSDL configuration.</li>
 * </ul>
 * Dynamic WSDL Registry Configuration is represented by use of
 * the special location string
 * {@link RegistryInfo#DYNAMIC_WSDL_REG_NAME}.
 * 
 */
public final class RegistryInfo extends LocationHolder
{
  // Info from the registry info.
  
  /**
   * The location string used in a RegistryInfo representing a 
   * Dynamic WSDL Registry. The actual WSDL location is contained in each 
   * invocation element and is not included in the registry definition
   */
  public static final String DYNAMIC_WSDL_REG_NAME = "{dynamicWSDLRegistry}";
  
  /**
   * Unique name for the registry provided by customer.
   */
  private String _name;
  
  /**
   * Provides a description of the registry
   */
  private String _description;

  /**
   * Name of the provider (handler) class that will be instantiated to 
   * communicate with this type of registry
   */
  private String _providerClass;
  
  /**
   * The configuration of the registry contents
   */
  private RegistryContentsType _contentType;
  
  /**
   * The expiry period for a cached context of the provider.
   * A value of zero or less indicates contexts do not expire
   */
  private long _expiryPeriod;
  
  /**
   * Custom configuration data. This is a DOM element 
   * which is handled by the provider.
   */
  private Element _customConfig;
  
  /**
   * Private no-arg constructor - default configuration
   */
  private RegistryInfo()
{
  }

  /**
   * Create a new RegistryInfo by merging XML data from the 
   * registry entity in the main config file with the
   * contents type found in the registry contents subdirectory
   * in the config, if not already loaded.
   * @param configSetting configuration settings from the main configuration file
   * @param contentType The contents type for the registry type
   * This is provided in advance as the contents will have been loaded at config time
   */
  public RegistryInfo(RegistryType configSetting, RegistryContentsType contentType)
                                                            throws InvalidLocationException
  {
    setName(configSetting.getName());
    setDescription(configSetting.getDescription());
    // configSetting.getLocation() must be non-null because getPath is called on it. Only the path
    // string is parsed into a Location.
    setLocation(configSetting.getLocation().getPath());
    setProviderClassName(configSetting.getProviderClass());
    setContentType(contentType);
    // With no expiry period the field keeps its default of 0.
    if (configSetting.getExpiryPeriod() != null)
    {
      setExpiryPeriod(configSetting.getExpiryPeriod());
    }
    if (configSetting.getCustomConfig() != null)
    {
      // The content returned by getAny must be a DOM Element, or the cast throws
      // ClassCastException.
      Element customCfg = (Element)configSetting.getCustomConfig().getAny();
      setCustomConfig(customCfg);
    }
  }
  
  /**
   * Full constructor, sets all properties except content type
   * @param name Unique registry name
   * @param description Human-readable information about this particular registry
   * @param location Location of the registry configuration information
   * @param providerClass Name of the provider class
   * @param expiryPeriod Period after which the context held by the provider is considered "expired"
   * @throws InvalidLocationException if the provided location is not valid
   */
  public RegistryInfo( String name, String description, String location,
                       String providerClass, long expiryPeriod)
                                                throws InvalidLocationException
  {
    // Leaves the content type and custom configuration null. setContentType and setCustomConfig
    // can fill them later.
    setName(name);
    setDescription(description);
    // A null location leaves the location unset. An invalid string throws before the provider
    // class and expiry are set.
    setLocation(location);
    setProviderClassName(providerClass);
    setExpiryPeriod(expiryPeriod);
  }

  /**
   * @param name the name to set
   */
  private void setName(String name)
  {
    _name = name;
  }
  /**
   * @return the name
   */
  public String getName()
  {
    return _name;
  }

  /**
   * @param description the description to set
   */
  private void setDescription(String description)
  {
    _description = description;
  }
  /**
   * @return the description
   */
  public String getDescription()
  {
    return _description;
  }

  /**
   * Sets the location; a null location string leaves the location unset.
   * @param locationString the location string to set
   */
  private void setLocation(String locationString) throws InvalidLocationException
  {
    if (locationString != null)
    {
      // Parsing the string may throw InvalidLocationException, which this method passes on to the
      // caller.
      Location location = new Location(locationString);
      setLocation(location);
    }
  }

  /**
   * @param expiryPeriod the expiry period to set
   */
  public void setExpiryPeriod( long expiryPeriod)
  {
    // No range check: zero and negative values are stored as given.
    _expiryPeriod = expiryPeriod;
  }
  /**
   * @return the expiry period
   */
  public long getExpiryPeriod()
  {
    return _expiryPeriod;
  }

  /**
   * @param providerClass the provider class name to set
   */
  public void setProviderClassName(String providerClass)
  {
    _providerClass = providerClass;
  }
  /**
   * @return the provider class name
   */
  public String getProviderClassName()
  {
    return _providerClass;
  }

  /**
   * @param contentType the Registry contents to set
   */
  public void setContentType(RegistryContentsType contentType)
  {
    _contentType = contentType;
  }
  /**
   * @return the Registry contents
   */
  public RegistryContentsType getContentType()
  {
    return _contentType;
  }

  /**
   * @param customConfig the customConfig to set
   */
  public void setCustomConfig(Element customConfig)
  {
    _customConfig = customConfig;
  }
  /**
   * @return the customConfig
   */
  public Element getCustomConfig()
  {
    return _customConfig;
  }
  
  /**
   * Is this registry a dynamic WSDL registry
   * @param impl - the implementation type that may contain a dynamic WSDL registry path
   * @return true if the registry reference is for a dynamic WSDL registry
   */
  public static boolean isDynamicWSDLRegistry(ImplementationType impl)
  {
    // if the registry info is a dynamic WS registry
    String registryPath = impl.getRegistryPath();
    // Substring match, so the marker may appear anywhere in the path, for example
    // "{dynamicWSDLRegistry}/orders". The registry path must be non-null.
    if(registryPath.indexOf(DYNAMIC_WSDL_REG_NAME)>=0)
    {
      return true;
    }
    return false;
  }
}
