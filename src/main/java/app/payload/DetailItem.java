package app.payload;

import java.io.Serializable;

/**
 * Six untyped string slots, filled and read by position name.
 */
public final class DetailItem implements Serializable {

    public String field1;

    public String field2;

    public String field3;

    public String field4;

    public String field5;

    public String field6;
}
