/*
 * Closes the dialog and then finishes the list activity, so no dialog window stays attached to an
 * activity that is going away.
 */
package dialog;

import android.app.Dialog;
import android.view.View;

import com.daldalin.sampoornaharipath.HaripathListActivity;

/** The exit dialog's "yes": the dialog closes and the list finishes. */
public final class ExitListener implements View.OnClickListener {

  public final HaripathListActivity activity;
  public final Dialog dialog;

  public ExitListener(HaripathListActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
    activity.finish();
  }
}
