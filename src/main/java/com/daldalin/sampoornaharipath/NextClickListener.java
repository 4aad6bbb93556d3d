/*
 * Click handler that moves the given ViewPager one page forward; ViewPager itself clamps the index
 * at the last page.
 */
package com.daldalin.sampoornaharipath;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class NextClickListener implements View.OnClickListener {

  public final ViewPager pager;

  public NextClickListener(ViewPager pager) {
    this.pager = pager;
  }

  @Override
  public final void onClick(View v) {
    pager.setCurrentItem(pager.getCurrentItem() + 1);
  }
}
