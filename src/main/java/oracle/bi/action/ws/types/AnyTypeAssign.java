package oracle.bi.action.ws.types;

import java.util.ArrayList;
import java.util.List;

/**
 * Assigns anyType values to the action parameter the assignment names. Only the first value is
 * read when the parameter is set.
 */
public class AnyTypeAssign extends AssignType {

    protected List<Object> value;

    /**
     * @return the live list of values, never null
     */
    public List<Object> getValue() {
        if (value == null) {
            value = new ArrayList<Object>();
        }
        return this.value;
    }
}
