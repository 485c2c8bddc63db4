/*
 * Upload token response; the nested UpLoadInfo holds the token, its expiry text and the resource
 * ids.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;
import java.util.List;

public class GetFileTokenResp implements Serializable {
    public class UpLoadInfo {
        public String expire;
        public List<String> resids;
        public String token;
    }

    public UpLoadInfo upload;
}
