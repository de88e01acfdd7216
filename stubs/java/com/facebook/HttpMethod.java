/** Stand-in for the Facebook SDK's HTTP method. */
package com.facebook;

public enum HttpMethod {
    GET, POST, DELETE
}
