/*
 * Asks the list activity to open its website. The dialog is not dismissed, so its other buttons
 * stay usable afterwards.
 */
package dialog;

import android.view.View;

import com.daldalin.sampoornaharipath.HaripathListActivity;

/** The exit dialog's policy button: opens the app's website with its privacy policy. */
public final class PolicyListener implements View.OnClickListener {

  public final HaripathListActivity activity;

  public PolicyListener(HaripathListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.openWebsite();
  }
}
