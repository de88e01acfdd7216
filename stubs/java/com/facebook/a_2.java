/** Stand-in for the Facebook SDK's access token; the current one also holds the user's profile. */
package com.facebook;

import org.json.JSONObject;
import java.util.Collection;
import java.util.Set;

public class a_2 {
    private static a_2 current;

    private final String token;
    private final String userId;
    private final Set<String> permissions;
    private final long expiresAt = System.currentTimeMillis() + 60L * 24 * 60 * 60 * 1000;
    /** The Graph "me" answer for this token's user. */
    final JSONObject profile;

    public a_2(String token, String userId, Collection<String> permissions, JSONObject profile) {
        this.token = token;
        this.userId = userId;
        this.permissions = Set.copyOf(permissions);
        this.profile = profile;
    }

    /** The current token, or null. */
    public static a_2 a() {
        return current;
    }

    /** Makes the token current; null logs out. */
    public static void setCurrent(a_2 token) {
        current = token;
    }

    /** Expired. */
    public boolean m() {
        return System.currentTimeMillis() >= expiresAt;
    }

    /** Granted permissions. */
    public Set<String> g() {
        return permissions;
    }

    /** User id. */
    public String l() {
        return userId;
    }

    /** Token string. */
    public String e() {
        return token;
    }
}
