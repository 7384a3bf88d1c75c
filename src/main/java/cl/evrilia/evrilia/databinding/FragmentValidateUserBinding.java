/*
 * Binds the fragment_validate_user layout, a FrameLayout root holding a CheckBox, three Buttons,
 * their three LinearLayout containers and one more LinearLayout. inflate creates the tree and
 * passes it to bind. bind looks up eight children in a fixed order and takes the ninth view,
 * userValidationFrameLayout, from the root itself. It returns the holder only when all eight
 * lookups succeed; otherwise it throws a NullPointerException naming the first missing id. The
 * fields are public, final and set once.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class FragmentValidateUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final Button patternButton;

  @NonNull
  public final LinearLayout patternButtonContainer;

  @NonNull
  public final Button selfieButton;

  @NonNull
  public final LinearLayout selfieButtonContainer;

  @NonNull
  public final LinearLayout showValidationContainer;

  @NonNull
  public final Button signatureButton;

  @NonNull
  public final LinearLayout signatureButtonContainer;

  /**
   * Always the same object as rootView, because bind casts the root instead of looking it up.
   */
  @NonNull
  public final FrameLayout userValidationFrameLayout;

  /**
   * Nine views plus the root, all supplied by bind after its checks, so none is null.
   */
  private FragmentValidateUserBinding(@NonNull FrameLayout rootView, @NonNull CheckBox checkbox,
      @NonNull Button patternButton, @NonNull LinearLayout patternButtonContainer,
      @NonNull Button selfieButton, @NonNull LinearLayout selfieButtonContainer,
      @NonNull LinearLayout showValidationContainer, @NonNull Button signatureButton,
      @NonNull LinearLayout signatureButtonContainer,
      @NonNull FrameLayout userValidationFrameLayout) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.patternButton = patternButton;
    this.patternButtonContainer = patternButtonContainer;
    this.selfieButton = selfieButton;
    this.selfieButtonContainer = selfieButtonContainer;
    this.showValidationContainer = showValidationContainer;
    this.signatureButton = signatureButton;
    this.signatureButtonContainer = signatureButtonContainer;
    this.userValidationFrameLayout = userValidationFrameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentValidateUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValidateUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's FrameLayout. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_validate_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValidateUserBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported by name.
    int id;
    // The order of the lookups below decides which id a failure names. With both selfie views
    // absent, the message names selfie_button, not its container.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.pattern_button;
      Button patternButton = ViewBindings.findChildViewById(rootView, id);
      if (patternButton == null) {
        break missingId;
      }

      id = R.id.pattern_button_container;
      LinearLayout patternButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (patternButtonContainer == null) {
        break missingId;
      }

      id = R.id.selfie_button;
      Button selfieButton = ViewBindings.findChildViewById(rootView, id);
      if (selfieButton == null) {
        break missingId;
      }

      id = R.id.selfie_button_container;
      LinearLayout selfieButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (selfieButtonContainer == null) {
        break missingId;
      }

      id = R.id.show_validation_container;
      LinearLayout showValidationContainer = ViewBindings.findChildViewById(rootView, id);
      if (showValidationContainer == null) {
        break missingId;
      }

      id = R.id.signature_button;
      Button signatureButton = ViewBindings.findChildViewById(rootView, id);
      if (signatureButton == null) {
        break missingId;
      }

      id = R.id.signature_button_container;
      LinearLayout signatureButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (signatureButtonContainer == null) {
        break missingId;
      }

      // This view is the root itself, obtained by cast rather than by lookup, so it can never be
      // the missing view. The last id a failure can report is signature_button_container. A root
      // that is not a FrameLayout throws ClassCastException here.
      FrameLayout userValidationFrameLayout = (FrameLayout) rootView;

      return new FragmentValidateUserBinding((FrameLayout) rootView, checkbox, patternButton,
          patternButtonContainer, selfieButton, selfieButtonContainer, showValidationContainer,
          signatureButton, signatureButtonContainer, userValidationFrameLayout);
    }
    // Only reached through a break, so id holds the lookup that returned null. If pattern_button
    // were absent, the message would end in ":id/pattern_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
