/*
 * Immutable description of a downloadable package: name, version, download URL, md5, local path,
 * file name, checksum and a status. of(path, status) leaves every field but path and status null,
 * while the Builder copies its seven strings and always sets status to 1. isInvalid accepts an
 * object only when it exists, has status 1 and has non-empty downloadUrl and md5, so any object
 * made through of counts as invalid because its downloadUrl is null.
 */
package com.bytedance.sdk.component.bridge;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class PackageInfo2 {
    public final String packageName;
    public final String version;
    public final String downloadUrl;
    public final String md5;
    public final String path;
    public final String fileName;
    /**
     * 1 is the only status isInvalid accepts, and Builder-made objects always carry it.
     */
    public final int status;
    public final String checksum;

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        // Only five of the eight fields appear; fileName, status and checksum are left out.
        return NativeStringDecoder.decode(new byte[]{}, 129) +
                downloadUrl + NativeStringDecoder.decode(new byte[]{}, 244) +
                md5 + NativeStringDecoder.decode(new byte[]{}, 119) +
                path + DecryptStringKt.decryptString(new byte[]{}, 51) +
                version + DecryptStringKt.decryptString(new byte[]{}, 228) +
                packageName + NativeStringDecoder.decode(new byte[]{}, 120);
    }

    /**
     * Every descriptive field stays null, so the result reports only a path and a status.
     */
    private PackageInfo2(String path, int status) {
        this.packageName = null;
        this.version = null;
        this.downloadUrl = null;
        this.md5 = null;
        this.path = path;
        this.fileName = null;
        this.status = status;
        this.checksum = null;
    }

    public static PackageInfo2 of(String path, int status) {
        return new PackageInfo2(path, status);
    }

    /**
     * Example: a built object with downloadUrl set but md5 empty is invalid, and so is of(path,
     * 1), since its downloadUrl is null.
     */
    public static boolean isInvalid(PackageInfo2 info) {
        return info == null ||
                info.status != 1 ||
                TextUtils.isEmpty(info.downloadUrl) ||
                TextUtils.isEmpty(info.md5);
    }

    /**
     * Reads builder state through the static getters; status is fixed at 1 whatever the builder
     * holds.
     */
    private PackageInfo2(Builder builder) {
        this.packageName = Builder.getPackageName(builder);
        this.version = Builder.getVersion(builder);
        this.downloadUrl = Builder.getDownloadUrl(builder);
        this.md5 = Builder.getMd5(builder);
        this.path = Builder.getPath(builder);
        this.fileName = Builder.getFileName(builder);
        this.status = 1;
        this.checksum = Builder.getChecksum(builder);
    }

    /**
     * Mutable, chainable holder where each setter overwrites its field and returns the same
     * builder, and unset fields stay null.
     */
    public final static class Builder {
        private String packageName;
        private String version;
        private String downloadUrl;
        private String path;
        private String md5;
        private String fileName;
        private String checksum;

        /**
         * These static accessors are how the PackageInfo2 constructor reads the builder's private
         * fields.
         */
        public static String getPath(Builder b) {
            return b.path;
        }

        public static String getPackageName(Builder b) {
            return b.packageName;
        }

        public static String getFileName(Builder b) {
            return b.fileName;
        }

        public static String getChecksum(Builder b) {
            return b.checksum;
        }

        public static String getDownloadUrl(Builder b) {
            return b.downloadUrl;
        }

        public static String getVersion(Builder b) {
            return b.version;
        }

        public static String getMd5(Builder b) {
            return b.md5;
        }

        /**
         * Private, so builders come only from PackageInfo2.builder().
         */
        private Builder() {
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder setChecksum(String checksum) {
            this.checksum = checksum;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        /**
         * Each call makes a new PackageInfo2 from the current values; setters called afterwards do
         * not change objects already built.
         */
        public PackageInfo2 build() {
            return new PackageInfo2(this);
        }

    }
}
