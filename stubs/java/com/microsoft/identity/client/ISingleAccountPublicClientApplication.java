// Stand-in for MSAL, com.microsoft.identity.client (Microsoft's sign-in service can't be reached here): an application that holds at most one signed-in account.
package com.microsoft.identity.client;

import android.app.Activity;

public interface ISingleAccountPublicClientApplication extends IPublicClientApplication {
    /** Signs an account in; fails while an account is already signed in. */
    void signIn(Activity activity, String loginHint, String[] scopes, AuthenticationCallback callback);

    /** Signs the account in again, asking the user as the prompt says. */
    void signInAgain(Activity activity, String[] scopes, Prompt prompt, AuthenticationCallback callback);
}
