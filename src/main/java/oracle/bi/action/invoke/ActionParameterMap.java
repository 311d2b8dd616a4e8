package oracle.bi.action.invoke;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Map of {@link ActionParameter} objects indexed by parameter name
 * 
 */
public class ActionParameterMap implements Serializable
{
	/**
	 * Serial version UID for serialization
	 */
	static final long serialVersionUID = 4663475957099902603L;
	
	private Map<String,ActionParameter> _params = new HashMap<String,ActionParameter>();   // All params
	/**
	 * Filled only by add, which decides from isValueSet at the moment the parameter is added, and
	 * emptied by remove and by add of a parameter with a value.
	 */
	private Map<String,ActionParameter> _emptyParams = new HashMap<String,ActionParameter>();   // Empty params
	
	/**
	 * Adds the parameter to the parameter set. 
	 * If a parameter with the same name already exists, it is replaced.
	 * @param param the ActionParameter to add (non-null)
	 */	
	public void add(ActionParameter param)
	{
		// Keys are the exact, case-sensitive name, unlike the case-insensitive name check in
		// ActionParameter.setValue. A parameter with the same name replaces the earlier one.
		_params.put(param.getName(), param);
		if (!param.isValueSet())
		{
			_emptyParams.put(param.getName(), param);
		}
		else
		{
			_emptyParams.remove(param.getName());
		}
	}
	
	/**
	 * Removes the specified parameter from the parameter set.
	 * @param param the parameter to remove (non-null)
	 */	
	public void remove(ActionParameter  param)
	{
		_params.remove(param.getName());
		_emptyParams.remove(param.getName());
	}
	
	/**
	 * Get the list of parameters. This method will always return the params 
	 * ordered on the order attribute of each ActionParameter - i.e the
	 * order in which they were defined within the action.
	 *	
	 * @return unmodifiable list of action parameters.
	 */
	public List<ActionParameter>  getParameters()
	{
	  // Create sortable list before returning	
	  ArrayList<ActionParameter> listParams = new ArrayList<ActionParameter>(_params.values());
	  // Sorts a fresh copy, so the map itself is left as it is. Parameters with equal order have
	  // no defined relative order, because HashMap iteration order is unspecified.
	  Collections.sort(listParams, new ActionParamOrderComparator());
	  return Collections.unmodifiableList(listParams);
	}
	
	/**
	 * Get a list of parameters which do not currently have a value. 
	 * @return an unmodifiable list of parameters
	 * which either have not been set or have null values.
	 * This method will always return the params ordered on the order 
	 * attribute of each ActionParameter - i.e the
	 * order in which they were defined within the action.
	 */
	public List<ActionParameter> getUnsetParameters()
	{
		// Create sortable list before returning
	  ArrayList<ActionParameter> listParams = new ArrayList<ActionParameter>(_emptyParams.values());
	  // a parameter given a value after it was added is no longer unset
	  listParams.removeIf(ActionParameter::isValueSet);
	  Collections.sort(listParams, new ActionParamOrderComparator());
	  return Collections.unmodifiableList(listParams);
	}
	
	/**
	 * Get a map indexed by parameter name containing parameters
	 * which do not currently have values
	 * @return modifiable map of parameters
	 * which either have not been set or have null values.
	 */
	public Map<String,ActionParameter> getUnsetParameterMap()
	{
		// Returns the internal map itself, so caller changes alter what getUnsetParameters
		// returns.
		return _emptyParams;
	}
	
	
	/**
	 * Get list of params starting with a given prefix. 
	 * Note: this method will always return the params ordered on the 
     * order attribute of each ActionParameter - i.e the
	 * order in which they were defined withing the action.<br/><p>
	 * 
	 * This method is designed to check for the existence of params
	 * for composite parameters in {@link ActionJavaBeanAdapter}
	 * 
	 * @param prefix the start of the parameter names to be checked for
	 * @return list of parameters whose names start with <code>prefix</code>
	 */
	public List<ActionParameter> getParametersStartingWith(String prefix)
	{
		ArrayList<ActionParameter> listParams = new ArrayList<ActionParameter>();
		for (ActionParameter param : _params.values())
		{
			// Case-sensitive prefix match. An empty prefix returns every parameter.
			if (param.getName().startsWith(prefix))
			{
				listParams.add(param);
			}
		}
		Collections.sort(listParams, new ActionParamOrderComparator());
		return Collections.unmodifiableList(listParams);
	}
	
	/**
	 * @return array of parameter types represented by this parameter set
	 * <br/><p>
	 * Note: this method will always return the params ordered on the 
	 * order attribute of each ActionParameter - i.e the
	 * order in which they were defined withing the action.<br/>
	 */
	public Class[] getParameterTypes()
	{
	  List<ActionParameter> params = getParameters();
	  Class [] paramClasses = new Class[params.size()];
	  for (int i = 0; i < paramClasses.length; ++i)
	  {
		  // Index i lines up with getJavaParameterValues and getParameterValues only while the map
		  // is unchanged between calls and all orders are distinct.
		  paramClasses[i] = params.get(i).getParameterTargetType().getJavaClass();
	  }
	  return paramClasses;
	}
	
	/**
	 * @return array of parameter values represented by this parameter
	 * set. Type corresponds to the Java type for the parameter.
	 * <br/><p>
	 * Note: this method will always return the params ordered on the 
	 * order attribute of each ActionParameter - i.e the
	 * order in which they were defined withing the action.<br/>
	 * */
	public Object[] getJavaParameterValues() throws ParameterMismatchException
	{
		List<ActionParameter> params = getParameters();
		Object [] paramValues = new Object[params.size()];
		for (int i = 0; i < paramValues.length; ++i)
		{
			// The first value of the wrong class throws ParameterMismatchException, and no partial
			// array is returned.
			paramValues[i] = params.get(i).getJavaValue();
		}
		return paramValues;
	}
	
	/**
	 * @return array of parameter value represented by this parameter
	 * set. Type corresponds to the Web service type for the parameter.
	 * <br/><p>
	 * Note: this method will always return the params ordered on the 
	 * order attribute of each ActionParameter - i.e the
	 * order in which they were defined withing the action.<br/>
	 * */
	public Object[] getParameterValues()
	{
	    List<ActionParameter> params = getParameters();
	    Object [] paramValues = new Object[params.size()];
	    for (int i = 0; i < paramValues.length; ++i)
	    {
	      // Raw stored values, null for parameters with no value.
	      paramValues[i] = params.get(i).getValue();
	    }
	    return paramValues;
	}

	/**
	 * Get parameter by parameter name. 
	 * @param paramName name of the parameter as specified in the action definition
	 * @return ActionParameter matching paramName, or null if the parameter is not known.
	 */
	public ActionParameter getParam(String paramName)
	{
	  // Exact-name lookup, null when no parameter has that name.
	  return _params.get(paramName);
	}
}
