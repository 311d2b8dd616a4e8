/*
 * Holds the entries of the registries element as a list of RegistryType, created lazily and
 * returned live because no setter exists.
 */
package oracle.bi.action.config.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "registriesType", propOrder = {
    "registry"
})
public class RegistriesType {

    protected List<RegistryType> registry;

    /**
     * @return the registry
     */
    public List<RegistryType> getRegistry() {
        // Each call returns the same list, so registries a caller appends to it are included in a
        // later marshal.
        if (registry == null) {
            registry = new ArrayList<RegistryType>();
        }
        return this.registry;
    }
}
