/*
 * Pins down how StringSegmentor splits a string on a separator. Leading and trailing separators
 * are treated as a prefix and suffix, left out of the segment text unless they are switched on.
 */
package oracle.bi.action.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringSegmentorTest
{
  @Test
  public void outerSeparatorsBecomePrefixAndSuffix()
  {
    // The prefix is // and the suffix is /, leaving segments a, b and c. The before and after
    // forms both include the segment at the given index.
    StringSegmentor segmentor = new StringSegmentor("//a/b/c/", "/");
    assertEquals(3, segmentor.countSegments());
    assertEquals("b", segmentor.getSegmentAt(1));
    assertEquals("a/b", segmentor.getSegmentsBefore(1));
    assertEquals("b/c", segmentor.getSegmentsAfter(1));

    segmentor.setPrefixIncluded(true);
    segmentor.setSuffixIncluded(true);
    // The end index is inclusive, and the switched-on prefix and suffix are added only when the
    // range touches that end of the string.
    assertEquals("//a/b/c/", segmentor.getSegments(0, 2));
    assertEquals("b/c/", segmentor.getSegments(1, 2));
    assertEquals("//a/b", segmentor.getSegments(0, 1));
  }

  @Test
  public void unstrippedSeparatorsLeaveEmptySegments()
  {
    // With stripping off, the leading separator yields an empty first segment, giving three
    // segments instead of two.
    StringSegmentor segmentor = new StringSegmentor("/a/b", "/", false);
    assertEquals(3, segmentor.countSegments());
    assertEquals("", segmentor.getSegmentAt(0));
    assertEquals(2, new StringSegmentor("/a/b/", "/", true, false).countSegments());
  }
}
