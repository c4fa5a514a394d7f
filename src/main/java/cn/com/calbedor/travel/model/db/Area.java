/*
 * Plain mutable record for one area row, which AreaDao in the same package maps to the AREA table.
 */
package cn.com.calbedor.travel.model.db;

/**
 * Area record made of a Long id, an area name and an area code.
 */
public class Area {

    /**
     * A null id marks a record that is not yet stored, so AreaDao leaves the key unbound and
     * writes the new row id back after the insert.
     */
    private Long id;
    private String areaName;
    private String areaCode;

    public Area(Long id, String areaName, String areaCode) {
        this.id = id;
        this.areaName = areaName;
        this.areaCode = areaCode;
    }

    public Area() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
