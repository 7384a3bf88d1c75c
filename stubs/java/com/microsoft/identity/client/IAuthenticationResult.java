// Stand-in for MSAL, com.microsoft.identity.client (Microsoft's sign-in service can't be reached here): the outcome of a successful sign-in.
package com.microsoft.identity.client;

public interface IAuthenticationResult {
    /** The bearer token for Microsoft Graph calls. */
    String getAccessToken();
}
