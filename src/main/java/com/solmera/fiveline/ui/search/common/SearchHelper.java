/*
 * Opens SearchActivity with a keyword and a page code stored as intent extras. The two-argument
 * overload defaults the page code to SEARCH_CODE_COMMON.
 */
package com.solmera.fiveline.ui.search.common;

import android.content.Context;
import android.content.Intent;

import com.solmera.fiveline.ui.search.SearchActivity;

public class SearchHelper {

    /**
     * These values are passed as whichPage. The two-argument overload always sends 0.
     */
    public static final int SEARCH_CODE_COMMON = 0;
    public static final int SEARCH_CODE_VIDEO = 1;
    public static final int SEARCH_CODE_USER = 2;
    /**
     * These are the intent extra keys under which the keyword and the page code are stored.
     */
    public static final String SEARCH_KEY = "keyWords";
    public static final String WHICH_PAGE = "whichPage";


    public static void toSearchResultPage(Context context, String keyWords, int whichPage){
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(SEARCH_KEY, keyWords);
        intent.putExtra(WHICH_PAGE, whichPage);
        context.startActivity(intent);
    }

    public static void toSearchResultPage(Context context, String keyWords){
        toSearchResultPage(context, keyWords, SEARCH_CODE_COMMON);
    }

}
