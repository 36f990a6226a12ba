/*
 * Holds a city's id and name and its counties; getCounties returns a new empty list when no
 * counties are set, so callers can loop without a null check.
 */
package com.solmera.fiveline.widgets.wheel.entiry;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市及其区县
 */
public class City {

    private String areaId;
    private String areaName;
    private List<County> counties;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<County> getCounties() {
        return counties == null ? new ArrayList<County>() : counties;
    }
}
