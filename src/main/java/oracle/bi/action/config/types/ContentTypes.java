/*
 * Binds the content-types element so that each repeated content-type child becomes a
 * RegistryContentsType in one list, which the getter creates on demand and returns live.
 */
package oracle.bi.action.config.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "contentTypes", propOrder = {
    "contentType"
})
public class ContentTypes {

    @XmlElement(name = "content-type")
    protected List<RegistryContentsType> contentType;

    /**
     * @return the contentType
     */
    public List<RegistryContentsType> getContentType() {
        // There is no setter, so this lazily created list is the only way to add entries, and
        // whatever it holds is what a later marshal writes out.
        if (contentType == null) {
            contentType = new ArrayList<RegistryContentsType>();
        }
        return this.contentType;
    }
}
