package oracle.bi.action.ws.types;

/**
 * The implementation of an action: the path of the registry that provides it.
 */
public class ImplementationType {

    protected String registryPath;

    /**
     * @return the registryPath
     */
    public String getRegistryPath() {
        return registryPath;
    }

    /**
     * @param value the registryPath to set
     */
    public void setRegistryPath(String value) {
        this.registryPath = value;
    }
}
