/*
 * Carries the single required path element of a registry location, which JAXB reads and writes
 * through the field. The accessors serve program code only.
 */
package oracle.bi.action.config.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "locationType", propOrder = {
    "path"
})
public class LocationType {

    // Without schema validation, a missing path is not rejected on unmarshal and simply leaves the
    // field null.
    @XmlElement(required = true)
    protected String path;

    /**
     * @return the path
     */
    public String getPath() {
        return path;
    }

    /**
     * @param value the path to set
     */
    public void setPath(String value) {
        this.path = value;
    }
}
