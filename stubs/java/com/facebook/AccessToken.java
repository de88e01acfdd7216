/** Stand-in for the Facebook SDK's access token; the current one also holds the user's profile. */
package com.facebook;

import org.json.JSONObject;
import java.util.Collection;
import java.util.Set;

public class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;
    private final Set<String> permissions;
    private final long expiresAt = System.currentTimeMillis() + 60L * 24 * 60 * 60 * 1000;
    /** The Graph "me" answer for this token's user. */
    final JSONObject profile;

    public AccessToken(String token, String userId, Collection<String> permissions, JSONObject profile) {
        this.token = token;
        this.userId = userId;
        this.permissions = Set.copyOf(permissions);
        this.profile = profile;
    }

    /** The current token, or null. */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Makes the token current; null logs out. */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAt;
    }

    /** Granted permissions. */
    public Set<String> getPermissions() {
        return permissions;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
