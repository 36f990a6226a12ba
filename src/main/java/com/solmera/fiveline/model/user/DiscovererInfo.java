/*
 * Plain serializable holder of three string values, each with a getter and a setter. Unlike the
 * sibling models, its getters return null unchanged, so callers must check before comparing.
 */
package com.solmera.fiveline.model.user;

import java.io.Serializable;

public class DiscovererInfo implements Serializable {

    private String condition_satisfied;
    private String is_discoverer;
    private String next_apply_date;

    public String getCondition_satisfied() {
        return condition_satisfied;
    }

    public String getIs_discoverer() {
        return is_discoverer;
    }

    public String getNext_apply_date() {
        return next_apply_date;
    }

    public void setCondition_satisfied(String condition_satisfied) {
        this.condition_satisfied = condition_satisfied;
    }

    public void setIs_discoverer(String is_discoverer) {
        this.is_discoverer = is_discoverer;
    }

    public void setNext_apply_date(String next_apply_date) {
        this.next_apply_date = next_apply_date;
    }

}
