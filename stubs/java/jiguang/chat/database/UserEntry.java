// Stand-in for the JChat module's UserEntry (jiguang.chat.database), which no registry serves: the
// users who logged in on this device, kept in memory instead of the module's database.
package jiguang.chat.database;

import java.util.ArrayList;
import java.util.List;

public class UserEntry {
    private static final List<UserEntry> saved = new ArrayList<>();

    public final String username;
    public final String appKey;

    public UserEntry(String username, String appKey) {
        this.username = username;
        this.appKey = appKey;
    }

    public static synchronized UserEntry getUser(String username, String appKey) {
        for (UserEntry entry : saved) {
            if (entry.username.equals(username) && entry.appKey.equals(appKey)) {
                return entry;
            }
        }
        return null;
    }

    public void save() {
        synchronized (UserEntry.class) {
            saved.add(this);
        }
    }
}
