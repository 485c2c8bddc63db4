/*
 * Payment request fields: amount, bisid, subject and type.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;

public class PaySignBean implements Serializable {
    public String amount;
    public String bisid;
    public String subject;
    public int type;
}
