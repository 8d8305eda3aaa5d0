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
    public String type;
    public String status;
    public String infoFlag;
    public String name;
    public String accountNumber;
    public String rechargeNumber;
    public String operatorName;
    public String operatorCode;
    public String circle;
    public String serviceName;
    public String module;
    public String customerId;
    public String mmid;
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
