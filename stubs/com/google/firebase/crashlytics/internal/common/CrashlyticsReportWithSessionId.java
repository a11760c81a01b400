// Stand-in for Firebase Crashlytics' internal report holder
// (com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId), read by a branch of
// the merged class consent.impl.MultiDispatcher that the program never runs.
package com.google.firebase.crashlytics.internal.common;

import java.io.File;

public class CrashlyticsReportWithSessionId {
    private final String sessionId;
    private final File reportFile;

    public CrashlyticsReportWithSessionId(String sessionId, File reportFile) {
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    public String getSessionId() {
        return sessionId;
    }

    public File getReportFile() {
        return reportFile;
    }
}
