package app.payload;

import java.io.Serializable;

public final class Account implements Serializable {

    public String accountNumber;

    public String accountType;

    public String name;

    /**
     * Boxed Double, so an absent balance stays null rather than zero.
     */
    public Double balance;

    public String mobile;

    public String ifsc;

    public BankBranch bankBranch;
}
