/*
 * The outer class has no members of its own; it only scopes MasterBean.
 */
package com.zentalor.qiming.model;

import java.io.Serializable;

public class AlertPersonBean {

    /**
     * A master named with "@" in a post. Static, so it is made without an AlertPersonBean.
     * IndexBean.Master is the same master and extends it.
     */
    public static class MasterBean implements Serializable {
        /**
         * Unlike most models here, every field has a setter, so a MasterBean can be built by hand
         * as well as parsed; being Serializable, it can also go into an Intent extra.
         */
        private String ByName;

        private String PhotoURL;

        private String UID;

        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public String getByName() {
            return ByName;
        }

        public void setByName(String byName) {
            ByName = byName;
        }

        public String getPhotoURL() {
            return PhotoURL;
        }

        public void setPhotoURL(String photoURL) {
            PhotoURL = photoURL;
        }
    }
}
