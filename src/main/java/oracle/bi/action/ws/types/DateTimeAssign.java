package oracle.bi.action.ws.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Assigns dateTime values to the action parameter the assignment names. Only the first value is
 * read when the parameter is set.
 */
public class DateTimeAssign extends AssignType {

    protected List<JAXBElement<XMLGregorianCalendar>> value;

    /**
     * @return the live list of values, never null
     */
    public List<JAXBElement<XMLGregorianCalendar>> getValue() {
        if (value == null) {
            value = new ArrayList<JAXBElement<XMLGregorianCalendar>>();
        }
        return this.value;
    }
}
