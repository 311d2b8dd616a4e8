package oracle.bi.action.config.types;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXBContext.newInstance, given this package name, looks up this registry to find the bound
 * classes. A new bound type in this package needs a create method here, or it is known only when
 * reached from another bound class.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: oracle.bi.action.config.types
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ObiActionConfig }
     */
    public ObiActionConfig createObiActionConfig() {
        // Each method returns a new, empty instance, and list properties stay null until their
        // getters are first called. The root element comes from the XmlRootElement on
        // ObiActionConfig, and no JAXBElement factory methods are declared here.
        return new ObiActionConfig();
    }

    /**
     * Create an instance of {@link AliasesType }
     */
    public AliasesType createAliasesType() {
        return new AliasesType();
    }

    /**
     * Create an instance of {@link RegistriesType }
     */
    public RegistriesType createRegistriesType() {
        return new RegistriesType();
    }

    /**
     * Create an instance of {@link ContentTypes }
     */
    public ContentTypes createContentTypes() {
        return new ContentTypes();
    }

    /**
     * Create an instance of {@link AccountsType }
     */
    public AccountsType createAccountsType() {
        return new AccountsType();
    }

    /**
     * Create an instance of {@link PoliciesType }
     */
    public PoliciesType createPoliciesType() {
        return new PoliciesType();
    }

    /**
     * Create an instance of {@link ProxySettingsType }
     */
    public ProxySettingsType createProxySettingsType() {
        return new ProxySettingsType();
    }

    /**
     * Create an instance of {@link EbusinesssuiteconfigType }
     */
    public EbusinesssuiteconfigType createEbusinesssuiteconfigType() {
        return new EbusinesssuiteconfigType();
    }

    /**
     * Create an instance of {@link SiebelcrmconfigType }
     */
    public SiebelcrmconfigType createSiebelcrmconfigType() {
        return new SiebelcrmconfigType();
    }

    /**
     * Create an instance of {@link SiebelcrmworkflowconfigType }
     */
    public SiebelcrmworkflowconfigType createSiebelcrmworkflowconfigType() {
        return new SiebelcrmworkflowconfigType();
    }

    /**
     * Create an instance of {@link ParameterMappingOptionsType }
     */
    public ParameterMappingOptionsType createParameterMappingOptionsType() {
        return new ParameterMappingOptionsType();
    }

    /**
     * Create an instance of {@link LocationAliasType }
     */
    public LocationAliasType createLocationAliasType() {
        return new LocationAliasType();
    }

    /**
     * Create an instance of {@link AccountType }
     */
    public AccountType createAccountType() {
        return new AccountType();
    }

    /**
     * Create an instance of {@link LocationType }
     */
    public LocationType createLocationType() {
        return new LocationType();
    }

    /**
     * Create an instance of {@link RegistryContentsType }
     */
    public RegistryContentsType createRegistryContentsType() {
        return new RegistryContentsType();
    }

    /**
     * Create an instance of {@link ServiceAuthType }
     */
    public ServiceAuthType createServiceAuthType() {
        return new ServiceAuthType();
    }

    /**
     * Create an instance of {@link RegistryType }
     */
    public RegistryType createRegistryType() {
        return new RegistryType();
    }

    /**
     * Create an instance of {@link CustomConfigType }
     */
    public CustomConfigType createCustomConfigType() {
        return new CustomConfigType();
    }

    /**
     * Create an instance of {@link PolicyType }
     */
    public PolicyType createPolicyType() {
        return new PolicyType();
    }

}
