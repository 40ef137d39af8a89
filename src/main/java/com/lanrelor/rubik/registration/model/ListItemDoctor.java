/*
 * Describes a doctor entry for display, with every attribute held as a String. It keeps a
 * class-wide list that a static initializer fills with six fixed entries when the class is first
 * loaded.
 */
package com.lanrelor.rubik.registration.model;

import java.util.ArrayList;

public class ListItemDoctor {

    public String doctorName;//医生姓名（及头衔）
    public String type;      //挂号类别
    public String time;      //挂号时段
    public String codename;  //门诊代码名称
    public String fee;       //挂号费用
    public String description;//医生擅长领域描述
    public String available;  //是否可预约，“0”不可预约，“1”可预约

    /**
     * Static and mutable, so every caller shares this one list, and adding or removing items
     * changes it for all readers in the process.
     */
    public static ArrayList<ListItemDoctor> data = new ArrayList<ListItemDoctor>();

    static {
        //填充虚假数据
        ListItemDoctor doctor1 = new ListItemDoctor();
        doctor1.doctorName="张三";
        doctor1.type="普通号";
        doctor1.time="上午";
        doctor1.codename="骨科普号张";
        // Fees are stored as text such as "5" or "50", so arithmetic requires parsing first.
        doctor1.fee="5";
        doctor1.description = "专治各种不服";
        doctor1.available="1";

        ListItemDoctor doctor2 = new ListItemDoctor();
        doctor2.doctorName="黄裳";
        doctor2.type="专家号";
        doctor2.time="白天";
        doctor2.codename="骨科专家号黄";
        doctor2.fee="50";
        doctor2.description = "专治各种不服，专治后台项目经理，专治老司机，专治老中医";
        doctor2.available="1";

        ListItemDoctor doctor3 = new ListItemDoctor();
        doctor3.doctorName="华佗";
        doctor3.type="专家号";
        doctor3.time="下午";
        doctor3.codename="骨科专家号华";
        doctor3.fee="200";
        doctor3.description = "专治各种贱骨头";
        doctor3.available="0";

        ListItemDoctor doctor4 = new ListItemDoctor();
        doctor4.doctorName="扁鹊";
        doctor4.type="普通号";
        doctor4.time="下午";
        doctor4.codename="骨科普号号扁";
        doctor4.fee="5";
        doctor4.description = "专治各种不要脸";
        doctor4.available="0";

        // doctor5 and doctor6 repeat doctor4's values field for field but are separate objects, so
        // the list holds three equal-looking rows.
        ListItemDoctor doctor5 = new ListItemDoctor();
        doctor5.doctorName="扁鹊";
        doctor5.type="普通号";
        doctor5.time="下午";
        doctor5.codename="骨科普号号扁";
        doctor5.fee="5";
        doctor5.description = "专治各种不要脸";
        doctor5.available="0";

        ListItemDoctor doctor6 = new ListItemDoctor();
        doctor6.doctorName="扁鹊";
        doctor6.type="普通号";
        doctor6.time="下午";
        doctor6.codename="骨科普号号扁";
        doctor6.fee="5";
        doctor6.description = "专治各种不要脸";
        doctor6.available="0";

        // Insertion order fixes list order, from doctor1 at index 0 to doctor6 at index 5; only
        // the first two have available set to "1".
        data.add(doctor1);
        data.add(doctor2);
        data.add(doctor3);
        data.add(doctor4);
        data.add(doctor5);
        data.add(doctor6);
    }

}
