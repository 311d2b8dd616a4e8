package oracle.bi.action.config.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Element order is name, then policyfile. Both are required only in the generated schema, so
 * unvalidated input can leave either null. The file value is kept as text and not resolved here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "policyType", propOrder = {
    "name",
    "policyfile"
})
public class PolicyType {

    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String policyfile;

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
     * @return the policyfile
     */
    public String getPolicyfile() {
        return policyfile;
    }

    /**
     * @param value the policyfile to set
     */
    public void setPolicyfile(String value) {
        this.policyfile = value;
    }
}
