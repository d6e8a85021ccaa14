/*
 * Clears every key of the private session preferences with apply(), so reads see them empty at
 * once while the file is written in the background.
 */
package online.lanvavex.app.domain;

import android.content.Context;
import android.content.SharedPreferences;

public class LogoutUseCase {
    private final SharedPreferences session;

    public LogoutUseCase(Context context) {
        session = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    /** Forgets the user's session that the app keeps. */
    public void logout() {
        session.edit().clear().apply();
    }
}
