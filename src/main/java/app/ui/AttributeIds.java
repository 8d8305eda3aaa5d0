/*
 * Exposes one shared static int array; any code that indexes it depends on this element order.
 */
package app.ui;

public abstract class AttributeIds {
    public static final int[] attrIds = new int[]{16843071, 16843072, 2130968703, 2130968704, 2130968705, 2130968707, 2130968708, 2130968709, 2130968806, 2130968807, 2130968809, 2130968810, 2130968812 };
}
