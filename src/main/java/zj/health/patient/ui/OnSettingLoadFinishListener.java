/*
 * Receives a request result in place of the target's onLoadFinish.
 */
package zj.health.patient.ui;

public interface OnSettingLoadFinishListener{
	void onSettingLoadFinish(Object obj);
}
