/*
 * A JSON model of a downloadable APK with its id, URL, MD5, file name and size, version, package
 * name, load and package types, and silent-install flag. Identity rests on appId, packageName and
 * version: equals and hashCode both use only these, so two packages that differ only in URL or MD5
 * are equal. isValid needs a non-empty appId, packageUrl, version and md5.
 */
package com.kwad.sdk.g.apk;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.model.BaseModel;
import com.kwad.sdk.utils.EqualsUtils;
import app.util.codec.StringDecoder;

import app.util.codec.DecryptStringKt;

@KsJson
public class ApkPackage extends BaseModel {
    public String appId;
    public String packageUrl;
    public String md5;
    public String fileName;
    public long fileSize;
    public String version;
    public String packageName;
    public int loadType;
    public int packageType;
    public boolean silentInstall;

    public final long getFileSize() {
        return this.fileSize;
    }

    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class comparison means a subclass instance never equals an ApkPackage.
        if (obj != null && getClass() == obj.getClass()) {
            ApkPackage apkPackage = (ApkPackage) obj;
            return EqualsUtils.isEquals(this.appId, apkPackage.appId) && EqualsUtils.isEquals(this.packageName, apkPackage.packageName) && EqualsUtils.isEquals(this.version, apkPackage.version);
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.appId);
        sb.append(DecryptStringKt.decodeString(new byte[]{}, 195));
        sb.append(this.packageName);
        sb.append(DecryptStringKt.decodeString(new byte[]{}, 96));
        sb.append(this.version);
        // A null field is appended as the text "null", so equal packages with null fields still
        // get the same hash.
        return TextUtils.isEmpty(sb.toString()) ? super.hashCode() : sb.toString().hashCode();
    }

    public final boolean isValid() {
        // fileName, fileSize and packageName are not checked here.
        return (TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.packageUrl) || TextUtils.isEmpty(this.version) || TextUtils.isEmpty(this.md5)) ? false : true;
    }

    @Override
    @NonNull
    public String toString() {
        return DecryptStringKt.decodeString(new byte[]{}, 129) + this.appId + '\'' + DecryptStringKt.decodeString(new byte[]{}, 4) + this.md5 + '\'' + DecryptStringKt.decodeString(new byte[]{}, 152) + this.fileName + '\'' + DecryptStringKt.decodeString(new byte[]{}, 125) + this.fileSize + StringDecoder.decodeString(new byte[]{}, 169) + this.packageUrl + '\'' + DecryptStringKt.decodeString(new byte[]{}, 110) + this.version + '\'' + DecryptStringKt.decodeString(new byte[]{}, 49) + this.packageName + '\'' + StringDecoder.decodeString(new byte[]{}, 196) + this.loadType + StringDecoder.decodeString(new byte[]{}, 46) + this.packageType + DecryptStringKt.decodeString(new byte[]{}, 170) + this.silentInstall + '}';
    }
}
