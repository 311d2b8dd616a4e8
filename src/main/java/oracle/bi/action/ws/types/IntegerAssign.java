package oracle.bi.action.ws.types;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Assigns integer values to the action parameter the assignment names. Only the first value is
 * read when the parameter is set.
 */
public class IntegerAssign extends AssignType {

    protected List<BigInteger> value;

    /**
     * @return the live list of values, never null
     */
    public List<BigInteger> getValue() {
        if (value == null) {
            value = new ArrayList<BigInteger>();
        }
        return this.value;
    }
}
