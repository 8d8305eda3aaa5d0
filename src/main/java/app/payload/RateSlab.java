package app.payload;

/**
 * One FD interest slab row: its label and two rates, no checks.
 */
public final class RateSlab {

    public String label;

    public String rateOne;

    public String rateTwo;
}
