/*
 * Checks that XSDDateFormatter writes times in the default time zone with the offset written as
 * ±hh:mm, as the XSD lexical forms expect.
 */
package oracle.bi.action.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.bi.action.util.XSDDateFormatter.XSDDateFormat;

import org.junit.Test;

public class XSDDateFormatterTest {

    @Test
    public void xsdPatternsWithTheOffsetWrittenWithAColon() throws Exception {
        // This changes the default time zone for the whole JVM. A half-hour offset shows the
        // minutes are kept: 13:45 UTC minus 3:30 gives 10:15 local time.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-03:30"));
        final XMLGregorianCalendar instant = DatatypeFactory.newInstance().newXMLGregorianCalendar("2024-01-15T13:45:00Z");
        assertEquals("2024-01-15T10:15:00-03:30", new XSDDateFormatter(XSDDateFormat.WS_DATETIME_FMT, Locale.US).format(instant));
        assertEquals("2024-01-15", new XSDDateFormatter(XSDDateFormat.WS_DATE_FMT).format(instant));
        assertEquals("10:15:00", new XSDDateFormatter(XSDDateFormat.WS_TIME_FMT, Locale.US).format(instant));

        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // In UTC the offset is written +00:00 rather than Z. formatDate takes a java.util.Date.
        assertEquals("2024-01-15T13:45:00+00:00",
            new XSDDateFormatter(XSDDateFormat.WS_DATETIME_FMT, Locale.US).formatDate(instant.toGregorianCalendar().getTime()));
    }
}
