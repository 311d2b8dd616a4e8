package oracle.bi.action.config.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * The content of a registry's custom-config element: one element of any name, kept as DOM for the
 * registry's provider to read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customConfigType", propOrder = {
    "any"
})
public class CustomConfigType {

    @XmlAnyElement
    protected Element any;

    /**
     * @return the element held in custom-config
     */
    public Element getAny() {
        return any;
    }
}
