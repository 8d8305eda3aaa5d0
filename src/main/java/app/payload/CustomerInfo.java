package app.payload;

import java.io.Serializable;

/**
 * Serializable holder for a receipt id, numeric status and date string.
 */
public final class CustomerInfo implements Serializable {

    public String receiptId;

    public int receiptStatus;

    public String receiptDate;
}
