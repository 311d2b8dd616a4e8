/*
 * Binds one service-access entry: optional path, account and policy strings, a propagateIdentity
 * flag, and a default attribute. None of the child elements is marked required.
 */
package oracle.bi.action.config.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serviceAuthType", propOrder = {
    "path",
    "account",
    "policy",
    "propagateIdentity"
})
public class ServiceAuthType {

    protected String path;
    protected String account;
    protected String policy;
    // The schema default is false, and as a primitive the field is also false when the element is
    // absent, so the two cases read the same.
    @XmlElement(defaultValue = "false")
    protected boolean propagateIdentity;
    // The field is named _default because default is a Java keyword, and the boxed type keeps an
    // absent attribute as null, so isDefault can return null.
    @XmlAttribute(name = "default")
    protected Boolean _default;

    /**
     * @return the path
     */
    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    /**
     * @return the account
     */
    public String getAccount() {
        return account;
    }

    public void setAccount(String value) {
        this.account = value;
    }

    /**
     * @return the policy
     */
    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String value) {
        this.policy = value;
    }

    public boolean isPropagateIdentity() {
        return propagateIdentity;
    }

    public void setPropagateIdentity(boolean value) {
        this.propagateIdentity = value;
    }

    // Returns the boxed value, so a caller that unboxes it directly throws NullPointerException
    // when the attribute was missing.
    public Boolean isDefault() {
        return _default;
    }

    public void setDefault(Boolean value) {
        this._default = value;
    }
}
