package models;

import java.io.Serializable;

/**
 * A transaction waiting to be confirmed: what the first step of a transfer, recharge or bill payment
 * returned, carried to the OTP or TPIN screen and then to the result screen.
 */
public class ConfirmRequest implements Serializable {
    public String transactionId;
    public String reference;
    public String amount;
    public String remarks;
    public String beneficiaryId;
    public String message;
    public String infoFlag;
    /** The OTP type sent when an OTP is asked for again. */
    public String name;
    public String accountNumber;
    public String rechargeNumber;
    public String operatorName;
    /** The service paid for ("Prepaid Mobile Recharge", "DTH Recharge"), sent with the confirmation. */
    public String operatorCode;
    /** The MMID of the debited account, sent with the confirmation. */
    public String circle;
    public String customerId;
    public String bbps;

    public String getAmount() {
        return amount;
    }

    /** The operator or biller paid. */
    public String getBillerName() {
        return operatorName;
    }

    /** The mobile or subscriber number recharged. */
    public String getRechargeNumber() {
        return rechargeNumber;
    }

    public String getSubscriberNumber() {
        return rechargeNumber;
    }

    /** The account debited. */
    public String getDebitAccount() {
        return accountNumber;
    }

    public String getDebitAccountNumber() {
        return accountNumber;
    }

    /** "1" when the payment went through BBPS, whose mark the result screen shows. */
    public String getShowIcon() {
        return bbps;
    }

    public String getIconFlag() {
        return bbps;
    }
}
