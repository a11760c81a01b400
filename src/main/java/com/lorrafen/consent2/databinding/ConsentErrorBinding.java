package com.lorrafen.consent2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/** View binding of layout eb_consent_error. */
public final class ConsentErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout errorContent;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final Button retryAction;

  @NonNull
  public final CircularProgressIndicator retryProgressBar;

  public ConsentErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout errorContent, @NonNull TextView errorMessage,
      @NonNull Button retryAction, @NonNull CircularProgressIndicator retryProgressBar) {
    this.rootView = rootView;
    this.errorContent = errorContent;
    this.errorMessage = errorMessage;
    this.retryAction = retryAction;
    this.retryProgressBar = retryProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
