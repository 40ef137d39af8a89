/*
 * Saves and restores WebClientActivity's type, name and url fields in a Bundle, using keys
 * prefixed with this class's name, so the page survives the activity being recreated.
 */
package zj.health.patient.activitys;

import android.os.Bundle;

final class WebClientActivity$$Icicle {
    private static final String BASE_KEY = "zj.health.patient.activitys.WebClientActivity$$Icicle.";

    private WebClientActivity$$Icicle() {
    }

    public static void saveInstanceState(WebClientActivity target, Bundle state) {
        state.putInt("zj.health.patient.activitys.WebClientActivity$$Icicle.type", target.type);
        state.putString("zj.health.patient.activitys.WebClientActivity$$Icicle.name", target.name);
        state.putString("zj.health.patient.activitys.WebClientActivity$$Icicle.url", target.url);
    }

    public static void restoreInstanceState(WebClientActivity target, Bundle state) {
        // A null Bundle means there is no saved state, so the values set during creation are kept.
        if (state == null) {
            return;
        }
        // getInt returns 0 when the key is missing, and 0 selects the default branch of
        // WebClientActivity.load.
        target.type = state.getInt("zj.health.patient.activitys.WebClientActivity$$Icicle.type");
        target.name = state.getString("zj.health.patient.activitys.WebClientActivity$$Icicle.name");
        target.url = state.getString("zj.health.patient.activitys.WebClientActivity$$Icicle.url");
    }
}
