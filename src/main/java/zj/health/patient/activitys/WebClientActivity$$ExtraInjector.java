/*
 * Copies the optional "type" extra into WebClientActivity.type; when the extra is absent, the
 * field is left unchanged.
 */
package zj.health.patient.activitys;

import com.f2prateek.dart.Dart;

public class WebClientActivity$$ExtraInjector {
    public static void inject(Dart.Finder finder, WebClientActivity target, Object source) {
        Object object = finder.getExtra(source, "type");
        if (object != null) {
            target.type = (Integer) object;
        }
    }
}
