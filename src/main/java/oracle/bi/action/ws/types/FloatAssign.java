package oracle.bi.action.ws.types;

import java.util.ArrayList;
import java.util.List;

/**
 * Assigns float values to the action parameter the assignment names. Only the first value is
 * read when the parameter is set.
 */
public class FloatAssign extends AssignType {

    protected List<Float> value;

    /**
     * @return the live list of values, never null
     */
    public List<Float> getValue() {
        if (value == null) {
            value = new ArrayList<Float>();
        }
        return this.value;
    }
}
