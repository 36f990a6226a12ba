/*
 * Builds one rotating-banner page. It inflates a layout and sizes its image and background to the
 * screen width less 18dp on each side, at a fixed aspect ratio. It then fills the title, source
 * line, video badge and rounded image from a BannerData. init runs once from the constructor and
 * must finish before setBannerContent uses the views it looks up. getViewHeight gives callers the
 * height of the outer card so they can size the pager to match.
 */
package com.solmera.fiveline.widgets.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.fentarex.library.util.ImageLoader;
import com.fentarex.library.util.TextFormatUtils;
import com.fentarex.library.util.ViewUtil;
import com.fentarex.library.widgets.linespace.LineSpaceExtraContainer;
import com.solmera.fiveline.R;
import com.solmera.fiveline.model.banner.BannerData;

public class RotateBannerItemView extends LinearLayout {

    /**
     * Card width is the screen width minus 18dp of margin on each side, read once when each
     * instance is built.
     */
    private final  int width = ScreenUtils.getScreenWidth() - 2* SizeUtils.dp2px(18);
    /**
     * Height is about 0.56 of the width. For example, a 1080px screen at 3x density gives a width
     * of 1080-108=972 and a height of (int)(972*0.5605)=544.
     */
    private final  int height = (int) (width * 0.56047197640118);
    /**
     * The outer height adds 18dp below the image; with the numbers above that is 544+54=598.
     */
    private int rootHeight = height + SizeUtils.dp2px(18);
    private ImageView ivRotateBanner;
    private TextView tvBannerTitle;
    private LineSpaceExtraContainer lsecBannerTitle;
    private ImageView ivBannerVideoPlay;
    private Context context;
    private TextView tvSourceEndComment;

    public RotateBannerItemView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        // The layout is inflated without a parent, so the layout params set below and in addView
        // decide its size.
        View bannerView = View.inflate(getContext(), R.layout.item_rotate_banner, null);
        LinearLayout llBannerContent = bannerView.findViewById(R.id.llBannerContent);
        ivRotateBanner = bannerView.findViewById(R.id.ivRotateBanner);
        ImageView ivBackground = bannerView.findViewById(R.id.ivBackground);
        tvBannerTitle = bannerView.findViewById(R.id.tvBannerTitle);
        lsecBannerTitle = bannerView.findViewById(R.id.lsecBannerTitle);
        ivBannerVideoPlay = bannerView.findViewById(R.id.ivBannerVideoPlay);
        tvSourceEndComment = bannerView.findViewById(R.id.tvSourceEndComment);
        // These casts need both image views to sit directly in a ConstraintLayout. The params are
        // changed in place before the view is attached, so no extra layout request is needed.
        ConstraintLayout.LayoutParams bannerParams = (ConstraintLayout.LayoutParams) ivRotateBanner.getLayoutParams();
        bannerParams.height = height;
        bannerParams.width = width;

        ConstraintLayout.LayoutParams bgParams = (ConstraintLayout.LayoutParams) ivBackground.getLayoutParams();
        bgParams.height = height;
        bgParams.width = width;
        // The content row and the inflated root both get the same width and outer height.
        llBannerContent.setLayoutParams(new ViewGroup.LayoutParams(width, rootHeight));
        addView(bannerView,new ViewGroup.LayoutParams(width, rootHeight));
    }

    public int getViewHeight(){
        return rootHeight;
    }

    public void setBannerContent(BannerData data){
        // Null data returns early and leaves the previous content showing.
        if (data == null) return;
        tvBannerTitle.setText(data.getTitle());
        // When the author has a nickname, the source and comment-count line is shown and the title
        // is lifted 45dp to make room. Otherwise the line is hidden and the title sits 20dp from
        // the bottom.
        if (data.getUinfo() != null && !TextUtils.isEmpty(data.getUinfo().getNickname())){
            tvSourceEndComment.setVisibility(View.VISIBLE);
            ViewUtil.setMargins(lsecBannerTitle,0,0,0,SizeUtils.dp2px(45));
            tvSourceEndComment.setText(context.getString(R.string.source_and_comment_count,data.getUinfo().getNickname(), TextFormatUtils.formatWan(data.getComment_count())));
        }else {
            ViewUtil.setMargins(lsecBannerTitle,0,0,0,SizeUtils.dp2px(20));
            tvSourceEndComment.setVisibility(View.GONE);
        }
        // The play badge shows only when the item type is exactly "video".
        ivBannerVideoPlay.setVisibility("video".equals(data.getItem_type())?VISIBLE:GONE);
        // Loads the image into the banner view with a 6dp radius argument and a grey shape
        // drawable resource.
        new ImageLoader(context).loadRoundImage(data.getImg(),ivRotateBanner, SizeUtils.dp2px(6), R.drawable.shape_grey_solid_f4_layout);
    }
}
