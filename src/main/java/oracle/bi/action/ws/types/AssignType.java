package oracle.bi.action.ws.types;

/**
 * Base of every parameter assignment in a web service request: the name of the parameter it sets
 * and the conversions it allows. Each subclass declares its own getValue() returning the live list
 * of its values.
 */
public abstract class AssignType {

    protected String name;
    protected boolean narrowingConversionPermitted;
    protected boolean roundingPermitted;

    /**
     * @return the name of the parameter to set
     */
    public String getName() {
        return name;
    }

    /**
     * @param value the name to set
     */
    public void setName(String value) {
        this.name = value;
    }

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
