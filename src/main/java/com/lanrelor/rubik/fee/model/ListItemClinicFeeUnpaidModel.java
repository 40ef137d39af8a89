/*
 * Parses one unpaid clinic bill from JSON into String fields plus a list of its cost lines. It
 * also carries two flags that start false because the constructor never sets them. A null object
 * leaves every field null, details included.
 */
package com.lanrelor.rubik.fee.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListItemClinicFeeUnpaidModel {

    public String flowno;// 流水号

    public String deptcode;// 科室编码

    public String deptname;// 科室名

    public String billType;// 费用类型

    public String billName;// 费用名称

    public String billdes;// 费用描述

    public String billtime;// 日期

    public String billmoney;// 费用

    public String candelaypay;// 是否允许缓缴

    public String setdeptcode;// 执行科室编码

    public String setdeptname;// 执行科室名称

    public String deptlocation;// 科室位置

    public String checkbill;// 费用类型对账码

    public String arcptno;// 发票号

    public String billid;// 费用明细编号

    public String ext1;

    public String ext2;

    public String ext3;

    public ArrayList<ListItemClinicFeeUnpaidDetailModel> details;

    public boolean isSelected;

    public boolean isExpanded;

    public ListItemClinicFeeUnpaidModel(JSONObject object) {
        if (object != null) {
            this.billid = object.optString("billid");
            this.flowno = object.optString("flowno");
            this.deptcode = object.optString("deptcode");
            this.deptname = object.optString("deptname");
            this.billType = object.optString("billType");
            this.billName = object.optString("billName");
            this.billdes = object.optString("billdes");
            this.billtime = object.optString("billtime");
            this.billmoney = object.optString("billmoney");
            this.candelaypay = object.optString("candelaypay");
            this.setdeptcode = object.optString("setdeptcode");
            this.setdeptname = object.optString("setdeptname");
            this.deptlocation = object.optString("deptlocation");
            this.checkbill = object.optString("checkbill");
            this.arcptno = object.optString("arcptno");
            this.ext1 = object.optString("ext1");
            this.ext2 = object.optString("ext2");
            this.ext3 = object.optString("ext3");
            // details is created here so that a bill whose JSON has no detail array still gets an
            // empty, non-null list.
            this.details = new ArrayList<ListItemClinicFeeUnpaidDetailModel>();
            // optJSONArray gives null when detail is missing or isn't an array, and the check
            // below then leaves the list empty.
            JSONArray ja = object.optJSONArray("detail");
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    // optJSONObject returns null for an element that isn't an object, and the
                    // detail constructor then leaves all its fields null, so such an element still
                    // adds an entry. For example, an array holding one object and one number
                    // yields two entries, the second one empty.
                    this.details.add(new ListItemClinicFeeUnpaidDetailModel(ja.optJSONObject(i)));
                }
            }
        }
    }
}
