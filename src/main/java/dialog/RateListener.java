/*
 * Dismisses the dialog first and then asks the list activity to open the rating page, so returning
 * from the store finds the list without the dialog.
 */
package dialog;

import android.app.Dialog;
import android.view.View;

import com.daldalin.sampoornaharipath.HaripathListActivity;

/** The exit dialog's rate button: the dialog closes and the store page opens. */
public final class RateListener implements View.OnClickListener {

  public final HaripathListActivity activity;
  public final Dialog dialog;

  public RateListener(HaripathListActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
    activity.rateApp();
  }
}
