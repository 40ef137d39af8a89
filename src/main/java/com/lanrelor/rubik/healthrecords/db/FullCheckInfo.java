package com.lanrelor.rubik.healthrecords.db;

/**
 * One full-check (assay) report as kept in the local report table: its barcode and name, and
 * the assay header the detail screen shows.
 */
public class FullCheckInfo {

    public int id;
    public String barcode;
    public String name;
    public String sampleType;
    public String testName;
    public int assayId;
}
