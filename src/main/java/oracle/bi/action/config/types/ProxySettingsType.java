/*
 * Describes a proxy as eight child elements, marshalled in propOrder sequence: host, port, userid,
 * password, credentialStoreKey, authRealm, authType and nonProxyHosts. Every value except port is
 * a plain string that is stored and returned unchanged, with nothing checked or parsed here.
 * Interpreting the values is left to the code that reads this object.
 */
package oracle.bi.action.config.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "proxySettingsType", propOrder = {
    "host",
    "port",
    "userid",
    "password",
    "credentialStoreKey",
    "authRealm",
    "authType",
    "nonProxyHosts"
})
public class ProxySettingsType {

    // host is the only element marked required, and without validation a missing host leaves the
    // field null.
    @XmlElement(required = true)
    protected String host;
    // A primitive int, so a missing port element yields 0 rather than null, and callers cannot
    // tell an absent port from an explicit 0.
    protected int port;
    protected String userid;
    // Stored and marshalled as given, and this class holds password and credentialStoreKey side by
    // side without choosing between them.
    protected String password;
    protected String credentialStoreKey;
    protected String authRealm;
    protected String authType;
    // Kept as one string, and any splitting into separate host patterns happens outside this
    // class.
    protected String nonProxyHosts;

    /**
     * @return the host
     */
    public String getHost() {
        return host;
    }

    /**
     * @param value the host to set
     */
    public void setHost(String value) {
        this.host = value;
    }

    /**
     * @return the port
     */
    public int getPort() {
        return port;
    }

    /**
     * @param value the port to set
     */
    public void setPort(int value) {
        this.port = value;
    }

    /**
     * @return the userid
     */
    public String getUserid() {
        return userid;
    }

    /**
     * @param value the userid to set
     */
    public void setUserid(String value) {
        this.userid = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public String getCredentialStoreKey() {
        return credentialStoreKey;
    }

    public void setCredentialStoreKey(String value) {
        this.credentialStoreKey = value;
    }

    public String getAuthRealm() {
        return authRealm;
    }

    public void setAuthRealm(String value) {
        this.authRealm = value;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String value) {
        this.authType = value;
    }

    public String getNonProxyHosts() {
        return nonProxyHosts;
    }

    public void setNonProxyHosts(String value) {
        this.nonProxyHosts = value;
    }
}
