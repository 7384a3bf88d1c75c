// Stand-in for MSAL, com.microsoft.identity.client (Microsoft's sign-in service can't be reached here): a single-account client application
// made from an MSAL JSON configuration file. Signing in asks for the account name in a dialog instead of a browser page; the
// account name is also the access token (the stub server's Graph /v1.0/me finds the user by it). The signed-in account is
// kept per client_id across application instances, as MSAL's cache keeps it.
package com.microsoft.identity.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import com.microsoft.identity.client.exception.MsalException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PublicClientApplication implements ISingleAccountPublicClientApplication {
    private final SharedPreferences accounts;
    private final String clientId;

    private PublicClientApplication(Context context, String clientId) {
        this.accounts = context.getSharedPreferences("com.microsoft.identity.client.accounts", Context.MODE_PRIVATE);
        this.clientId = clientId;
    }

    /** Reads the configuration (client_id required; account_mode, when given, must be SINGLE) and calls back on the main thread. */
    public static void createSingleAccountPublicClientApplication(Context context, File configFile,
                                                                  final IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            JSONObject config = new JSONObject(new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8));
            String clientId = config.optString("client_id", "");
            if (clientId.isEmpty()) {
                throw new MsalException("invalid_parameter", "client_id is missing from the configuration.");
            }
            if (!"SINGLE".equals(config.optString("account_mode", "SINGLE"))) {
                throw new MsalException("invalid_parameter", "AccountMode in configuration is not set to single.");
            }
            final PublicClientApplication application = new PublicClientApplication(context.getApplicationContext(), clientId);
            main.post(() -> listener.onCreated(application));
        } catch (IOException | JSONException e) {
            final MsalException error = new MsalException("io_error", "Cannot read the configuration: " + e.getMessage());
            main.post(() -> listener.onError(error));
        } catch (final MsalException e) {
            main.post(() -> listener.onError(e));
        }
    }

    @Override
    public void signIn(Activity activity, String loginHint, String[] scopes, AuthenticationCallback callback) {
        if (accounts.getString(clientId, null) != null) {
            callback.onError(new MsalException("invalid_parameter", "An account is already signed in."));
            return;
        }
        ask(activity, loginHint, callback);
    }

    @Override
    public void signInAgain(Activity activity, String[] scopes, Prompt prompt, AuthenticationCallback callback) {
        String account = accounts.getString(clientId, null);
        if (account == null) {
            callback.onError(new MsalException("no_current_account", "There is no signed-in account."));
            return;
        }
        ask(activity, account, callback);
    }

    /** The sign-in page: the user confirms or types the account name, or cancels. */
    private void ask(Activity activity, String loginHint, final AuthenticationCallback callback) {
        final EditText user = new EditText(activity);
        user.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        user.setHint("Email or user name");
        if (loginHint != null) user.setText(loginHint);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Sign in")
                .setView(user)
                .setPositiveButton("Sign in", null)
                .setNegativeButton(android.R.string.cancel, (d, which) -> d.cancel())
                .setOnCancelListener(d -> callback.onCancel())
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            final String name = user.getText().toString().trim();
            if (name.isEmpty()) {
                user.setError("Enter your account");
                return;
            }
            accounts.edit().putString(clientId, name).apply();
            dialog.dismiss();
            callback.onSuccess(() -> name);
        });
    }
}
