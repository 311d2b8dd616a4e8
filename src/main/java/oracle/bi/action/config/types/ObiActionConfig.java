package oracle.bi.action.config.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root of the configuration document, bound to obi-action-config with an anonymous type. propOrder
 * fixes the order of child elements on output. Every bound element field must appear in it exactly
 * once, or JAXBContext creation fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "aliases",
    "registries",
    "contentTypes",
    "accounts",
    "policies",
    "proxy",
    "ebusinesssuiteconfig",
    "siebelcrmconfig",
    "siebelcrmworkflowconfig",
    "parameterMappingOptions"
})
@XmlRootElement(name = "obi-action-config")
public class ObiActionConfig {

    // Nillable, so a null value is written as an element marked xsi:nil rather than left out. A
    // nil element reads back as null.
    @XmlElement(required = true, nillable = true)
    protected AliasesType aliases;
    @XmlElement(required = true)
    protected RegistriesType registries;
    // Written as content-types, so the element name differs from the field name.
    @XmlElement(name = "content-types")
    protected ContentTypes contentTypes;
    // This and the sections below stay null when they are absent from the document, so check for
    // null before use.
    protected AccountsType accounts;
    protected PoliciesType policies;
    protected ProxySettingsType proxy;
    protected EbusinesssuiteconfigType ebusinesssuiteconfig;
    protected SiebelcrmconfigType siebelcrmconfig;
    protected SiebelcrmworkflowconfigType siebelcrmworkflowconfig;
    protected ParameterMappingOptionsType parameterMappingOptions;

    /**
     * @return the aliases
     */
    public AliasesType getAliases() {
        return aliases;
    }

    /**
     * @param value the aliases to set
     */
    public void setAliases(AliasesType value) {
        this.aliases = value;
    }

    /**
     * @return the registries
     */
    public RegistriesType getRegistries() {
        return registries;
    }

    /**
     * @param value the registries to set
     */
    public void setRegistries(RegistriesType value) {
        this.registries = value;
    }

    /**
     * @return the contentTypes
     */
    public ContentTypes getContentTypes() {
        return contentTypes;
    }

    /**
     * @param value the contentTypes to set
     */
    public void setContentTypes(ContentTypes value) {
        this.contentTypes = value;
    }

    /**
     * @return the accounts
     */
    public AccountsType getAccounts() {
        return accounts;
    }

    /**
     * @param value the accounts to set
     */
    public void setAccounts(AccountsType value) {
        this.accounts = value;
    }

    /**
     * @return the policies
     */
    public PoliciesType getPolicies() {
        return policies;
    }

    /**
     * @param value the policies to set
     */
    public void setPolicies(PoliciesType value) {
        this.policies = value;
    }

    /**
     * @return the proxy
     */
    public ProxySettingsType getProxy() {
        return proxy;
    }

    /**
     * @param value the proxy to set
     */
    public void setProxy(ProxySettingsType value) {
        this.proxy = value;
    }

    /**
     * @return the ebusinesssuiteconfig
     */
    public EbusinesssuiteconfigType getEbusinesssuiteconfig() {
        return ebusinesssuiteconfig;
    }

    /**
     * @param value the ebusinesssuiteconfig to set
     */
    public void setEbusinesssuiteconfig(EbusinesssuiteconfigType value) {
        this.ebusinesssuiteconfig = value;
    }

    /**
     * @return the siebelcrmconfig
     */
    public SiebelcrmconfigType getSiebelcrmconfig() {
        return siebelcrmconfig;
    }

    /**
     * @param value the siebelcrmconfig to set
     */
    public void setSiebelcrmconfig(SiebelcrmconfigType value) {
        this.siebelcrmconfig = value;
    }

    /**
     * @return the siebelcrmworkflowconfig
     */
    public SiebelcrmworkflowconfigType getSiebelcrmworkflowconfig() {
        return siebelcrmworkflowconfig;
    }

    /**
     * @param value the siebelcrmworkflowconfig to set
     */
    public void setSiebelcrmworkflowconfig(SiebelcrmworkflowconfigType value) {
        this.siebelcrmworkflowconfig = value;
    }

    // Null when the section is absent. The primitive flags inside only default to false once the
    // section exists.
    public ParameterMappingOptionsType getParameterMappingOptions() {
        return parameterMappingOptions;
    }

    public void setParameterMappingOptions(ParameterMappingOptionsType value) {
        this.parameterMappingOptions = value;
    }
}
