/*
 * Department row parsed from JSON with optString, so missing keys become empty strings, not null.
 * getKey exposes dept_name as the key for single-key adapters.
 */
package com.lanrelor.rubik.doctor.model;

import org.json.JSONObject;

import zj.health.patient.adapter.FactoryAdapter;

public class DepartList implements FactoryAdapter.AdapterSingleKeyListener{
    public String dept_id;
    public String dept_name;
    public String location;

    public DepartList(JSONObject obj) {
        dept_id = obj.optString("dept_id");
        dept_name = obj.optString("dept_name");
        location = obj.optString("location");
    }

    @Override
    public String getKey() {
        return dept_name;
    }
}
