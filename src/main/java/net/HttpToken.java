package net;

/**
 * The saved login token and its secret.
 */
public class HttpToken {
    private String token;
    private String tokenSecret;

    public HttpToken(String token, String tokenSecret) {
        this.token = token;
        this.tokenSecret = tokenSecret;
    }
}
