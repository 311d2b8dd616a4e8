/*
 * Describes one content type: a required typename and displayname, followed by repeated actionType
 * elements that are each bound as a string in a list. The XML element names are the field names,
 * because no other names are given.
 */
package oracle.bi.action.config.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "registryContentsType", propOrder = {
    "typename",
    "displayname",
    "actionType"
})
public class RegistryContentsType {

    @XmlElement(required = true)
    protected String typename;
    @XmlElement(required = true)
    protected String displayname;
    // Filled from repeated actionType elements, and since required only shapes the schema, an
    // unvalidated document with none leaves the field null until the getter runs.
    @XmlElement(required = true)
    protected List<String> actionType;

    /**
     * @return the typename
     */
    public String getTypename() {
        return typename;
    }

    /**
     * @param value the typename to set
     */
    public void setTypename(String value) {
        this.typename = value;
    }

    /**
     * @return the displayname
     */
    public String getDisplayname() {
        return displayname;
    }

    /**
     * @param value the displayname to set
     */
    public void setDisplayname(String value) {
        this.displayname = value;
    }

    // Creates the list lazily, so callers always get a non-null list to which they can add action
    // types.
    public List<String> getActionType() {
        if (actionType == null) {
            actionType = new ArrayList<String>();
        }
        return this.actionType;
    }
}
