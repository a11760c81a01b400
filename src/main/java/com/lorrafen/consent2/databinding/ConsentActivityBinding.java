package com.lorrafen.consent2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorrafen.crossword.puzzles.R;

/** View binding of layout eb_consent_activity. */
public final class ConsentActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ConsentFragmentContainerBinding container;

  @NonNull
  public final FrameLayout content;

  private ConsentActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView background,
      @NonNull ConsentFragmentContainerBinding container, @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.eb_consent_activity, null, false);
    return bind(root);
  }

  @NonNull
  public static ConsentActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      ConsentFragmentContainerBinding binding_container = ConsentFragmentContainerBinding.bind(container);

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      return new ConsentActivityBinding((FrameLayout) rootView, background, binding_container,
          content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
