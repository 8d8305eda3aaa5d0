package app.payload;

import java.io.Serializable;

public final class FdAccountDetails implements Serializable {

    public String accountNo;

    public String accountStatus;

    public String accountOpenDate;

    /**
     * Primitive doubles, so a missing amount or rate reads as 0.0 and cannot be told apart from a
     * real zero.
     */
    public double tdAmount;

    public double printRate;

    public double maturityAmount;

    public String maturityDate;

    @Override
    public final String toString() {
        return "FDAccountDetails{" +
                "accountNo='" + accountNo + '\'' +
                ", accountStatus='" + accountStatus + '\'' +
                ", accountOpenDate='" + accountOpenDate + '\'' +
                ", tdAmount=" + tdAmount +
                ", printRate=" + printRate +
                ", maturityAmount=" + maturityAmount +
                ", maturityDate='" + maturityDate + '\'' +
                '}';
    }
}
