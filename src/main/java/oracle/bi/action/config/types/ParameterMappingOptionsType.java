/*
 * Holds two switches, narrowingConversionPermitted and roundingPermitted, marshalled in that
 * order. Both are primitives, so each reads false unless its element is present and true.
 */
package oracle.bi.action.config.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "parameterMappingOptionsType", propOrder = {
    "narrowingConversionPermitted",
    "roundingPermitted"
})
public class ParameterMappingOptionsType {

    // Neither element is marked required, and an absent element leaves the flag at false, which
    // cannot be told apart from an explicit false.
    protected boolean narrowingConversionPermitted;
    protected boolean roundingPermitted;

    public boolean isNarrowingConversionPermitted() {
        return narrowingConversionPermitted;
    }

    public void setNarrowingConversionPermitted(boolean value) {
        this.narrowingConversionPermitted = value;
    }

    public boolean isRoundingPermitted() {
        return roundingPermitted;
    }

    public void setRoundingPermitted(boolean value) {
        this.roundingPermitted = value;
    }
}
