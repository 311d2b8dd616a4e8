package oracle.bi.action.ws.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Assigns gYearMonth values to the action parameter the assignment names. Only the first value is
 * read when the parameter is set.
 */
public class GYearMonthAssign extends AssignType {

    protected List<XMLGregorianCalendar> value;

    /**
     * @return the live list of values, never null
     */
    public List<XMLGregorianCalendar> getValue() {
        if (value == null) {
            value = new ArrayList<XMLGregorianCalendar>();
        }
        return this.value;
    }
}
