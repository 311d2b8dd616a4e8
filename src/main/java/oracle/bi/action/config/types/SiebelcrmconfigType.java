/*
 * Maps one visible child element to a primitive flag that reads false when the element is absent.
 */
package oracle.bi.action.config.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "siebelcrmconfigType", propOrder = {
    "visible"
})
public class SiebelcrmconfigType {

    // Being primitive, the flag is never null, so a marshal always writes a visible element,
    // including when it is false.
    protected boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean value) {
        this.visible = value;
    }
}
