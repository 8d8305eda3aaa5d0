package app.payload;

/**
 * Three untyped string slots with no checks.
 */
public final class ContactItem {

    public String field1;

    public String field2;

    public String field3;
}
