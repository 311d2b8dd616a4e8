package oracle.bi.action.ws.types;

import java.util.ArrayList;
import java.util.List;

import javax.activation.DataHandler;

/**
 * Assigns document values to the action parameter the assignment names. Only the first value is
 * read when the parameter is set.
 */
public class DocumentAssign extends AssignType {

    protected List<DataHandler> value;

    /**
     * @return the live list of values, never null
     */
    public List<DataHandler> getValue() {
        if (value == null) {
            value = new ArrayList<DataHandler>();
        }
        return this.value;
    }
}
