package data;

import java.io.Serializable;

/** A line of an account statement, as the mini statement and the e-passbook list it. */
public class TransactionDetails implements Serializable {
    public String name;
    public String date;
    public String amount;
    /** "C" for a credit, "D" for a debit. */
    public String creditDebit;
    public String type;
    public String remarks;
    public String headText;
    public int headId;
    public String txnIdentifier;
    public String accountNumber;
    public String branch;
}
