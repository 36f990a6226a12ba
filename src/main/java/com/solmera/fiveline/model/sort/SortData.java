/*
 * Groups category entries into three lists, fixed, more and user, and offers combined operations
 * over them. Each getter creates and stores an empty list when its field is null. Because of that,
 * clearAllList and getAllList work even before any setter is called, and after a setter is given
 * null.
 */
package com.solmera.fiveline.model.sort;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SortData implements Serializable {

    private List<SortInfo> fixed;
    private List<SortInfo> more;
    private List<SortInfo> user;

    public void clearAllList(){
        getFixed().clear();
        getUser().clear();
        getMore().clear();
    }

    /**
     * Builds a new list in the order fixed, user, more, which differs from the field order. The
     * items are shared references, not copies, and duplicates are kept; clearing the result leaves
     * the three source lists untouched.
     */
    public List<SortInfo> getAllList(){
        List<SortInfo> list = new ArrayList<>();
        for (SortInfo item : getFixed()) {
            list.add(item);
        }
        for (SortInfo item : getUser()) {
            list.add(item);
        }
        for (SortInfo item : getMore()) {
            list.add(item);
        }

        return list;
    }

    public List<SortInfo> getFixed() {
        if(fixed == null)
            return fixed = new ArrayList<>();
        return fixed;
    }

    public List<SortInfo> getMore() {
        if(more == null)
            return more = new ArrayList<>();
        return more;
    }

    public List<SortInfo> getUser() {
        if(user == null)
            return user = new ArrayList<>();
        return user;
    }

    public void setFixed(List<SortInfo> fixed) {
        this.fixed = fixed;
    }

    public void setMore(List<SortInfo> more) {
        this.more = more;
    }

    public void setUser(List<SortInfo> user) {
        this.user = user;
    }
}
