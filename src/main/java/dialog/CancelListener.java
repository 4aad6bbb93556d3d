/*
 * Closes the dialog it holds when its view is clicked, without touching the activity behind it.
 */
package dialog;

import android.app.Dialog;
import android.view.View;

/** The exit dialog's "no": the dialog closes and the list stays. */
public final class CancelListener implements View.OnClickListener {

  public final Dialog dialog;

  public CancelListener(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
  }
}
