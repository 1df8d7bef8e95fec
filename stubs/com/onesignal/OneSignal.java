package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push service (its served package needs support libraries and Firebase
 * that aren't served here): it takes the app's push settings and starts no push service.
 */
public final class OneSignal {

    public enum LOG_LEVEL { NONE, VERBOSE }

    public enum OSInFocusDisplayOption { Notification }

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static final class Builder {

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        /**
         * Starts no push service, unlike the library.
         */
        public void init() {
        }
    }
}
