package oracle.bi.action.ws.types;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Assigns decimal values to the action parameter the assignment names. Only the first value is
 * read when the parameter is set.
 */
public class DecimalAssign extends AssignType {

    protected List<BigDecimal> value;

    /**
     * @return the live list of values, never null
     */
    public List<BigDecimal> getValue() {
        if (value == null) {
            value = new ArrayList<BigDecimal>();
        }
        return this.value;
    }
}
