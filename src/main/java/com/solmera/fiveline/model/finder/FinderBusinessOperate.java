/*
 * API reply carrying an int ret code and an info block whose score, limit and count are all kept
 * as strings. Each DataBean getter passes its field through StringDefaults.orDefault before
 * returning it. ret is an int, so a reply without it reads as 0.
 */
package com.solmera.fiveline.model.finder;

import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.util.StringDefaults;

public class FinderBusinessOperate extends BaseApiResponse<FinderBusinessOperate> {

    private int ret;
    /**
     * Null when the reply has no info block; callers check before calling the DataBean getters.
     */
    private DataBean info;

    public DataBean getInfo() {
        return info;
    }

    public int getRet() {
        return ret;
    }

    public void setInfo(DataBean info) {
        this.info = info;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Score, limit and count stay as text, and callers parse them if they need numbers.
     */
    public static class DataBean {

        private String score;
        private String limit;
        private String count;

        public String getCount() {
            return StringDefaults.orDefault(count);
        }

        public String getLimit() {
            return StringDefaults.orDefault(limit);
        }

        public String getScore() {
            return StringDefaults.orDefault(score);
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
