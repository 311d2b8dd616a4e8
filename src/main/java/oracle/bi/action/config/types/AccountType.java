package oracle.bi.action.config.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields, not accessors, are bound, so getters and setters never run while XML is read or written.
 * Renaming a field renames its element and must be matched in propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "accountType", propOrder = {
    "name",
    "description",
    "adminonly",
    "credentialkey"
})
public class AccountType {

    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String description;
    // A wrapper type, so an absent element leaves null here. Unboxing the result of isAdminonly()
    // without a null check throws.
    protected Boolean adminonly;
    @XmlElement(required = true)
    protected String credentialkey;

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
     * @return the adminonly
     */
    public Boolean isAdminonly() {
        return adminonly;
    }

    /**
     * @param value the adminonly to set
     */
    public void setAdminonly(Boolean value) {
        this.adminonly = value;
    }

    /**
     * @return the credentialkey
     */
    public String getCredentialkey() {
        return credentialkey;
    }

    /**
     * @param value the credentialkey to set
     */
    public void setCredentialkey(String value) {
        this.credentialkey = value;
    }
}
