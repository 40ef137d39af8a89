package zj.health.patient.model;

/**
 * An item of a list with several row layouts: getType() picks the row's view type.
 */
public interface MultiTypeViewTypeListener {

	int getType();
}
