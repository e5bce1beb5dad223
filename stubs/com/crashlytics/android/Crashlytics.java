// Stand-in for the crash-report service (Crashlytics), which no registry here serves. It sends
// nothing.
package com.crashlytics.android;

public class Crashlytics {
}
