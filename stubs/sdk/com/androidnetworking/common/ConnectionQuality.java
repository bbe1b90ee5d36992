// Stand-in for Fast Android Networking's ConnectionQuality levels.
package com.androidnetworking.common;

public enum ConnectionQuality {
    POOR, EXCELLENT, UNKNOWN
}
