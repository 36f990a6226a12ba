// Stand-in for LitePal's org.litepal.crud.ClusterQuery: a query built in steps (conditions, order, limit, offset) and run by find.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private String[] conditions;
    private String orderBy;
    private int limit = -1;
    private int offset;

    ClusterQuery() {
    }

    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = value;
        return this;
    }

    /** Takes effect together with a limit. */
    public ClusterQuery offset(int value) {
        offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String limitClause = limit < 0 ? null : offset > 0 ? offset + "," + limit : String.valueOf(limit);
        return DataSupport.query(modelClass, conditions, orderBy, limitClause);
    }
}
