package oracle.bi.action.invoke;

/**
 * Data type mismatch for the parameter
 */
public class InvalidParameterTypeException extends Exception{

	/* Parameter type that caused the exception*/
  private String _typeName;
  
  /**
   * Create a new InvalidParameterTypeException with a suitable error message
   * @param typeName The string representation of the type encountered
   */
  public InvalidParameterTypeException(String typeName)
  {
    // This class is not an ActionFrameworkException, so its message is fixed English text and is
    // never looked up in a bundle.
    super("Invalid parameter type "+ typeName);
    _typeName = typeName;
  }
  
  /**
   * @return The string representation of the type for this parameter
   */
  public String getTypeName()
  {
    return _typeName;
  }
}
