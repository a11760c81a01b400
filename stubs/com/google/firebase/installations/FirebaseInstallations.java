// Stand-in for Firebase Installations (com.google.firebase.installations.FirebaseInstallations),
// which the registry does not serve. delete() counts the deletions and completes at once; getId()
// gives one id made at random for the process.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseInstallations {
    private static final FirebaseInstallations instance = new FirebaseInstallations();

    public int deletions;

    private final String id = java.util.UUID.randomUUID().toString();

    public static FirebaseInstallations getInstance() {
        return instance;
    }

    public Task<String> getId() {
        return Tasks.forResult(id);
    }

    public Task<Void> delete() {
        deletions++;
        return Tasks.forResult(null);
    }
}
