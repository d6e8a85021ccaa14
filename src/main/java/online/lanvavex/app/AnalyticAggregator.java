/*
 * Logs an optional message, skipped when null, and then the throwable, both through KotlinUtils.
 */
package online.lanvavex.app;

import online.lanvavex.app.utils.KotlinUtils;

public class AnalyticAggregator {
    public void logException(Throwable throwable, String message) {
        if (message != null) {
            KotlinUtils.log(message);
        }
        KotlinUtils.logException(throwable);
    }
}
