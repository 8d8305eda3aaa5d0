/*
 * Serializable holder for one fetched bill: biller ids, three filler and three authenticator
 * values, bill number, dates, amount, payment options, fees, bill id and operator name. Every
 * field is a public string with no checks or parsing.
 */
package app.payload;

import java.io.Serializable;

public final class BillFetchInfo implements Serializable {

    public String fillers1;

    public String fillers2;

    public String fillers3;

    public String authenticator1;

    public String authenticator2;

    public String authenticator3;

    public String billerId;

    public String billerAccountId;

    public String billNumber;

    public String billDate;

    public String billDueDate;

    /**
     * The amount and the two dates stay as text, so any arithmetic or date comparison needs
     * parsing by the caller.
     */
    public String billAmount;

    /**
     * payWithOutBill and partialPayment are option flags held as strings; this class gives them no
     * meaning.
     */
    public String payWithOutBill;

    public String partialPayment;

    public String fees;

    public String billId;

    public String operatorName;

    @Override
    public final String toString() {
        // The label reads FetchBill. billId and operatorName are left out of this output.
        return "FetchBill{" +
                "fillers1='" + fillers1 + '\'' +
                ", fillers2='" + fillers2 + '\'' +
                ", fillers3='" + fillers3 + '\'' +
                ", authenticator1='" + authenticator1 + '\'' +
                ", authenticator2='" + authenticator2 + '\'' +
                ", authenticator3='" + authenticator3 + '\'' +
                ", billerId='" + billerId + '\'' +
                ", billerAccountId='" + billerAccountId + '\'' +
                ", billNumber='" + billNumber + '\'' +
                ", billDate='" + billDate + '\'' +
                ", billDueDate='" + billDueDate + '\'' +
                ", billAmount='" + billAmount + '\'' +
                ", payWithOutBill='" + payWithOutBill + '\'' +
                ", partialPayment='" + partialPayment + '\'' +
                ", fees='" + fees + '\'' +
                '}';
    }
}
