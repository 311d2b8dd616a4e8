package oracle.bi.action.ws.types;

import java.util.ArrayList;
import java.util.List;

/**
 * Assigns short values to the action parameter the assignment names. Only the first value is
 * read when the parameter is set.
 */
public class ShortAssign extends AssignType {

    protected List<Short> value;

    /**
     * @return the live list of values, never null
     */
    public List<Short> getValue() {
        if (value == null) {
            value = new ArrayList<Short>();
        }
        return this.value;
    }
}
