package app.payload;

/**
 * Holds an access token and refresh token pair.
 */
public final class BankItem {

    public String accessToken;

    public String refreshToken;
}
