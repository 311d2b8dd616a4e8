package oracle.bi.action.ws.types;

import java.util.ArrayList;
import java.util.List;

/**
 * Assigns boolean values to the action parameter the assignment names. Only the first value is
 * read when the parameter is set.
 */
public class BooleanAssign extends AssignType {

    protected List<Boolean> value;

    /**
     * @return the live list of values, never null
     */
    public List<Boolean> getValue() {
        if (value == null) {
            value = new ArrayList<Boolean>();
        }
        return this.value;
    }
}
