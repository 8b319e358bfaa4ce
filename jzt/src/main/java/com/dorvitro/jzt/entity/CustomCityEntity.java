package com.dorvitro.jzt.entity;

import java.util.List;

/**
 * One entry of the city's distance and area tree (assets/city.json). An entry whose code equals
 * its parent code is a distance in metres; any other leaf is an area code.
 */
public class CustomCityEntity {
    private String name;
    private String code;
    private String parentCode;
    private List<CustomCityEntity> children;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getParentCode() {
        return parentCode;
    }

    public List<CustomCityEntity> getChildren() {
        return children;
    }
}
