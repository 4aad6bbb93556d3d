/*
 * Click handler whose onClick does nothing, so taps on its view are ignored.
 */
package com.daldalin.sampoornaharipath;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View v) {
  }
}
