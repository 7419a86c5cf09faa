/*
 * LitePal model of an exercise. The screens query it by country, and by ex_id together with
 * country, so one ex_id names an exercise across its country rows.
 */
package com.torrilin.my7pr.bean;

import org.litepal.LitePalSupport;

/**
 * An exercise, in the default database: one row per exercise and country.
 */
public class Ex_Mstr extends LitePalSupport {

    /**
     * Not a key on its own: the same value appears once per country.
     */
    private int ex_id;
    private String country;
    private String name;
    private String description;

    public int getEx_id() {
        return ex_id;
    }

    public void setEx_id(int ex_id) {
        this.ex_id = ex_id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
