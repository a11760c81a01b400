// Stand-in for Firebase Installations (com.google.firebase.installations.FirebaseInstallations),
// which the registry does not serve. delete() counts the deletions and completes at once.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseInstallations {
    private static final FirebaseInstallations instance = new FirebaseInstallations();

    public int deletions;

    public static FirebaseInstallations getInstance() {
        return instance;
    }

    public Task<Void> delete() {
        deletions++;
        return Tasks.forResult(null);
    }
}
