package com.torvitor.common.view.address;

/**
 * A chosen address level: its area code and name.
 */
public class Province {
    private String areaId;
    private String areaName;

    public String getAreaId() { return areaId; }

    public void setAreaId(String areaId) { this.areaId = areaId; }

    public String getAreaName() { return areaName; }

    public void setAreaName(String areaName) { this.areaName = areaName; }
}
