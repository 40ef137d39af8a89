/*
 * Adds a getUr string accessor to MultiTypeViewTypeListener for implementing types.
 */
package com.lanrelor.rubik.healthrecords;

import zj.health.patient.model.MultiTypeViewTypeListener;

public interface MediaTypeViewListenter extends MultiTypeViewTypeListener{
    String getUr();
}
