/*
 * Holds three untyped string values.
 */
package app.payload;

public final class ContactItem {

    public String firstValue;

    public String secondValue;

    public String thirdValue;
}
