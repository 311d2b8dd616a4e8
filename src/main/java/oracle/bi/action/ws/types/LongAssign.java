package oracle.bi.action.ws.types;

import java.util.ArrayList;
import java.util.List;

/**
 * Assigns long values to the action parameter the assignment names. Only the first value is
 * read when the parameter is set.
 */
public class LongAssign extends AssignType {

    protected List<Long> value;

    /**
     * @return the live list of values, never null
     */
    public List<Long> getValue() {
        if (value == null) {
            value = new ArrayList<Long>();
        }
        return this.value;
    }
}
