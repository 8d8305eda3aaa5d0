package app.payload;

import java.io.Serializable;

/**
 * Seven untyped string slots with no checks.
 */
public final class FdConfirmation implements Serializable {

    public String field1;

    public String field2;

    public String field3;

    public String field4;

    public String field5;

    public String field6;

    public String field7;
}
