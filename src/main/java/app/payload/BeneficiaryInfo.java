/*
 * Serializable record of one payee: identity, bank and account details, limits, transfer mode,
 * contact details and form text. Every field is a public string with no checks, so callers must
 * parse or validate values themselves.
 */
package app.payload;

import java.io.Serializable;

public final class BeneficiaryInfo implements Serializable {

    public String id;

    public String name;

    public String bankName;

    public String beneficiaryAccount;

    public String ifsc;

    /**
     * isInternal and isSelf are flags kept as strings; nothing in this class reads their values.
     */
    public String isInternal;

    /**
     * Both limits are text, not numbers, and are never parsed here.
     */
    public String txnAmountLimit;

    public String txnCountLimit;

    public String isSelf;

    public String mmid;

    public String mobileNumber;

    public String bankId;

    public String payType;

    public String accountType;

    public String branchName;

    public String transferType;

    public String email;

    public String status;

    public String formId;

    public String payNote;

    public String remarks;

    public String footerText;

    public String address;

    public String city;


    /**
     * Lists the fields from id to accountType.
     */
    @Override
    public final String toString() {
        // Some labels differ from the field names: id prints as benId, ifsc as ifscCode, the
        // limits as amountLimit and countLimit, payType as beneficiaryMode and accountType as
        // beneficiaryType.
        return "BeneficiaryInfo{" +
                "benId='" + id + '\'' +
                ", name='" + name + '\'' +
                ", bankName='" + bankName + '\'' +
                ", beneficiaryAccount='" + beneficiaryAccount + '\'' +
                ", ifscCode='" + ifsc + '\'' +
                ", isInternal='" + isInternal + '\'' +
                ", amountLimit='" + txnAmountLimit + '\'' +
                ", countLimit='" + txnCountLimit + '\'' +
                ", isSelf='" + isSelf + '\'' +
                ", mmid='" + mmid + '\'' +
                ", mobileNo='" + mobileNumber + '\'' +
                ", bankId='" + bankId + '\'' +
                ", beneficiaryMode='" + payType + '\'' +
                ", beneficiaryType='" + accountType + '\'' +
                '}';
    }
}
