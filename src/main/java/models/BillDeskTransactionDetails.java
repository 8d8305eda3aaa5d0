/*
 * Fields are public and filled directly, and the getters only read them. Two sets of getters, the
 * ParamName/ParamValue ones and the First/Second/Third ones, return the same fields, so either set
 * reads identical data.
 */
package models;

import java.io.Serializable;

/**
 * A bill payment through BillDesk: the biller's fields and the bill, carried from the confirm screen
 * to the OTP or TPIN screen and then to the result screen.
 */
public class BillDeskTransactionDetails implements Serializable {
    /**
     * The numbers pair labels with values, as the getters do; no getter returns fieldLabel3.
     */
    public String fieldLabel1, fieldLabel2, fieldLabel3;
    public String fieldValue1, fieldValue2, fieldValue3;
    public String amount;
    public String billAmount;
    public String convenienceFee;
    public String billDate, billDueDate, billNumber;
    public String billerName;
    public String customerName;
    public String mobileNumber;
    public String debitAccountNumber;
    public String paymentMode, paymentThrough;
    public String infoFlag;
    public String statusFlag;
    public String sessionToken, sessionId, appToken, deviceId;

    public String getAmount() {
        return amount;
    }

    public String getParamName1() {
        return fieldLabel1;
    }

    public String getParamName2() {
        return fieldLabel2;
    }

    public String getParamValue1() {
        return fieldValue1;
    }

    public String getParamValue2() {
        return fieldValue2;
    }

    public String getParamValue3() {
        return fieldValue3;
    }

    /**
     * Same field as getParamName1, and likewise each getter below matches one of the getters
     * above.
     */
    public String getFirstParamName() {
        return fieldLabel1;
    }

    public String getSecondParamName() {
        return fieldLabel2;
    }

    public String getFirstParamValue() {
        return fieldValue1;
    }

    public String getSecondParamValue() {
        return fieldValue2;
    }

    public String getThirdParamValue() {
        return fieldValue3;
    }
}
