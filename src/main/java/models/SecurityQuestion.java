package models;

import java.io.Serializable;

/**
 * The two security questions that a step asks, with what the step needs to send the answers: the
 * customer, the server's reference, and the details of the change being authorised.
 */
public class SecurityQuestion implements Serializable {
    public String customerId;
    public int id;
    public String message;
    public String reference;
    public String policy;
    public String question1, question2;
    public int questionIdOne, questionIdTwo;
    public String questionTitle;
    public String questionResponse;
    public String mpin, confirmMpin;
    public String accountNumber, mobileNumber;
    public String accountNo;
    public String channelType;
    public int maxTxnCountPerAccount;
    public Double maxAmountPerAccount, maxAmountPerTxn;
}
