package app.payload;

import java.io.Serializable;

/**
 * The FD booking request values (amount, debit account, period, tenure text, deposit type), no
 * checks.
 */
public final class FdConfirmation implements Serializable {

    public String amount;

    public String accountNumber;

    public String month;

    public String year;

    public String day;

    public String tenure;

    public String depositType;
}
