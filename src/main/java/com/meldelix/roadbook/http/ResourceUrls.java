/*
 * Holds public, reassignable host prefixes for files and media; getCachedWayUrl(12) returns
 * FILE_HOST followed by "cached_way_12.pt".
 */
package com.meldelix.roadbook.http;

public class ResourceUrls {



    public static String FILE_HOST = "http://file7niu.service.example/";
    public static String MEDIA_HOST = "http://media7niu.service.example/";


    public static String getCachedWayUrl(int wayid) {
        return FILE_HOST + "cached_way_" + wayid + ".pt";
    }
}
