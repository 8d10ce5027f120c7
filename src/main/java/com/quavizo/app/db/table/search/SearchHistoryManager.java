/*
 * Keeps search history as one JSON array in SharedPreferences: every read parses the whole array
 * and every write rewrites it. saveHistory drops any entry with the same gameId and historyType
 * and puts the new one at the front; deleteHistory only drops. getHistoryList filters by
 * historyType and keeps the stored order. The public methods are synchronized on the singleton, so
 * their read-modify-write steps do not interleave within the process.
 */
package com.quavizo.app.db.table.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.App;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索历史（按游戏去重，新的在前），保存在 SharedPreferences
 */
public class SearchHistoryManager {
    private static final String SP_NAME = "SP_SEARCH_HISTORY";
    private static final String KEY = "history";
    private static final SearchHistoryManager INSTANCE = new SearchHistoryManager();

    public static SearchHistoryManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private List<SearchHistoryItem> readAll() {
        // The "[]" default gives an empty list on first use. A stored "null" would make Gson
        // return null, hence the fallback.
        List<SearchHistoryItem> list = new Gson().fromJson(prefs().getString(KEY, "[]"), new TypeToken<List<SearchHistoryItem>>() {}.getType());
        return list != null ? list : new ArrayList<>();
    }

    /**
     * Returns a new list; an unknown type gives an empty list.
     */
    public synchronized List<SearchHistoryItem> getHistoryList(int historyType) {
        List<SearchHistoryItem> result = new ArrayList<>();
        for (SearchHistoryItem item : readAll()) {
            if (item.historyType == historyType) result.add(item);
        }
        return result;
    }

    public synchronized void saveHistory(SearchHistoryItem item) {
        List<SearchHistoryItem> list = readAll();
        remove(list, item);
        // Example: saving B into [A, B] removes the old B and gives [B, A].
        list.add(0, item);
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // the next readAll sees the change.
        prefs().edit().putString(KEY, new Gson().toJson(list)).apply();
    }

    public synchronized void deleteHistory(SearchHistoryItem item) {
        List<SearchHistoryItem> list = readAll();
        remove(list, item);
        prefs().edit().putString(KEY, new Gson().toJson(list)).apply();
    }

    private static void remove(List<SearchHistoryItem> list, SearchHistoryItem item) {
        Iterator<SearchHistoryItem> it = list.iterator();
        while (it.hasNext()) {
            SearchHistoryItem old = it.next();
            // Removes every match, not just the first; gameName and addTime play no part.
            if (old.gameId == item.gameId && old.historyType == item.historyType) it.remove();
        }
    }
}
