package app.payload;

/**
 * Plain holder for an operator's name, id and BBPS flag.
 */
public final class CircleResponse {
    public String name;

    public String id;

    public String bbps;
}
