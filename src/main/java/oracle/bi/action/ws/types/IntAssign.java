package oracle.bi.action.ws.types;

import java.util.ArrayList;
import java.util.List;

/**
 * Assigns int values to the action parameter the assignment names. Only the first value is
 * read when the parameter is set.
 */
public class IntAssign extends AssignType {

    protected List<Integer> value;

    /**
     * @return the live list of values, never null
     */
    public List<Integer> getValue() {
        if (value == null) {
            value = new ArrayList<Integer>();
        }
        return this.value;
    }
}
