package app.payload;

import java.io.Serializable;

/**
 * A bank branch (bank id and name, branch, IFSC), used as Account.bankBranch.
 */
public final class BankBranch implements Serializable {

    public String bankName;

    public String ifsc;

    public String bankId;

    public String branchName;

    public String userCity;
}
