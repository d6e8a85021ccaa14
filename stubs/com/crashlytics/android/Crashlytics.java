package com.crashlytics.android;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the old Crashlytics crash reporter (not served): keeps what it is given so a run can see it. */
public final class Crashlytics {
    public static final List<String> messages = new ArrayList<>();
    public static final List<Throwable> exceptions = new ArrayList<>();

    public static void log(String message) {
        messages.add(message);
    }

    public static void logException(Throwable throwable) {
        exceptions.add(throwable);
    }
}
