package oracle.bi.action.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Provides metadata, for an Action, about the parameter on which it is placed. Examples of
 * information provided for each parameter includes the parameter name, prompt text, etc.
 */
@Target({ ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
public @interface OBIActionParameter
{
    /**
     * The name of this parameter.
     * 
     * @return The name of this parameter.
     */
    String name();

    /**
     * The prompt for this parameter, used to display the parameters to users, along with
     * the values supplied for each parameter in a variety of contexts.
     * 
     * @return The prompt for this parameter.
     */
    String prompt();
}
