package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO;

/**
 * Base of the API's replies: a status code and a message, null on success.
 */
public class Response {

    private final int code;
    private final String message;

    public Response(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
