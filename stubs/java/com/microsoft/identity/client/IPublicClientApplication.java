// Stand-in for MSAL, com.microsoft.identity.client (Microsoft's sign-in service can't be reached here): a client application registered with the identity provider.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface IPublicClientApplication {

    interface ISingleAccountApplicationCreatedListener {
        void onCreated(ISingleAccountPublicClientApplication application);

        void onError(MsalException exception);
    }
}
