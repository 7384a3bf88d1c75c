// Stand-in for MSAL, com.microsoft.identity.client (Microsoft's sign-in service can't be reached here): hears how an interactive sign-in ended.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface AuthenticationCallback {
    void onSuccess(IAuthenticationResult authenticationResult);

    void onError(MsalException exception);

    void onCancel();
}
