// Stand-in for Fast Android Networking's Priority (see ANRequest.MultiPartBuilder.setPriority).
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
