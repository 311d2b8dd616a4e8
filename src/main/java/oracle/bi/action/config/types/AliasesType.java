/*
 * Collects the repeated location-alias elements, each bound to one LocationAliasType in document
 * order, into a list the getter creates on demand and returns live.
 */
package oracle.bi.action.config.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "aliasesType", propOrder = {
    "locationAlias"
})
public class AliasesType {

    @XmlElement(name = "location-alias")
    protected List<LocationAliasType> locationAlias;

    /**
     * @return the locationAlias
     */
    public List<LocationAliasType> getLocationAlias() {
        // When no location-alias element was read, the first call installs an empty list and later
        // calls return that same list, so additions to it persist.
        if (locationAlias == null) {
            locationAlias = new ArrayList<LocationAliasType>();
        }
        return this.locationAlias;
    }
}
