package app.payload;

import java.io.Serializable;

/**
 * Carries the MPIN policy text.
 */
public final class MpinPolicy implements Serializable {

    public String policy;
}
