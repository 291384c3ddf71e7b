/*
 * Holds the signing data of a package in final fields: signatures, flags, public keys taken from
 * the signatures, signing certificates and an int array of extras. The shorter constructors chain
 * down to the full one. They derive publicKeys through extractPublicKeys, which calls a decoded,
 * reflectively found method on each Signature. equals compares signatures by length and mutual
 * containment, but compares the other arrays element by element in order. bytesMatch is also used
 * by the verifier to compare raw bytes.
 */
package com.bytedance.pangle.signature;

import android.content.pm.Signature;
import android.util.ArraySet;

import androidx.annotation.Nullable;

import app.util.codec.DecryptStringKt;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.util.Arrays;

import com.bytedance.pangle.util.ArrayUtils;
import com.bytedance.sdk.openadsdk.api.ExceptionReporter;

public final class SignatureInfo {
    /**
     * An instance with every reference null and flags zero.
     */
    public static final SignatureInfo EMPTY = new SignatureInfo(null, 0, null, null, null);
    @Nullable
    public final int[] extras;
    public final int flags;
    @Nullable
    public final ArraySet<PublicKey> publicKeys;
    @Nullable
    public final Signature[] signatures;
    @Nullable
    public final Signature[] signingCerts;

    public static ArraySet<PublicKey> extractPublicKeys(Signature[] signatures) throws CertificateException {
        // Sized to the signature count; a null array throws a NullPointerException here. Equal
        // keys collapse, so the set can be smaller than the input.
        ArraySet<PublicKey> arraySet = new ArraySet<>(signatures.length);
        for (int i = 0; i < signatures.length; i++) {
            Method method = null;
            try {
                // Looked up on each pass; if the lookup fails it is reported and that signature
                // adds no key.
                method = Signature.class.getMethod(DecryptStringKt.decodeString(new byte[]{}, 135));
            } catch (NoSuchMethodException e) {
                ExceptionReporter.report(e);
            }
            if (method != null) {
                try {
                    // Invoke failures and results that are not a PublicKey are reported and
                    // skipped, so one bad signature does not stop the rest.
                    arraySet.add((PublicKey) method.invoke(signatures[i]));
                } catch (IllegalAccessException e) {
                    ExceptionReporter.report(e);
                } catch (InvocationTargetException e) {
                    ExceptionReporter.report(e);
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                }
            }
        }
        return arraySet;
    }

    public SignatureInfo(Signature[] signatures, int flags, ArraySet<PublicKey> publicKeys, Signature[] signingCerts, int[] extras) {
        this.signatures = signatures;
        this.flags = flags;
        this.publicKeys = publicKeys;
        this.signingCerts = signingCerts;
        this.extras = extras;
    }

    public SignatureInfo(Signature[] signatures, int flags, Signature[] signingCerts, int[] extras) throws CertificateException {
        // Derives publicKeys from signatures, so signatures must be non-null.
        this(signatures, flags, extractPublicKeys(signatures), signingCerts, extras);
    }

    public SignatureInfo(Signature[] signatures, int flags) throws CertificateException {
        // Leaves signingCerts and extras null but still derives public keys.
        this(signatures, flags, null, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SignatureInfo)) {
            return false;
        }
        SignatureInfo signatureInfo = (SignatureInfo) obj;
        // Checks run from cheapest to dearest: flags, then signatures by containment, then
        // publicKeys (null equals only null), then signingCerts and extras in order.
        if (this.flags != signatureInfo.flags) {
            return false;
        }
        if (!signaturesMatch(this.signatures, signatureInfo.signatures)) {
            return false;
        }
        if (this.publicKeys != null) {
            if (!this.publicKeys.equals(signatureInfo.publicKeys)) {
                return false;
            }
        } else if (signatureInfo.publicKeys != null) {
            return false;
        }
        return Arrays.equals(this.signingCerts, signatureInfo.signingCerts) && Arrays.equals(this.extras, signatureInfo.extras);
    }

    @Override
    public int hashCode() {
        return (((((((Arrays.hashCode(this.signatures) * 31) + this.flags) * 31) + (this.publicKeys != null ? this.publicKeys.hashCode() : 0)) * 31) + Arrays.hashCode(this.signingCerts)) * 31) + Arrays.hashCode(this.extras);
    }

    public static boolean signaturesMatch(Signature[] first, Signature[] second) {
        // Equal lengths plus ArrayUtils.containsAll in both directions; either argument being null
        // throws.
        return first.length == second.length && ArrayUtils.containsAll(first, second) && ArrayUtils.containsAll(second, first);
    }

    public static boolean bytesMatch(byte[] first, byte[] second) {
        // Checks length first, then bytes in order, and stops at the first difference; two empty
        // arrays match.
        if (first.length != second.length) {
            return false;
        }
        for (int i = 0; i < first.length; i++) {
            if (first[i] != second[i]) {
                return false;
            }
        }
        return true;
    }
}
