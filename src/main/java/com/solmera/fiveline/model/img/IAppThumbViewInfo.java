/*
 * Declares thumbnail address getters; because the interface extends Serializable, implementations
 * need serializable fields.
 */
package com.solmera.fiveline.model.img;

import java.io.Serializable;

public interface IAppThumbViewInfo extends Serializable {

    /**
     * 获取缩略图的地址
     */
    String get360Url();

    /**
     * 获取缩略图的地址
     */
    String get720Url();

    String getUrl();
}
