package app.payload;

/**
 * Plain holder for an account number, name and type.
 */
public final class CircleResponse {
    public String accountNumber;

    public String accountName;

    public String accountType;
}
