package oracle.bi.action.location;

import oracle.bi.action.invoke.ActionFrameworkException;

/**
 *
 * Thrown when a {@link Location} cannot be resolved
 *
 * @see Location
 */
public class InvalidLocationException extends ActionFrameworkException
{
    private static final String DEF_MSG_KEY = "badLocationSpecified";

    private String _badLocation;
    /**
     * Constructs an <code>InvalidLocationException</code> with a detailed message
     * @param messageKey   message key in bundle
     * @param cause        original cause
     * @param location     the location that could not be resolved
     */
    public InvalidLocationException(String messageKey,
                                    Throwable cause,
                                    String location)
    {
        super(null, messageKey, cause, location);
        // May be null: Location throws this with a null location when no location string is given.
        _badLocation = location;
    }

    @Override
    public String getDefaultMessageKey()
    {
        // This is the same key that Location passes explicitly for every resolution failure it
        // reports.
        return DEF_MSG_KEY;
    }

    public String getBadLocation()
    {
        return _badLocation;
    }

}
