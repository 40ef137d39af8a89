package com.lanrelor.rubik.healthrecords.db;

/**
 * One examination report as kept in the local examination table.
 */
public class ExzaminInfo {

    public int id;
    public String barcode;
    public String itemName;
    public String checkDate;
    public String result;
    public String conclusion;
    public int examinationId;
}
