package oracle.bi.action.ws.types;

import java.util.ArrayList;
import java.util.List;

/**
 * Assigns byte values to the action parameter the assignment names. Only the first value is
 * read when the parameter is set.
 */
public class ByteAssign extends AssignType {

    protected List<Byte> value;

    /**
     * @return the live list of values, never null
     */
    public List<Byte> getValue() {
        if (value == null) {
            value = new ArrayList<Byte>();
        }
        return this.value;
    }
}
