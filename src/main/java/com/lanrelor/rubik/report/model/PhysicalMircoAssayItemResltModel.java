/*
 * Holds one drug sensitivity row, copying kss, mic and mgd as strings from the same-named JSON
 * keys.
 */
package com.lanrelor.rubik.report.model;

import org.json.JSONObject;

public class PhysicalMircoAssayItemResltModel {
    public String kss ;
    public String mic ;
    public String mgd ;

    public PhysicalMircoAssayItemResltModel(JSONObject json) {
        if (json != null) {
            kss = json.optString("kss");
            mic = json.optString("mic");
            mgd = json.optString("mgd");

        }
    }
}
