package oracle.bi.action.ws.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.Duration;

/**
 * Assigns duration values to the action parameter the assignment names. Only the first value is
 * read when the parameter is set.
 */
public class DurationAssign extends AssignType {

    protected List<Duration> value;

    /**
     * @return the live list of values, never null
     */
    public List<Duration> getValue() {
        if (value == null) {
            value = new ArrayList<Duration>();
        }
        return this.value;
    }
}
