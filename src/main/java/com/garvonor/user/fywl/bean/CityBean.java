/*
 * A plain mutable holder for one city, filled field by field through its setters. CityAdapter
 * reads it through getName and getFLetter, and ResultListAdapter through getName. It has no logic:
 * each getter returns its field and each setter overwrites it without checks, so object fields
 * stay null until set.
 */
package com.garvonor.user.fywl.bean;

/**
 * One city of the city picker. The server's entry (TemCityBean.ListBean.Bean) has this same shape;
 * the picker copies it into a flat list of these.
 */
public class CityBean {
    private String code;
    /**
     * fLetter feeds CityAdapter's letter header: its first converted character, in upper case,
     * decides the group a row falls in.
     */
    private String fLetter;
    private String id;
    private boolean isNewRecord;
    private String name;
    private String parentId;
    private String remarks;
    /**
     * sort is kept as text, so any ordering by it that compares strings puts "10" before "9".
     */
    private String sort;
    private String type;
    private String parentIds;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFLetter() {
        return fLetter;
    }

    public void setFLetter(String fLetter) {
        this.fLetter = fLetter;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * It reads false until setIsNewRecord sets it.
     */
    public boolean isIsNewRecord() {
        return isNewRecord;
    }

    public void setIsNewRecord(boolean isNewRecord) {
        this.isNewRecord = isNewRecord;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParentIds() {
        return parentIds;
    }

    public void setParentIds(String parentIds) {
        this.parentIds = parentIds;
    }
}
