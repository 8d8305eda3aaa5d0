package app.payload;

import java.io.Serializable;

public final class Account implements Serializable {

    public String transactionId;

    public String transactionType;

    public String transactionStatus;

    /**
     * Boxed Double, so an absent amount stays null rather than zero.
     */
    public Double transactionAmount;

    public String transactionDate;

    public String transactionRemark;

    public BankBranch transactionUser;
}
