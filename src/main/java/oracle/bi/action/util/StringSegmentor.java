package oracle.bi.action.util;

/**
 * <p>
 * Utility class for retrieving segments from a string, separated by the supplied
 * separator character/s. Use constructor to specify separator characters.
 * </p>
 * <p>The getSegmentsBefore, getSegmentsAfter and getSegments methods will concatenate 
 * segments using the specified separator - this may differ from that in the source data.</p>
 * 
 *
 */
public class StringSegmentor
{
    private String [] _segments;
    private String _separator;
    private String _prefix;  // Extraneous prefix
    private String _suffix;  // Extraneous suffix
    /**
     * Both flags start false, so stripped separators are left out of getSegments output until they
     * are enabled.
     */
    private boolean _suffixIncluded;
    private boolean _prefixIncluded;
    
    /**
     * Default constructor
     * @param original     - the String to segment
     * @param separator    - the required separator string/s
     */
    public StringSegmentor(final String original, final String separator)
    {
    	this(original,separator,true,true);
    }
    
    /**
     * Constructor which strips (or not) and leading and trailing separators, and 
     * instead provides a preffix and suffix.
     * 
     * @param original - the source string
     * @param separator - separator
     * @param stripExternalSeparators - true to strip leading and trailing separators
     */
    public StringSegmentor(final String original, final String separator, final boolean stripExternalSeparators)
    {
    	this(original,separator,stripExternalSeparators,stripExternalSeparators);
    }

    /**
     * Constructor which can strip (or not) leading and/or trailing separators, and 
     * instead provides a preffix and suffix.
     * 
     * @param original - the source string
     * @param separator - separator
     * @param stripLeadingSeparators - true to strip leading separators
     * @param stripTrailingSeparators - true to strip trailing separators
     */
    public StringSegmentor(String original, final String separator, 
    		final boolean stripLeadingSeparators, final boolean stripTrailingSeparators)
    {
		this._separator = separator;

		_prefix = "";
		_suffix = "";
		
		if (stripLeadingSeparators) {
			// The separator must be non-empty, since every string starts and ends with "".
			while (original.startsWith(separator)) {
				// Strip leading separator/s
				original = original.substring(separator.length(), original.length());
				_prefix += separator;
			}
		}
		
		if (stripTrailingSeparators) {
			while (original.endsWith(separator)) {
				// Strip trailing separator/s
				original = original.substring(0, original.lastIndexOf(separator));
				_suffix += separator;
			}		
		}
		
		// split reads the separator as a regular expression, so "." or "|" act as regex syntax.
		// "/a/b/" with "/" gives prefix "/", suffix "/" and segments [a, b]. Without leading
		// stripping, "/a/b" gives ["", a, b]. Input made only of separators leaves one empty
		// segment.
		_segments = original.split(separator);
    }    
    

    /**
     * Obtain a segment by index, starting at 0.
     * 
     * @param segmentIndex - the index of the segment
     * @return the required segment
     */
  public String getSegmentAt(final int segmentIndex)
      throws IndexOutOfBoundsException
  {
  	return _segments[segmentIndex];
  }

  /**
   * Get the segments from the first segment up to and including the given one.
   * 
   * @param lastSegIndex - the index of the last segment to get
   * @return a string composed of the segments up to the specified segment
   */
  public String getSegmentsBefore(int lastSegIndex) 
  {
  	// Includes the segment at lastSegIndex.
  	return getSegments(0,lastSegIndex);
  }
  
  /**
   * Get the segments after a certain segment (e.g. after site).
   * 
   * @param firstSegIndex - the index of the first segment to get (first segment is 0)
   * @return a string composed of all segments after the specified segment
   */
  public String getSegmentsAfter(int firstSegIndex) 
  {
  	// Includes the segment at firstSegIndex itself.
  	return getSegments(firstSegIndex,_segments.length-1);
  }
  
  /**
   * @return the number of segments
   */
  public int countSegments() {
  	return _segments.length;
  }
  
  /**
   * Get segments between given indices, inclusive
   * @param startingIndex - the index of the first segment to get
   * @param terminatingIndex - the index of the last segment to get
   * @return a string created from segments with the spcified, separated by the separator specified
   * when this object was created.
   */
  public String getSegments(int startingIndex, int terminatingIndex) 
  {
		StringBuffer sb = new StringBuffer(); 
		
		// The prefix is added only when the range starts at segment 0.
		if (startingIndex==0 && _prefixIncluded) sb.append(_prefix);
		
		// Indices are not range-checked, and an out-of-range index throws
		// ArrayIndexOutOfBoundsException. With segments [a, b, c] and "/", (1, 2) gives "b/c". A
		// start after the end adds no segments.
		for (int i=startingIndex; i <= terminatingIndex; i++) {
			sb.append(_segments[i]);
			if (i!=terminatingIndex) sb.append(_separator);
		}
		
		if (terminatingIndex==_segments.length-1 && _suffixIncluded) sb.append(_suffix);
		
		return sb.toString();
  }
  
  public void setSuffixIncluded(boolean on) {
  	_suffixIncluded = on;
  }
  
  public boolean isSuffixIncluded() {
  	return _suffixIncluded;
  }
  
  public void setPrefixIncluded(boolean on) {
  	_prefixIncluded = on;
  }
  
  public boolean isPrefixIncluded() {
  	return _prefixIncluded;
  }
}
