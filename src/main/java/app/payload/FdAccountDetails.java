/*
 * Serializable details of one fixed-deposit account: number, status, open and maturity dates as
 * text, and amount, rate and maturity amount as doubles.
 */
package app.payload;

import java.io.Serializable;

public final class FdAccountDetails implements Serializable {

    public String accountNumber;

    public String accountStatus;

    public String accountOpenDate;

    /**
     * These are primitive doubles, so a value never set reads as 0.0, not null.
     */
    public double amount;

    public double interestRate;

    public double maturityAmount;

    public String maturityDate;

    @Override
    public final String toString() {
        return "FDAccountDetails{" +
                "accountNumber='" + accountNumber + '\'' +
                ", accountStatus='" + accountStatus + '\'' +
                ", accountOpenDate='" + accountOpenDate + '\'' +
                ", amount=" + amount +
                ", interestRate=" + interestRate +
                ", maturityAmount=" + maturityAmount +
                ", maturityDate='" + maturityDate + '\'' +
                '}';
    }
}
