/*
 * An API reply whose payload is a list of keyword strings; getKeys returns null when no list was
 * set.
 */
package com.solmera.fiveline.ui.search.entity;

import com.solmera.fiveline.model.BaseApiResponse;

import java.util.List;

/**
 * 热门搜索词、搜索联想词
 */
public class HotKeyWord extends BaseApiResponse<HotKeyWord> {

    private List<String> keys;

    public List<String> getKeys() {
        return keys;
    }
}
