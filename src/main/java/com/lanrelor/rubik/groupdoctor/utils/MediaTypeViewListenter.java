/*
 * Data holder that adds a url string to TypeModel.
 */
package com.lanrelor.rubik.groupdoctor.utils;

import zj.health.patient.model.TypeModel;

public class MediaTypeViewListenter extends TypeModel {
    public String url;
}
