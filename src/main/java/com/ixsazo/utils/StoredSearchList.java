package com.ixsazo.utils;

import com.ixsazo.models.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * The last search, shared by the search list and the map: its results and the page reached.
 */
public class StoredSearchList {
    public static int currentPage = 1;
    public static List<Result> resultList = new ArrayList<>();
}
