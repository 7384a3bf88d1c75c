/*
 * Wraps the fragment_signature layout, whose FrameLayout root is the only view it exposes. bind
 * looks up no children, so it cannot fail on a missing id, and rootView and CaptureSignature hold
 * the same object.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cl.evrilia.evrilia.R;

public final class FragmentSignatureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout CaptureSignature;

  private FragmentSignatureBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout CaptureSignature) {
    this.rootView = rootView;
    this.CaptureSignature = CaptureSignature;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignatureBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would produce a binding whose
    // fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast rather than looked up. A root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout CaptureSignature = (FrameLayout) rootView;

    return new FragmentSignatureBinding((FrameLayout) rootView, CaptureSignature);
  }
}
