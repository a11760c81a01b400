// Stand-in for a class of the Facebook SDK (not available here), named by ExtraArgRunnable.
package com.facebook.appevents;

public class AppEvent {
}
