/*
 * Holds four untyped string values and a status string.
 */
package app.payload;

public final class StatusItem {

    public String firstValue;

    public String secondValue;

    public String thirdValue;

    public String fourthValue;

    public String status;
}
