// Stand-in for the Facebook share SDK's Messenger dialog: the share dialog stand-in aimed at the
// Messenger app.
package com.facebook.share.widget;

import android.app.Activity;

public class MessageDialog extends ShareDialog {
    public MessageDialog(Activity activity) {
        super(activity, "com.facebook.orca");
    }
}
