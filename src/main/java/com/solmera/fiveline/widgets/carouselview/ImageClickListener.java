package com.solmera.fiveline.widgets.carouselview;

/**
 * CarouselView 的点击：onClick 为点击第 position 页，onDragSuccess 为在最后一页继续向左拖过一段距离
 */
public interface ImageClickListener {

    void onClick(int position);

    void onDragSuccess();
}
