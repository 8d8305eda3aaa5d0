package models;

import java.io.Serializable;

/**
 * A funds transfer: a row of the IMPS history, or a transfer on its way through the OTP or TPIN
 * screen to the result screen.
 */
public class TransactionDetails2 implements Serializable {
    public String reference;
    public String impsTransaction;
    public String bankTransaction;
    public String amount;
    public String transactionTime, transactionDate, createdDate;
    public String responseCode;
    public int isInternal;
    public String accountNumber;
    public String beneficiaryName, beneficiaryAccount;
    public String accountId;
    public String remarks;
}
