/*
 * Pairs an int code with its text label.
 */
package app.payload;

public final class CodeLabel {

    public int code;

    public String label;
}
