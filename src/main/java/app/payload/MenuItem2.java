/*
 * Immutable, serializable pair of a string key and an int value, both set once in the constructor.
 */
package app.payload;

import java.io.Serializable;

public final class MenuItem2 implements Serializable {

    public final String key;

    public final int value;

    public MenuItem2(String key, int value) {
        this.key = key;
        this.value = value;
    }
}
