package com.lorrafen.template;

import android.content.Context;

import app.init.BaseApplication;

import com.lorrafen.ads.AdsManager;

import utils.AppInfo;

import java.util.logging.Level;

import ads.easyads.logging.EasyAdsLogger;
import billinglog.BillingLogs;
import corelog.Logger;

public class TemplateApplication extends BaseApplication {
    @Override // app.init.BaseApplication
    public final void onMainProcessCreated() {
        AdsManager.Companion.get(this);
    }

    @Override // android.content.ContextWrapper
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set in attachBaseContext so the level applies before onCreate. The same level goes to
        // all three loggers: ALL when logging is enabled, otherwise OFF.
        Level logLevel = AppInfo.isLoggingEnabled(base) ? Level.ALL : Level.OFF;
        Logger logger = Logger.INSTANCE;
        logger.setLogLevel(logLevel);
        BillingLogs billingLogs = BillingLogs.INSTANCE;
        billingLogs.setLogLevel(logLevel);
        EasyAdsLogger easyAdsLogger = EasyAdsLogger.INSTANCE;
        easyAdsLogger.setLogLevel(logLevel);
    }
}
