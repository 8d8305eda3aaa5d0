package app.payload;

import java.io.Serializable;

public final class SuccessModel implements Serializable {

    public int statusCode;

    public String statusMessage;

    public String statusDetail;

    public String statusSource;

    public String statusTime;

    public String statusReference;

    public SuccessModel() {
    }

    public final void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public final void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /**
     * Ignores its argument and leaves every field at its default.
     */
    public SuccessModel(int ignored) {
    }
}
