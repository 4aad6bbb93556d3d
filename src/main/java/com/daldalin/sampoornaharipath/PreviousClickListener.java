/*
 * Click handler that moves the given ViewPager one page back and stays on the first page when it
 * is already there.
 */
package com.daldalin.sampoornaharipath;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class PreviousClickListener implements View.OnClickListener {

  public final ViewPager pager;

  public PreviousClickListener(ViewPager pager) {
    this.pager = pager;
  }

  @Override
  public final void onClick(View v) {
    int currentItem = pager.getCurrentItem();
    if (currentItem > 0) {
      pager.setCurrentItem(currentItem - 1);
    } else if(currentItem == 0){
      // At index 0 the pager is set to the page it already shows, so nothing moves.
      pager.setCurrentItem(currentItem);
    }
  }
}
