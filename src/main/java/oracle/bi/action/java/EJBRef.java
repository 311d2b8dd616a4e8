package oracle.bi.action.java;

/**
 * A reference to an EJB instance.
 */
public class EJBRef
{
    /*
     * Create the EJB reference.
     */
    public EJBRef(String ejbName, String ejbRef, EJBAppRef ejbApp)
    {
        // The constructor takes the short name first and the full reference second. Keep this
        // order in mind at call sites.
        _ejbRef = ejbRef;
        _ejbApp = ejbApp;
        _ejbNameOnly = ejbName;
    }
    
    /*
     * Get the full EJB reference name.
     */
    public String getEjbRef()
    {
        return _ejbRef;
    }
    
    /*
     * Get the EJB name without the interface.
     */
    public String getEJBNameOnly()
    {
        return _ejbNameOnly;
    }
    
    /*
     * Get the EJB application details.
     */
    public EJBAppRef getEJBApp()
    {
        return _ejbApp;
    }
    
    // The full reference name of the EJB.
    private String _ejbRef;
    
    // The name of the EJB without the interface.
    private String _ejbNameOnly;
    
    // The application context where the EJB is running. 
    private EJBAppRef _ejbApp;
} // EJBRef
