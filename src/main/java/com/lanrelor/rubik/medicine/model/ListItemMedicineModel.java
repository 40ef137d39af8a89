package com.lanrelor.rubik.medicine.model;

import org.json.JSONObject;

/**
 * A row of the medicine lists: a class (flag 1, opens its own list) or a medicine (flag 0), with
 * the id of the top class it belongs to.
 */
public class ListItemMedicineModel extends ListItemTextCategoryModel {
    public long relation_id;
    public int flag;

    public ListItemMedicineModel(JSONObject json) {
        super(json);
        relation_id = json.optLong("relation_id");
        flag = json.optInt("flag");
    }
}
