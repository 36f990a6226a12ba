/*
 * Returns a holder on each call; BannerPagerAdapter casts it to BannerItemFactory.
 */
package com.fentarex.library.widgets.cycleview.adapter;

public interface HolderCreator<Holder> {
    Holder create();
}
