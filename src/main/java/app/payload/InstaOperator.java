/*
 * Serializable description of a bill-payment operator. It holds the operator's id, name and
 * category, up to three reference input fields, each with a name, a validation string and a
 * message, and payment and bill-fetch options. Every field is a public string with no logic beyond
 * toString.
 */
package app.payload;

import java.io.Serializable;

public final class InstaOperator implements Serializable {

    public String operatorsName;

    public String operatorsId;

    public String category;

    /**
     * Fields with the same number belong together: refNFieldName, refNFieldValidation and
     * refNFieldMessage describe input N, for N from 1 to 3.
     */
    public String ref1FieldName;

    public String ref2FieldName;

    public String ref3FieldName;

    public String ref1FieldValidation;

    public String ref2FieldValidation;

    public String ref3FieldValidation;

    public String ref1FieldMessage;

    public String ref2FieldMessage;

    public String ref3FieldMessage;

    /**
     * From here on, the options are strings and not booleans; nothing in this class gives meaning
     * to their values.
     */
    public String paymentAllowedPostDueDate;

    public String customerSurcharge;

    public String amountCaptureOnFrontend;

    public String billerPresence;

    public String onlineBillFetch;

    public String partialPay;

    public String onlinePay;

    public String keyAuthenticatorsForBillFetch;

    public String responseAuthenticators;

    public String bbps;

    @Override
    public final String toString() {
        // Prints all fields. responseAuthenticators appears under the label
        // responseAutherticators, and the class label reads InstaCategoryOperators.
        return "InstaCategoryOperators{" +
                "operatorsName='" + operatorsName + '\'' +
                ", operatorsId='" + operatorsId + '\'' +
                ", category='" + category + '\'' +
                ", ref1FieldName='" + ref1FieldName + '\'' +
                ", ref2FieldName='" + ref2FieldName + '\'' +
                ", ref3FieldName='" + ref3FieldName + '\'' +
                ", ref1FieldValidation='" + ref1FieldValidation + '\'' +
                ", ref2FieldValidation='" + ref2FieldValidation + '\'' +
                ", ref3FieldValidation='" + ref3FieldValidation + '\'' +
                ", ref1FieldMessage='" + ref1FieldMessage + '\'' +
                ", ref2FieldMessage='" + ref2FieldMessage + '\'' +
                ", ref3FieldMessage='" + ref3FieldMessage + '\'' +
                ", paymentAllowedPostDueDate='" + paymentAllowedPostDueDate + '\'' +
                ", customerSurcharge='" + customerSurcharge + '\'' +
                ", amountCaptureOnFrontend='" + amountCaptureOnFrontend + '\'' +
                ", billerPresence='" + billerPresence + '\'' +
                ", onlineBillFetch='" + onlineBillFetch + '\'' +
                ", partialPay='" + partialPay + '\'' +
                ", onlinePay='" + onlinePay + '\'' +
                ", keyAuthenticatorsForBillFetch='" + keyAuthenticatorsForBillFetch + '\'' +
                ", responseAutherticators='" + responseAuthenticators + '\'' +
                ", bbps='" + bbps + '\'' +
                '}';
    }
}
