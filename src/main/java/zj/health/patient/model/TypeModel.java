package zj.health.patient.model;

/**
 * Base of the multi-type list items: the view type, and the url of the media a row plays.
 */
public class TypeModel implements MultiTypeViewTypeListener {

	public int type;
	public String url;

	@Override
	public int getType() {
		return type;
	}
}
