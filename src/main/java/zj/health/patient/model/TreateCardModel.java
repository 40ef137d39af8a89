package zj.health.patient.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A patient card (就诊卡) of the user: who the patient is and the hospital's patient id.
 * Parcelable, so a chosen card goes from screen to screen in an Intent.
 */
public class TreateCardModel implements Parcelable {

	public String name;
	public String id_card;
	public String patient_id;
	public String phone;
	public String sex;

	public TreateCardModel() {
	}

	public TreateCardModel(JSONObject json) {
		name = json.optString("name");
		id_card = json.optString("id_card");
		patient_id = json.optString("patient_id");
		phone = json.optString("phone");
		sex = json.optString("sex");
	}

	protected TreateCardModel(Parcel in) {
		// same order as writeToParcel
		name = in.readString();
		id_card = in.readString();
		patient_id = in.readString();
		phone = in.readString();
		sex = in.readString();
	}

	public static final Parcelable.Creator<TreateCardModel> CREATOR = new Parcelable.Creator<TreateCardModel>() {
		@Override
		public TreateCardModel createFromParcel(Parcel in) {
			return new TreateCardModel(in);
		}

		@Override
		public TreateCardModel[] newArray(int size) {
			return new TreateCardModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(id_card);
		dest.writeString(patient_id);
		dest.writeString(phone);
		dest.writeString(sex);
	}
}
