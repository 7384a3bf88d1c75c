/*
 * Carries the result of a token request: an identity id, identity pool id and token, or else a
 * status code and message held by the parent Response.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO;

public class TokenResponse extends Response {

    private final String identityId;
    private final String identityPoolId;
    private final String token;

    /**
     * Fixes the parent code to 200 with no message.
     */
    public TokenResponse(String identityId, String identityPoolId, String token) {
        super(200, null);
        this.identityId = identityId;
        this.identityPoolId = identityPoolId;
        this.token = token;
    }

    /**
     * Leaves all three identity fields null, so every getter here returns null for a response
     * built from a code and message.
     */
    public TokenResponse(int code, String message) {
        super(code, message);
        identityId = null;
        identityPoolId = null;
        token = null;
    }

    public String getIdentityId() {
        return identityId;
    }

    public String getIdentityPoolId() {
        return identityPoolId;
    }

    public String getToken() {
        return token;
    }
}
