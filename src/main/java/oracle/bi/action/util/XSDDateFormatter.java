/*
 * SimpleDateFormat built from one of three XSD-style patterns; it rewrites the "+hhmm" zone offset
 * produced by pattern letter Z into the "+hh:mm" form that XML Schema uses.
 */
package oracle.bi.action.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.datatype.XMLGregorianCalendar;

public class XSDDateFormatter extends SimpleDateFormat {
	private XSDDateFormat _format;
	/**
	 * Formats only the offset, so formatDate can find that text inside the full result.
	 */
	private SimpleDateFormat _fmtTZ;
	
	public XSDDateFormatter(final XSDDateFormat format) {
		this(format, Locale.getDefault());
	}
	
	public XSDDateFormatter(final XSDDateFormat format, final Locale locale) {
		super(format.getFormatPattern(), locale);
		_format = format;
		// Additional format to get TZ as string
		_fmtTZ = new SimpleDateFormat("Z",locale);
	}
	
	public String format(final XMLGregorianCalendar calendar){
			
		// Only the instant survives this conversion, so the output shows it in this formatter's
		// time zone, not in the calendar's own offset.
		Date date = calendar.toGregorianCalendar().getTime();
		return formatDate(date);
	}
	
    public String formatDate(Date date) {
    	
		String formattedDate = super.format(date);
		String formattedTimeZone = _fmtTZ.format(date);
		String xsdTimeZone = null;
		
		// Translate the time zone: "Z" => null; -0000/+0000 => -00:00/+00:00 
		if (formattedTimeZone.equalsIgnoreCase("Z")) {
			xsdTimeZone = null;
		} else if (formattedTimeZone.startsWith("+") ||
				   formattedTimeZone.startsWith("-")) {
			// Now add the offset value
			xsdTimeZone = formattedTimeZone.substring(0,3) + ":" + formattedTimeZone.substring(3);
		}
		
		// "+0530" becomes "+05:30". Both then lose their sign, because replaceFirst reads its
		// first argument as a regex. The digits "0530" are replaced by "05:30", and the sign
		// before them is left in place.
		if (xsdTimeZone != null) {
			// Remove the + | -
			formattedTimeZone = formattedTimeZone.substring(1);
			xsdTimeZone = xsdTimeZone.substring(1);
			formattedDate = formattedDate.replaceFirst(formattedTimeZone, xsdTimeZone);
		}
		return formattedDate;
    }
    
	/**
	 * Patterns passed to SimpleDateFormat; only WS_DATETIME_FMT includes a zone offset.
	 */
	public static enum XSDDateFormat {
		WS_DATETIME_FMT("yyyy-MM-dd'T'HH:mm:ssZ"),
		WS_DATE_FMT("yyyy-MM-dd"),
		WS_TIME_FMT("HH:mm:ss");

		private String _pattern;

		XSDDateFormat(String pattern) {
			this._pattern = pattern;
		}

		public String getFormatPattern() {
			return _pattern;
		}
	}
}
