package app.payload;

/**
 * Holds a bank's id and name.
 */
public final class BankItem {

    public String id;

    public String name;
}
