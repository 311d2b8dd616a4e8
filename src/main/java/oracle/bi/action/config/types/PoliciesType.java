/*
 * Collects the repeated policy elements into a list of PolicyType that is created on first access
 * and returned live, so callers can read or extend it.
 */
package oracle.bi.action.config.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "policiesType", propOrder = {
    "policy"
})
public class PoliciesType {

    protected List<PolicyType> policy;

    /**
     * @return the policy
     */
    public List<PolicyType> getPolicy() {
        // Null here means no policy element was read and the getter has not run yet.
        if (policy == null) {
            policy = new ArrayList<PolicyType>();
        }
        return this.policy;
    }
}
