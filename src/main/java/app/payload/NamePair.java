/*
 * Immutable pair of first and last name, both set only in the constructor.
 */
package app.payload;

public final class NamePair {

    public final String firstName;

    public final String lastName;

    public NamePair(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }
}
