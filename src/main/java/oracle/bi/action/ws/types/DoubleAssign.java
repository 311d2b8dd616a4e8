package oracle.bi.action.ws.types;

import java.util.ArrayList;
import java.util.List;

/**
 * Assigns double values to the action parameter the assignment names. Only the first value is
 * read when the parameter is set.
 */
public class DoubleAssign extends AssignType {

    protected List<Double> value;

    /**
     * @return the live list of values, never null
     */
    public List<Double> getValue() {
        if (value == null) {
            value = new ArrayList<Double>();
        }
        return this.value;
    }
}
