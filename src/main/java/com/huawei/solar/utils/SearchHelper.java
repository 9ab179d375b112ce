package com.huawei.solar.utils;

import java.util.Locale;

/**
 * Matches names against what the user types in a search box.
 */
public class SearchHelper
{
    private static final SearchHelper INSTANCE = new SearchHelper();

    private SearchHelper()
    {
    }

    public static SearchHelper getInstance()
    {
        return INSTANCE;
    }

    /**
     * True when the name contains the search text, ignoring case. A null name never matches.
     */
    public boolean searchResult(String name, String search)
    {
        if (name == null || search == null)
        {
            return false;
        }
        return name.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT));
    }
}
