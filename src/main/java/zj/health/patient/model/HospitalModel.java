package zj.health.patient.model;

/**
 * One hospital of the saved hospital list; ParseUtil fills it by field name. id 0 means none is
 * chosen yet.
 */
public class HospitalModel {

	public long id;
	public long hospital_id;
}
