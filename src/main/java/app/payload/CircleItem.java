/*
 * Holds only a circle name.
 */
package app.payload;

public final class CircleItem {

    public String name;
}
