/*
 * Mirrors the nested shape of the answer: the picture URL sits at picture.data.url and each
 * friend's id at friends.data[i].id. With no setters or constructors, a field missing from the
 * answer stays null.
 */
package com.yz.game.oversea.sdk.bean;

import java.util.List;

/**
 * The Graph "me" answer: name, gender, picture and friends.
 */
public class FbUserBean {
    private String name;
    private String gender;
    private PictureBean picture;
    private FriendsBean friends;

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Null when the answer has no picture, so callers must check both this and getData before
     * reading the URL.
     */
    public PictureBean getPicture() {
        return picture;
    }

    public FriendsBean getFriends() {
        return friends;
    }

    public static class PictureBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }

    public static class FriendsBean {
        private List<DataBeanX> data;

        /**
         * A list of friend entries that each carry only an id; null, not empty, when the answer
         * has no friends data.
         */
        public List<DataBeanX> getData() {
            return data;
        }

        public static class DataBeanX {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
