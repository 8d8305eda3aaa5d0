package app.payload;

import java.io.Serializable;

public final class SuccessModel implements Serializable {

    public int responseCode;

    public String message;

    /** The details of a cheque's status; empty when the reply has none. */
    public String detail1 = "";

    public String activityName;

    public String detail2 = "";

    public String detail3 = "";

    public SuccessModel() {
    }

    public final void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    /**
     * Ignores its argument and leaves every field at its default.
     */
    public SuccessModel(int ignored) {
    }
}
