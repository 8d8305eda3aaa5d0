package app.payload;

/**
 * Untyped string slots whose meaning is set by whoever fills them.
 */
public final class StatusItem {

    public String field1;

    public String field2;

    public String field3;

    public String field4;

    public String field5;
}
