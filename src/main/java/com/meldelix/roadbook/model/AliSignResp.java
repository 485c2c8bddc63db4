/*
 * Response model that holds a single signature string.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;

public class AliSignResp implements Serializable {
    public String sign;
}
