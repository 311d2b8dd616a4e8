package oracle.bi.action.invoke;

import java.util.Comparator;

/**
 *	<p>Description: Comparator used to order the list of action parameters by
 *	the order in which they were defined in the action
 *
 *
 */
public class ActionParamOrderComparator implements Comparator<ActionParameter>
{
	public int compare(ActionParameter first, ActionParameter second)
	{		
		// Compares the values instead of subtracting them, so extreme order values cannot
		// overflow. Equal orders compare as 0.
		if (first.getOrder() > second.getOrder())
		{
			return 1;
		} 
		else 
		if (first.getOrder() < second.getOrder()) 
		{
			return -1;
		} 
		else 
		{
			return 0;
		}
	}

}
