package oracle.bi.action.invoke;

/**
 * Implements a configuration for a registry content
 */
public class RegistryContentType 
{
	// The name of the content type
	private String _name;
	// The display name for the content type
	private String _displayName;
	// The list of supported action types for the registry content
	private String [] _supportedActionTypes;
	
	/**
	 * Sets the name of this registry content
	 * @param name of the content.
	 */
	public void setName(String name)
	{
		// No validation. Every field stays null until its setter is called.
		_name = name;
	}
	  
	/**
	 * @return the content type name
	 */
	public String getName()
	{
		return _name;
	}
	
	/**
	 * Sets the display name for this registry content
	 * @param displayName of the content.
	 */
	public void setDisplayName(String displayName)
	{
		_displayName = displayName;
	}

	/**
	 * @return the content type display name
	 */
	public String getDisplayName()
	{
		return _displayName;
	}
	
	/**
	 * Set the supported action types for this content type
	 * @param supportedActionTypes types that this content supports
	 */
	public void setSupportedActionTypes(String [] supportedActionTypes)
	{
		// Stores the caller's array itself, so later changes to that array are seen here.
		_supportedActionTypes = supportedActionTypes;
	}
	
	/**
	 * @return the set of supported action types
	 */
	public String[] getSupportedActionTypes()
	{
		// Returns the stored array itself, or null if it was never set.
		return _supportedActionTypes;
	}
}
