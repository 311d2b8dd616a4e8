package oracle.bi.action.ws.types;

import java.util.ArrayList;
import java.util.List;

/**
 * Assigns string values to the action parameter the assignment names. Only the first value is
 * read when the parameter is set.
 */
public class StringAssign extends AssignType {

    protected List<String> value;

    /**
     * @return the live list of values, never null
     */
    public List<String> getValue() {
        if (value == null) {
            value = new ArrayList<String>();
        }
        return this.value;
    }
}
