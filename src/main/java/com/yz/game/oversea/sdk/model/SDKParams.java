/*
 * Shared holder of the SDK's current session state: the pending room and invite, whether a login
 * or update is in progress, the login type and the Unity message type. getParams creates the
 * instance on first use. reset swaps in a new one, so every field returns to its default (null,
 * false or 0), while references taken earlier still point to the old object.
 */
package com.yz.game.oversea.sdk.model;

public class SDKParams {

    private static SDKParams params;

    private RoomInfo info;

    private InviteInfo inviteInfo;

    private boolean logging;

    private boolean updating;

    private int loginType;

    private int unityMsgType;

    /**
     * Returns the same instance on every call until reset replaces it.
     */
    public static SDKParams getParams() {
        if (params == null) {
            params = new SDKParams();
        }
        return params;
    }

    public static void reset() {
        params = new SDKParams();
    }

    public RoomInfo getInfo() {
        return info;
    }

    public InviteInfo getInviteInfo() {
        return inviteInfo;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getUnityMsgType() {
        return unityMsgType;
    }

    public boolean isLogging() {
        return logging;
    }

    public boolean isUpdating() {
        return updating;
    }

    public void setInfo(RoomInfo info) {
        this.info = info;
    }

    public void setInviteInfo(InviteInfo inviteInfo) {
        this.inviteInfo = inviteInfo;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setUnityMsgType(int unityMsgType) {
        this.unityMsgType = unityMsgType;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    /**
     * Carries the uid of an invite; the value is fixed at construction because there is no setter.
     */
    public static class InviteInfo {

        private String uid;

        public InviteInfo(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }
    }

    /**
     * Room details fixed at construction: the room uid, whether to add a friend, and a numeric
     * room type.
     */
    public static class RoomInfo {

        private boolean addFriend;

        private int roomType;

        private String roomUid;

        /**
         * The uid argument is stored as the room uid.
         */
        public RoomInfo(String uid, boolean addFriend, int roomType) {
            this.roomUid = uid;
            this.addFriend = addFriend;
            this.roomType = roomType;
        }


        public int getRoomType() {
            return roomType;
        }

        public String getRoomUid() {
            return roomUid;
        }

        public boolean isAddFriend() {
            return addFriend;
        }
    }
}
