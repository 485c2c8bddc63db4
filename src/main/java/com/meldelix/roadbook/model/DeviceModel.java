/*
 * Device description made of model, name and OS version strings.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;

public class DeviceModel implements Serializable {
    public String model;
    public String name;
    public String osVersion;
}
