/*
 * Extracts certificates from a block found by ID inside the APK signing block. parseChain fetches
 * the block through CertBuffers.findBlock and passes its buffer to parseCertList. parseCertList
 * unwraps one length-prefixed list and hands each length-prefixed element to parseCertificate.
 * That method skips the element's first item, decodes the second as an X.509 certificate, and
 * keeps the subject DN string with the raw bytes.
 */
package com.bytedance.sdk.component.panglearmor.cert.chain;

import static app.util.codec.DecryptStringKt.decodeString;

import com.bytedance.component.sdk.annotation.DungeonFlag;
import com.bytedance.sdk.component.panglearmor.apkinfo.BufferSource;
import com.bytedance.sdk.component.panglearmor.apkinfo.CertificateEntry;
import com.bytedance.sdk.component.panglearmor.apk.signature.model.ZipSections;
import com.bytedance.sdk.component.panglearmor.apk.signature.parser.cert.CertBuffers;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析 APK 签名块中之证书。
 */
public class CertChainParser {

    /**
     * 自长度前缀之数据中取证书之字节而解析之；不能解析则返回 null。
     */
    @DungeonFlag
    private static CertificateEntry parseCertificate(ByteBuffer chainBuffer) throws Exception {
        ByteBuffer sizePrefixed = CertBuffers.getLengthPrefixedSlice(chainBuffer);
        // 读尽之后，复归起点
        byte[] first = new byte[sizePrefixed.remaining()];
        sizePrefixed.get(first);
        // flip sets the limit to the bytes just read and rewinds, so the slice can be walked again
        // from offset 0.
        sizePrefixed.flip();
        sizePrefixed.position(0);
        // 略过其首项
        CertBuffers.getLengthPrefixedSlice(sizePrefixed);
        // The second length-prefixed item holds the encoded certificate bytes.
        byte[] certBytes = CertBuffers.readBytes(
                CertBuffers.getLengthPrefixedSlice(sizePrefixed)
        );
        ByteArrayInputStream bais = new ByteArrayInputStream(certBytes);
        X509Certificate cert;
        try {
            CertificateFactory factory = CertificateFactory.getInstance(decodeString(new byte[]{ }, 18));
            cert = (X509Certificate) factory.generateCertificate(bais);
        } catch (Exception e) {
            // A decoding failure yields null instead of an exception.
            return null;
        }

        // String.valueOf turns a null DN into the text "null" rather than throwing.
        String subjectDN = String.valueOf(cert.getSubjectDN());

        return new CertificateEntry(subjectDN, certBytes);
    }

    /**
     * 自签名块中取 ID 为 0x7109871a 之块，解析其中之证书。
     *
     * @param source 为 APK 之数据。
     * @param signingBlock 为 ZIP 中央目录之信息。
     * @return 所得之证书；不能解析则为 null。
     */
    public static List<CertificateEntry> parseChain(BufferSource source, ZipSections signingBlock)
            throws Exception
    {
        ByteBuffer chainBuffer = CertBuffers.findBlock(source, signingBlock, 0x7109871a).buffer;

        return parseCertList(chainBuffer);
    }

    public static List<CertificateEntry> parseCertList(ByteBuffer chainBuffer) {
        ByteBuffer chain;
        try {
            chain = CertBuffers.getLengthPrefixedSlice(chainBuffer);
        } catch (Exception e) {
            return null;
        }
        // An empty list gives null, not an empty result.
        if (!chain.hasRemaining()) {
            return null;
        }

        List<CertificateEntry> certs = new ArrayList<>();
        while (chain.hasRemaining()) {
            CertificateEntry cert;
            try {
                // Any exception in one element discards the whole list. A certificate that fails
                // to decode instead adds a null entry.
                cert = parseCertificate(CertBuffers.getLengthPrefixedSlice(chain));
            } catch (Exception e) {
                return null;
            }
            certs.add(cert);
        }

        return certs;
    }
}
