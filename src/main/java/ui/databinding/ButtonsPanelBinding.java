package ui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout eb_consent_buttons_panel. */
public final class ButtonsPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View acceptAllAndExit;

  @NonNull
  public final View saveAndExit;

  public ButtonsPanelBinding(@NonNull ConstraintLayout rootView, @NonNull View acceptAllAndExit,
      @NonNull View saveAndExit) {
    this.rootView = rootView;
    this.acceptAllAndExit = acceptAllAndExit;
    this.saveAndExit = saveAndExit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
