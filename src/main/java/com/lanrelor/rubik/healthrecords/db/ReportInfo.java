package com.lanrelor.rubik.healthrecords.db;

/**
 * One result row of a full-check report as kept in the local report table, by the report's
 * barcode.
 */
public class ReportInfo {

    public int id;
    public String barcode;
    public String itemName;
    public String resultData;
    public String resultUnit;
    public String resultState;
    public String refRange;
}
