// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.core.SearchResult.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR, SEARCH_SERVER_INTERNAL_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
