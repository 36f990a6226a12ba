/*
 * Holds a province's id and name and its cities; getCities gives a new empty list instead of null
 * when no cities are set.
 */
package com.solmera.fiveline.widgets.wheel.entiry;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份及其城市
 */
public class Province {

    private String areaId;
    private String areaName;
    private List<City> cities;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<City> getCities() {
        return cities == null ? new ArrayList<City>() : cities;
    }
}
