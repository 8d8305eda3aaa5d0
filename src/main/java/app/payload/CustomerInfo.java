package app.payload;

import java.io.Serializable;

/**
 * Serializable holder for the customer id, the numeric id and the reference of a pre-login step.
 */
public final class CustomerInfo implements Serializable {

    public String customerId;

    public int id;

    public String reference;
}
