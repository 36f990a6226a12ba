/*
 * Makes and fills one page of an advert carousel: createView builds a center-cropped ImageView and
 * keeps it in a field, and bindData loads that advert's image into it with 6dp rounded corners.
 * Since only one view is kept, bindData fills the view most recently created.
 */
package com.solmera.fiveline.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.fentarex.library.util.ImageLoader;
import com.fentarex.library.widgets.cycleview.adapter.BannerPagerAdapter;
import com.solmera.fiveline.R;
import com.solmera.fiveline.model.advert.AdvertBean;

/**
 * “我的”页广告轮播的一页：圆角图片
 */
public class BannerHolder implements BannerPagerAdapter.BannerItemFactory<AdvertBean.ListBean> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void bindData(Context context, int position, AdvertBean.ListBean data) {
        new ImageLoader(context).loadRoundImage(data.getImgsrc(), imageView, SizeUtils.dp2px(6f), R.drawable.shape_grey_solid_f4_layout);
    }
}
