/*
 * Checks StringUtil's emptiness tests and title-casing helpers, and which file names
 * FileExtensionFilter accepts.
 */
package oracle.bi.action.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void emptinessWithAndWithoutTrimming() {
        assertTrue(StringUtil.isEmpty(null));
        assertTrue(StringUtil.isEmpty(""));
        // The one-argument isEmpty does not trim, so blanks count as content; the flag turns
        // trimming on.
        assertFalse(StringUtil.isEmpty("  "));
        assertTrue(StringUtil.isEmpty("  ", true));
        assertFalse(StringUtil.isEmpty("  ", false));
    }

    @Test
    public void titlesFromCamelCaseAndUpperCase() {
        // Words split at case changes, but a run of capitals stays whole, so XML and ID are not
        // broken into letters.
        assertEquals("List Of XML Files", StringUtil.toTitleCase("listOfXMLFiles", Arrays.asList("Of")));
        assertEquals("List Of Items And Prices", StringUtil.toTitleCase("listOfItemsAndPrices", Arrays.asList("Of", "And")));
        assertEquals("Customer ID", StringUtil.toTitleCase("customerID", Collections.<String>emptyList()));
        // Splits on underscores and dots, then keeps only the first letter of each word in upper
        // case.
        assertEquals("Order Id", StringUtil.fromUpperToTitle("ORDER_ID"));
        assertEquals("Customer First Name", StringUtil.fromUpperToTitle("customer.first_name"));
    }

    @Test
    public void fileExtensionFilterTakesPlainDottedAndCompoundExtensions() {
        // The dot is required before the extension, a leading dot on the filter is optional, and
        // case matters. For a compound value like a.tar.gz only the part after the last dot is
        // used.
        assertTrue(new FileExtensionFilter("txt").accept(null, "a.txt"));
        assertFalse(new FileExtensionFilter("txt").accept(null, "atxt"));
        assertTrue(new FileExtensionFilter(".txt").accept(null, "a.txt"));
        assertFalse(new FileExtensionFilter(".txt").accept(null, "A.TXT"));
        assertTrue(new FileExtensionFilter("a.tar.gz").accept(null, "b.gz"));
        assertFalse(new FileExtensionFilter("a.tar.gz").accept(null, "bgz"));
    }
}
