/*
 * Persists one treatment card as string entries in the "Treated" shared store and builds a card
 * back from those entries. SavedTreatedCard writes under fixed keys and GetTreatedCard reads the
 * same keys, so a key renamed in one method must be renamed in the other.
 */
package com.lanrelor.rubik.user;

import android.content.Context;

import com.lanrelor.rubik.user.model.UserTreateCardModel;
import com.pelvofen.utils.SharedSaveUtils;

public class TreatedUtils {


    public static void SavedTreatedCard( Context context, UserTreateCardModel data){
        SharedSaveUtils.saveStringInfo(context,"Treated", "id", data.id);
        SharedSaveUtils.saveStringInfo(context,"Treated", "patient_id", data.patient_id);
        SharedSaveUtils.saveStringInfo(context,"Treated", "mzhm",data.mzhm );
        SharedSaveUtils.saveStringInfo(context,"Treated", "id_card",data.id_card );
        // is_virtual is kept under the key "is_main", and GetTreatedCard reads it back from that
        // same key.
        SharedSaveUtils.saveStringInfo(context,"Treated", "is_main",data.is_virtual );
        SharedSaveUtils.saveStringInfo(context,"Treated", "phone",data.phone );
        SharedSaveUtils.saveStringInfo(context,"Treated", "name",data.name );
        SharedSaveUtils.saveStringInfo(context,"Treated", "sex",data.sex );
        // address and card_no are written under "jy" and "jc". GetTreatedCard does not read those
        // keys, so a loaded card has neither field set.
        SharedSaveUtils.saveStringInfo(context,"Treated", "jy",data.address );
        SharedSaveUtils.saveStringInfo(context,"Treated", "jc",data.card_no );
        SharedSaveUtils.saveStringInfo(context,"Treated", "jc", data.card_no);
    }

    /**
     * Returns a new card filled from the stored keys. It needs a TreatedUtils instance, unlike the
     * static SavedTreatedCard.
     */
    public  UserTreateCardModel GetTreatedCard( Context context ){
        UserTreateCardModel data = new UserTreateCardModel();

        data.id = SharedSaveUtils.getStringInfo(context,"Treated", "id");
        data.patient_id = SharedSaveUtils.getStringInfo(context,"Treated", "patient_id");
        data.mzhm = SharedSaveUtils.getStringInfo(context,"Treated", "mzhm");
        data.id_card = SharedSaveUtils.getStringInfo(context,"Treated", "id_card");
        data.is_virtual = SharedSaveUtils.getStringInfo(context,"Treated", "is_main");
        data.phone = SharedSaveUtils.getStringInfo(context,"Treated", "phone");
        data.name = SharedSaveUtils.getStringInfo(context,"Treated", "name");
        data.sex = SharedSaveUtils.getStringInfo(context,"Treated", "sex");

       return data;
    }


}
