package app.payload;

import java.io.Serializable;

public final class BeneficiaryInfo implements Serializable {

    public String benId;

    public String beneficiaryName;

    public String bankName;

    public String beneficiaryAccount;

    public String ifscCode;

    /**
     * Flags and limits are strings, so parse them before boolean or numeric use.
     */
    public String isInternal;

    public String amountLimit;

    public String countLimit;

    public String isSelf;

    public String mmid;

    public String mobileNo;

    public String bankId;

    public String beneficiaryMode;

    public String beneficiaryType;

    public String field15;


    /**
     * Lists every field except field15, and labels beneficiaryName as "name".
     */
    @Override
    public final String toString() {
        return "BeneficiaryInfo{" +
                "benId='" + benId + '\'' +
                ", name='" + beneficiaryName + '\'' +
                ", bankName='" + bankName + '\'' +
                ", beneficiaryAccount='" + beneficiaryAccount + '\'' +
                ", ifscCode='" + ifscCode + '\'' +
                ", isInternal='" + isInternal + '\'' +
                ", amountLimit='" + amountLimit + '\'' +
                ", countLimit='" + countLimit + '\'' +
                ", isSelf='" + isSelf + '\'' +
                ", mmid='" + mmid + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", bankId='" + bankId + '\'' +
                ", beneficiaryMode='" + beneficiaryMode + '\'' +
                ", beneficiaryType='" + beneficiaryType + '\'' +
                '}';
    }
}
