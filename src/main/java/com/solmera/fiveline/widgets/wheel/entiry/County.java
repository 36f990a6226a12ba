/*
 * Holds a county's id and name, read through two getters.
 */
package com.solmera.fiveline.widgets.wheel.entiry;

/**
 * 区县
 */
public class County {

    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
