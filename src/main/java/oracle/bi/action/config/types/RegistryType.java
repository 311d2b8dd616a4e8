/*
 * Models one registry as child elements in this order: required id, name, content-type,
 * provider-class, description and location, then any number of service-access entries and an
 * optional custom-config. expiryPeriod alone is an XML attribute, which is why it is absent from
 * propOrder. The name settings map the hyphenated XML names onto camel-case fields. Values such as
 * the content type and provider class stay plain text, and nothing here resolves or loads them.
 */
package oracle.bi.action.config.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "registryType", propOrder = {
    "id",
    "name",
    "contentType",
    "providerClass",
    "description",
    "location",
    "serviceAccess",
    "customConfig"
})
public class RegistryType {

    @XmlElement(required = true)
    protected String id;
    @XmlElement(required = true)
    protected String name;
    // Written as a content-type element holding a plain string, unlike the structured
    // RegistryContentsType entries under content-types.
    @XmlElement(name = "content-type", required = true)
    protected String contentType;
    @XmlElement(name = "provider-class", required = true)
    protected String providerClass;
    @XmlElement(required = true)
    protected String description;
    // A nested element whose own path child gives the location, and getLocation returns null when
    // the element was absent.
    @XmlElement(required = true)
    protected LocationType location;
    // Each repeated service-access element becomes one ServiceAuthType, in document order.
    @XmlElement(name = "service-access")
    protected List<ServiceAuthType> serviceAccess;
    @XmlElement(name = "custom-config")
    protected CustomConfigType customConfig;
    // A Long, so an absent expiry-period attribute stays null instead of becoming 0.
    @XmlAttribute(name = "expiry-period")
    protected Long expiryPeriod;

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param value the id to set
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param value the name to set
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * @return the contentType
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * @param value the contentType to set
     */
    public void setContentType(String value) {
        this.contentType = value;
    }

    /**
     * @return the providerClass
     */
    public String getProviderClass() {
        return providerClass;
    }

    /**
     * @param value the providerClass to set
     */
    public void setProviderClass(String value) {
        this.providerClass = value;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param value the description to set
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * @return the location
     */
    public LocationType getLocation() {
        return location;
    }

    /**
     * @param value the location to set
     */
    public void setLocation(LocationType value) {
        this.location = value;
    }

    /**
     * @return the serviceAccess
     */
    public List<ServiceAuthType> getServiceAccess() {
        // serviceAccess is the only list-valued property here and has no setter, so callers add
        // ServiceAuthType entries to the returned list.
        if (serviceAccess == null) {
            serviceAccess = new ArrayList<ServiceAuthType>();
        }
        return this.serviceAccess;
    }

    /**
     * @return the customConfig
     */
    public CustomConfigType getCustomConfig() {
        return customConfig;
    }

    public void setCustomConfig(CustomConfigType value) {
        this.customConfig = value;
    }

    // Returns null when the attribute was not present, so unboxing the result without a null check
    // throws NullPointerException.
    public Long getExpiryPeriod() {
        return expiryPeriod;
    }

    public void setExpiryPeriod(Long value) {
        this.expiryPeriod = value;
    }
}
