/*
 * Request for upload tokens, giving the count, format, image type, multipart key and user id.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;

public class GetFileTokenReq implements Serializable {
    public int count;
    public String format;
    public String imagetype;
    public String multipartkey;
    public String userid;
}
