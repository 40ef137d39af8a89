package zj.health.patient.model;

/**
 * One label and its value, shown as a row of a detail list.
 */
public class KeyValueModel {

	public String key;
	public String value;
}
