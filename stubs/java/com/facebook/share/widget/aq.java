/** Stand-in for the Facebook SDK's share dialog mode. */
package com.facebook.share.widget;

public enum aq {
    AUTOMATIC
}
