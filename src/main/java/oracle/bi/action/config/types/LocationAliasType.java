package oracle.bi.action.config.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Element order is alias, then actual. The required flag only marks the generated schema, so an
 * unvalidated unmarshal can still leave either field null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "locationAliasType", propOrder = {
    "alias",
    "actual"
})
public class LocationAliasType {

    @XmlElement(required = true)
    protected String alias;
    @XmlElement(required = true)
    protected String actual;

    /**
     * @return the alias
     */
    public String getAlias() {
        return alias;
    }

    /**
     * @param value the alias to set
     */
    public void setAlias(String value) {
        this.alias = value;
    }

    /**
     * @return the actual
     */
    public String getActual() {
        return actual;
    }

    /**
     * @param value the actual to set
     */
    public void setActual(String value) {
        this.actual = value;
    }
}
