/*
 * Hint text paired with an action string.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;

public class HintModel implements Serializable {
    public String actionstr;
    public String hintstr;
}
