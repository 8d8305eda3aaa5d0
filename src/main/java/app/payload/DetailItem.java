/*
 * Serializable holder for six untyped string values, with no logic.
 */
package app.payload;

import java.io.Serializable;

public final class DetailItem implements Serializable {

    public String firstValue;

    public String secondValue;

    public String thirdValue;

    public String fourthValue;

    public String fifthValue;

    public String sixthValue;
}
