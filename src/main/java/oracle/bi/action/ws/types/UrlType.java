package oracle.bi.action.ws.types;

/**
 * A URL passed to or from the web service, flagged when it is written with a location alias.
 */
public class UrlType {

    protected String value;
    protected boolean aliasedLocation;

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }

    public boolean isAliasedLocation() {
        return aliasedLocation;
    }

    public void setAliasedLocation(boolean value) {
        this.aliasedLocation = value;
    }
}
