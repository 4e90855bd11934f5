package com.quaratra.planet.entity;

/** The version check's answer: the backend's current version and its package. */
public class UpdateEntity {
    public String code;
    public String msg;
    private UpdateData data;

    public UpdateData getData() {
        return data;
    }

    public static class UpdateData {
        /**
         * All fields are text, as sent.
         */
        private String appVersion;
        /** The package's size in bytes; "0" when there is none. */
        private String appLen;
        /** Lines separated by a literal backslash-n. */
        private String appDesc;
        /** "0" mandatory, "1" optional, "2" not offered. */
        public String appForce;
        /**
         * Where the package is downloaded.
         */
        private String appLink;

        public String getAppVersion() {
            return appVersion;
        }

        public String getAppLen() {
            return appLen;
        }

        public String getAppDesc() {
            return appDesc;
        }

        public String getAppForce() {
            return appForce;
        }

        public String getAppLink() {
            return appLink;
        }
    }
}
