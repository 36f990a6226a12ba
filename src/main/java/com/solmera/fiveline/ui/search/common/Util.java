/*
 * Stores search history as one comma-joined string under a SPUtils key, newest first. Saving puts
 * the keyword first and removes its older copy. Reading splits the string and caps the count.
 * Clearing stores an empty string.
 */
package com.solmera.fiveline.ui.search.common;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Util {

    private static final String SEARCH = "search_history";
    static final int maxCakeSize = 20;

    /**
     * For example, stored "b,a" with key "a" gives "a,b". Only the first 20 old entries are read
     * back, so the history holds at most 21.
     */
    public static void saveSearchKeyWords(String key) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(key);
        if (SPUtils.getInstance().contains(SEARCH)) {
            List<String> keyWords = getSearchKeyWords();
            for (String keyWord : keyWords) {
                if (!keyWord.equals(key)) {
                    stringBuilder.append(",").append(keyWord);
                }
            }
        }
        SPUtils.getInstance().put(SEARCH, stringBuilder.toString());
    }

    public static List<String> getSearchKeyWords() {
        return getSearchKeyWords(maxCakeSize);
    }

    public static List<String> getSearchKeyWords(int maxCakeSize) {
        List<String> list = new ArrayList<>();
        if (SPUtils.getInstance().contains(SEARCH)) {
            String query = SPUtils.getInstance().getString(SEARCH);
            // This check is needed because splitting an empty string yields one blank entry.
            if (StringUtils.isEmpty(query)) return list;
            String[] split = query.split(",");
            for (String key : split) {
                list.add(key);
                if (list.size() >= maxCakeSize) {
                    break;
                }
            }
            return list;
        }
        return list;
    }

    public static void clearSearchKeyWords() {
        SPUtils.getInstance().put(SEARCH, "");
    }

}
