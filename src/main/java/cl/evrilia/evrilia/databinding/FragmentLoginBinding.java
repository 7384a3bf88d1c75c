/*
 * Gives typed access to the fragment_login layout: the email and password fields with their
 * TextInputLayout wrappers, the sign-in button, a message, and a progress bar in its container.
 * inflate creates the hierarchy and hands its root to bind, which checks each required child in
 * turn and throws, naming the first one that is absent. The private constructor is reached only
 * from bind. The CoordinatorLayout root is stored twice, as rootView and as mainContent.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

import com.google.android.material.textfield.TextInputLayout;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to CoordinatorLayout, so a root of any other
   * type fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final Button emailSignInButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout loginForm;

  @NonNull
  public final TextView loginMessage;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final LinearLayout loginProgressContainer;

  /**
   * Same object as rootView, taken from the root cast instead of a child lookup.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  private FragmentLoginBinding(@NonNull CoordinatorLayout rootView, @NonNull EditText email,
      @NonNull TextInputLayout emailLayout, @NonNull Button emailSignInButton,
      @NonNull ImageView imageView, @NonNull LinearLayout loginForm,
      @NonNull TextView loginMessage, @NonNull ProgressBar loginProgress,
      @NonNull LinearLayout loginProgressContainer, @NonNull CoordinatorLayout mainContent,
      @NonNull EditText password, @NonNull TextInputLayout passwordLayout) {
    this.rootView = rootView;
    this.email = email;
    this.emailLayout = emailLayout;
    this.emailSignInButton = emailSignInButton;
    this.imageView = imageView;
    this.loginForm = loginForm;
    this.loginMessage = loginMessage;
    this.loginProgress = loginProgress;
    this.loginProgressContainer = loginProgressContainer;
    this.mainContent = mainContent;
    this.password = password;
    this.passwordLayout = passwordLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the result is the layout root itself, while parent still
    // provides layout parameters. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it below.
    int id;
    // Lookups run in a fixed order and id is updated before each one, so a break leaves id on the
    // first view not found. For example, if only password_layout is absent, every earlier check
    // passes and the message names password_layout.
    missingId: {
      id = R.id.email;
      EditText email = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.email_sign_in_button;
      Button emailSignInButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (emailSignInButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.login_form;
      LinearLayout loginForm = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.login_message;
      TextView loginMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginMessage == null) {
        break missingId;
      }

      id = R.id.login_progress;
      ProgressBar loginProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loginProgress == null) {
        break missingId;
      }

      id = R.id.login_progress_container;
      LinearLayout loginProgressContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginProgressContainer == null) {
        break missingId;
      }

      // The root is used as is rather than searched for, because findChildViewById looks only
      // inside the root's children. Placing this between lookups does not change which missing id
      // gets reported.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.password;
      EditText password = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      return new FragmentLoginBinding((CoordinatorLayout) rootView, email, emailLayout,
          emailSignInButton, imageView, loginForm, loginMessage, loginProgress,
          loginProgressContainer, mainContent, password, passwordLayout);
    }
    // Resolves the numeric id to its resource name for the exception text; for example, the name
    // ends in id/email when the email field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
