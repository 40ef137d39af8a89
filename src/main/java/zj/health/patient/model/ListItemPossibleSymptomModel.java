package zj.health.patient.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A symptom the user picked in the symptom check, with the ids of the question options checked
 * for it (ids may be null).
 */
public class ListItemPossibleSymptomModel implements Parcelable {

	public long id;
	public String symptom;
	public ArrayList<Long> ids;

	public ListItemPossibleSymptomModel(long id, String symptom, ArrayList<Long> ids) {
		this.id = id;
		this.symptom = symptom;
		this.ids = ids;
	}

	@SuppressWarnings("unchecked")
	protected ListItemPossibleSymptomModel(Parcel in) {
		// same order as writeToParcel
		id = in.readLong();
		symptom = in.readString();
		ids = in.readArrayList(Long.class.getClassLoader());
	}

	public static final Parcelable.Creator<ListItemPossibleSymptomModel> CREATOR = new Parcelable.Creator<ListItemPossibleSymptomModel>() {
		@Override
		public ListItemPossibleSymptomModel createFromParcel(Parcel in) {
			return new ListItemPossibleSymptomModel(in);
		}

		@Override
		public ListItemPossibleSymptomModel[] newArray(int size) {
			return new ListItemPossibleSymptomModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(symptom);
		dest.writeList(ids);
	}
}
