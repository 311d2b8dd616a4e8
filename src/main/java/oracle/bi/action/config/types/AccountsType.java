/*
 * Holds the repeated account entries of an accounts element as a list of AccountType that JAXB
 * fills through the field, and hands it out live, creating it on first use.
 */
package oracle.bi.action.config.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "accountsType", propOrder = {
    "account"
})
public class AccountsType {

    protected List<AccountType> account;

    /**
     * @return the account
     */
    public List<AccountType> getAccount() {
        // The field stays null until an account element is read or this getter runs, and with no
        // setter, callers add accounts through the returned list.
        if (account == null) {
            account = new ArrayList<AccountType>();
        }
        return this.account;
    }
}
