package app.payload;

import java.io.Serializable;

/**
 * Contact details of a user, used as Account.transactionUser.
 */
public final class BankBranch implements Serializable {

    public String userName;

    public String userPhone;

    public String userEmail;

    public String userAddress;

    public String userCity;
}
