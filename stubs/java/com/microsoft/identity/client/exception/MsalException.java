// Stand-in for MSAL, com.microsoft.identity.client (Microsoft's sign-in service can't be reached here): why a sign-in or an application set-up failed.
package com.microsoft.identity.client.exception;

public class MsalException extends Exception {
    private final String errorCode;

    public MsalException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
