package app.payload;

import java.io.Serializable;

/**
 * Carries a single remark text.
 */
public final class MpinPolicy implements Serializable {

    public String remarkText;
}
