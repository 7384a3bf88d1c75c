// Stand-in for MSAL, com.microsoft.identity.client (Microsoft's sign-in service can't be reached here): how an interactive sign-in asks the user.
package com.microsoft.identity.client;

public enum Prompt {
    /** Always ask for the account, even when one is signed in. */
    LOGIN
}
