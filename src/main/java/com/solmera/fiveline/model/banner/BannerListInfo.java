/*
 * Wraps a list of BannerData as one entry of a multi-type list, marked by item type 14.
 */
package com.solmera.fiveline.model.banner;

import com.solmera.fiveline.model.BaseMultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BannerListInfo extends BaseMultiItemEntity implements Serializable {

    private List<BannerData> bannerList;

    public BannerListInfo(List<BannerData> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * A null list yields a fresh empty list that is not stored.
     */
    public List<BannerData> getBannerList() {
        if (bannerList == null) {
            return new ArrayList<>();
        }
        return bannerList;
    }

    /**
     * Fixed type 14 tells this entry apart from other BaseMultiItemEntity rows.
     */
    @Override
    public int getItemType() {
        return 14;
    }
}
