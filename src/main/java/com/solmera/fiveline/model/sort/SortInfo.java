/*
 * One category entry shown in a multi-type list: getItemType supplies the MultiItemEntity type
 * that picks the row layout, while equality and hashing rest only on field_id. String getters
 * replace null with the empty string, and the constants name the state and view_type values an
 * entry can carry.
 */
package com.solmera.fiveline.model.sort;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class SortInfo implements MultiItemEntity,Serializable {

    /**
     * view_type 1 固定分类，2用户固定分类, 3 更多分类
     */
    public static final int MINE_SORT = 1;
    public static final int MORE_SORT = 2;
    public static final int MORE_TITLE = 3;

    public static final String STATE_OPEN_SORT = "2";//开启状态
    public static final String STATE_CLOSE_SORT = "1"; //删除状态

    public static final String TYPE_FIX_CATEGORY = "1";//固定分类
    public static final String TYPE_USER_CATEGORY = "2";//用户自定义分类
    public static final String TYPE_MORE_CATEGORY = "3";//更多分类

    private String field_id;
    private String parent_id;
    private String field_name;
    private String state;
    private String view_type;
    private int itemType;

    private String sortTag;
    private int level;

    public String getField_id() {
        return field_id==null?"":field_id;
    }

    public String getParent_id() {
        return parent_id==null?"":parent_id;
    }

    public String getField_name() {
        return field_name==null?"":field_name;
    }

    public String getState() {
        return state==null?"":state;
    }

    public String getView_type() {
        return view_type==null?"":view_type;
    }

    public void setField_id(String field_id) {
        this.field_id = field_id;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }

    @Override
    public int hashCode() {
        // Hashes field_id with null mapped to the empty string, which matches equals. Changing
        // field_id while the entry sits in a hash set or map leaves it under the old hash.
        return getField_id().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if(obj!=null && obj instanceof SortInfo)
            return getField_id().equals(((SortInfo)obj).getField_id());
        return false;
    }

    @Override
    public int getItemType() {
        // A zero or negative item type falls back to MINE_SORT: an unset field (0) gives 1, -5
        // gives 1, and 3 stays 3.
        return itemType<=0?MINE_SORT:itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getSortTag() {
        return sortTag==null?"":sortTag;
    }

    public void setSortTag(String sortTag) {
        this.sortTag = sortTag;
    }

    public int getLevel() {
        return level;
    }
}
