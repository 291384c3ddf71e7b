/*
 * Rewrites a URL's query so that a fixed set of its parameters travels encrypted. sign parses the
 * query into an ordered multimap with parseQuery and pulls the selected keys out through
 * appendParam. It joins those keys unencoded with joinParams, encrypts and Base64-encodes the
 * text, then rebuilds the URL with buildUri: the encrypted value first, followed by the remaining
 * original parameters. The static config decides whether the encrypted value goes into the URL,
 * whether it is handed to the caller's signParam list, and whether the selected parameters also
 * stay in plain form. Each failure path, including a missing config, returns the input URL
 * unchanged.
 */
package com.bytedance.net.urlsign;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.embedapplog.util.TTEncryptUtils;
import com.bytedance.sdk.component.utils.n;

import app.util.codec.DecryptStringKt;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UrlSigner {
    /**
     * When true, sign returns its input unchanged before any parsing.
     */
    private static boolean disabled;
    /**
     * Switches read on each sign call; while null, sign passes the URL through untouched.
     */
    private static SignConfig config;

    /**
     * 对URL进行加密和签名
     * <ol>
     *     <li>按照TT标准对URL参数进行加密</li>
     *     <li>在加密结果上关联一次签名</li>
     * </ol>
     *
     * @param url       输入未签名的URL
     * @param signParam 接收签名参数的key-value列表,可为空
     * @return 已经签名的URL,失败时返回原始URL
     */
    public static String sign(String url, List<Pair<String, String>> signParam) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        if (config == null) {
            return url;
        }

        if (disabled) {
            return url;
        }

        // LinkedHashMap keeps keys in first-seen order, so the untouched parameters come back out
        // in the order the original query had them.
        Map<String, List<String>> params = new LinkedHashMap<>();
        try {
            Uri uri = Uri.parse(url);
            // 记录原始参数信息
            parseQuery(uri, params);

            // Selected keys land here in the fixed order of the calls below, not in their URL
            // order, so the plaintext to encrypt has a stable layout; a key absent from the URL is
            // simply skipped.
            List<Pair<String, List<String>>> specParams = new LinkedList<>();
            appendParam(params, specParams, NativeStringDecoder.decodeString(new byte[]{}, 77));
            appendParam(params, specParams, NativeStringDecoder.decodeString(new byte[]{}, 239));
            appendParam(params, specParams, NativeStringDecoder.decodeString(new byte[]{}, 7));
            appendParam(params, specParams, NativeStringDecoder.decodeString(new byte[]{}, 21));
            appendParam(params, specParams, DecryptStringKt.decodeString(new byte[]{}, 139));

            String query = joinParams(specParams, false, DecryptStringKt.decodeString(new byte[]{}, 255));
            // None of the selected keys were present, so there is nothing to encrypt.
            if (TextUtils.isEmpty(query)) {
                return url;
            }

            // 对选出的参数进行加密
            byte[] content = query.getBytes();
            // getBytes above uses the platform default charset; a null result from
            // TTEncryptUtils.a aborts signing and leaves the URL as it was.
            byte[] contentEnc = TTEncryptUtils.a(content, content.length);
            if (contentEnc == null) {
                return url;
            }

            // NO_WRAP keeps the Base64 text on one line so it fits in a single query value; it is
            // URL-encoded later by joinParams or encodeValue.
            String contentEncStr = Base64.encodeToString(contentEnc, Base64.NO_WRAP);

            List<Pair<String, List<String>>> result = new LinkedList<>();
            // 存放加密后的参数
            if (config.encryptEnabled()) {
                List<String> encParam = new LinkedList<>();
                encParam.add(contentEncStr);
                // The encrypted parameter is added first, so it precedes every original parameter
                // in the rebuilt query.
                result.add(new Pair(DecryptStringKt.decodeString(new byte[]{}, 14), encParam));
            }

            // 针对加密后参数进行签名
            if (config.signEnabled() && signParam != null) {
                // The caller's list is mutated, so it must support add. The value here is
                // URL-encoded, unlike the plain Base64 stored in result, and it is added even when
                // encryptEnabled is false.
                signParam.add(new Pair(NativeStringDecoder.decodeString(new byte[]{}, 232), encodeValue(contentEncStr, DecryptStringKt.decodeString(new byte[]{}, 55))));
            }

            // Whatever appendParam left in params is appended in its original order: every key
            // when keepSourceParams is true, otherwise only the unselected ones.
            if (!params.isEmpty()) {
                Set<Map.Entry<String, List<String>>> keys = params.entrySet();
                for (Map.Entry<String, List<String>> key : keys) {
                    if (key != null) {
                        // 添加原始参数
                        result.add(new Pair<>(key.getKey(), key.getValue()));
                    }
                }
            }

            // This second join URL-encodes keys and values again, because parseQuery stored them
            // decoded.
            query = joinParams(result, true, DecryptStringKt.decodeString(new byte[]{}, 69));
            // Scheme, host, port, path and fragment are carried over; only the query is replaced.
            uri = buildUri(uri.getScheme(), uri.getHost(), uri.getPort(), uri.getPath(), query, uri.getFragment());
            return uri.toString();
        } catch (Throwable t) {
            // Any exception ends here, including the IOException from parseQuery or the
            // IllegalArgumentException from encodeValue, and the original URL is returned.
            n.vf(t);
        }

        return url;
    }

    /**
     * Moves one key's full value list from the parsed map to the selected list and reports whether
     * the key was found. With keepSourceParams the key also stays in params, so it reappears
     * unencrypted in the final URL.
     */
    private static boolean appendParam(Map<String, List<String>> params, List<Pair<String, List<String>>> specParams, String key) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        if (specParams == null) {
            return false;
        }

        if (params.containsKey(key)) {
            specParams.add(new Pair<>(key, params.get(key)));
            if (!config.keepSourceParams()) {
                params.remove(key);
            }
            return true;
        }

        return false;
    }

    /**
     * 解析URL上的query部分
     *
     * @param uri    带解析的URL
     * @param params 存取解析后的k-v,k可能包含重复值
     * @throws IOException uri 为空或解析失败时抛出
     */
    public static void parseQuery(Uri uri, Map<String, List<String>> params) throws IOException {
        if (uri == null) {
            throw new IOException(DecryptStringKt.decodeString(new byte[]{}, 129));
        }

        // A null map is accepted and nothing is parsed.
        if (params == null) {
            return;
        }

        try {
            // The still-encoded query is split first and each piece is decoded afterwards, so an
            // encoded separator inside a value does not split it.
            String query = uri.getEncodedQuery();
            if (query != null) {
                String[] k_vs = query.split(NativeStringDecoder.decodeString(new byte[]{}, 193));
                for (String k_v : k_vs) {
                    int idx = k_v.indexOf(DecryptStringKt.decodeString(new byte[]{}, 118));
                    List<String> val;
                    // Only the first separator splits key from value; any later ones stay part of
                    // the value.
                    if (idx >= 0) {
                        String k = k_v.substring(0, idx);
                        k = URLDecoder.decode(k, DecryptStringKt.decodeString(new byte[]{}, 88));

                        val = params.get(k);
                        // Repeated keys share one list; for example, a query with the same key
                        // twice yields one entry holding both values in order.
                        if (val == null) {
                            val = new LinkedList<>();
                        }

                        String v = k_v.substring(idx + 1);
                        v = URLDecoder.decode(v, NativeStringDecoder.decodeString(new byte[]{}, 106));

                        val.add(v);
                        params.put(k, val);
                    } else {
                        // A piece without the separator is stored as a key with an empty-string
                        // value, so joinParams still writes it back as a pair.
                        String k = URLDecoder.decode(k_v, NativeStringDecoder.decodeString(new byte[]{}, 218));
                        val = params.get(k);
                        if (val == null) {
                            val = new LinkedList<>();
                        }
                        val.add("");

                        params.put(k, val);
                    }
                }
            }
        } catch (Throwable t) {
            n.vf(t);
            // Any decoding failure is rethrown as IOException, and entries parsed before it remain
            // in params.
            throw new IOException(NativeStringDecoder.decodeString(new byte[]{}, 93));
        }
    }

    /**
     * Writes the URL text piece by piece and reparses it, so the query appears exactly as
     * joinParams produced it.
     */
    private static Uri buildUri(String scheme, String host, int port, String path, String query, String fragment) {

        StringBuilder sb = new StringBuilder();
        // Scheme and port are written only alongside a host; a host-less URI yields just path,
        // query and fragment.
        if (host != null) {
            if (scheme != null) {
                sb.append(scheme);
                sb.append(DecryptStringKt.decodeString(new byte[]{}, 190));
            }

            sb.append(host);

            // Uri.getPort reports -1 when the URL has no port, and then none is written.
            if (port > 0) {
                sb.append(':');
                sb.append(port);
            }
        }

        // A leading '/' is added when the path lacks the expected prefix; a null path becomes a
        // lone '/'.
        if (path == null || !path.startsWith(DecryptStringKt.decodeString(new byte[]{}, 98))) {
            sb.append('/');
        }

        if (path != null) {
            sb.append(path);
        }

        // An empty query string still produces a trailing '?'.
        if (query != null) {
            sb.append('?');
            sb.append(query);
        }

        if (fragment != null) {
            sb.append('#');
            sb.append(fragment);
        }

        return Uri.parse(sb.toString());
    }

    /**
     * @param params  k-v列表
     * @param encode  是否需要在组装参数时进行urlencode
     * @param charset 编码格式
     * @return 拼接完成的String
     */
    private static String joinParams(List<Pair<String, List<String>>> params, boolean encode, String charset) {
        StringBuilder ret = new StringBuilder();
        for (Pair<String, List<String>> item : params) {
            String k = encode ? encodeValue(item.first, charset) : item.first;
            List<String> vs = item.second;
            // A key with a null or empty value list is dropped; a key with several values is
            // written once per value.
            if (vs != null && vs.size() > 0) {
                for (String s_v : vs) {
                    // With encode on, a null value becomes an empty string.
                    String v = encode ? (s_v != null ? encodeValue(s_v, charset) : "") : s_v;

                    // The pair separator goes only between pairs, never before the first one.
                    if (ret.length() > 0) {
                        ret.append(DecryptStringKt.decodeString(new byte[]{}, 99));
                    }
                    ret.append(k);
                    ret.append(DecryptStringKt.decodeString(new byte[]{}, 168));
                    ret.append(v);
                }
            }
        }
        return ret.toString();
    }

    private static String encodeValue(String v, String charset) {
        try {
            // A null charset falls back to a default name; an unsupported charset surfaces as
            // IllegalArgumentException.
            return URLEncoder.encode(v, charset == null ? NativeStringDecoder.decodeString(new byte[]{}, 94) : charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Read by sign and appendParam on every call, so an implementation can change behaviour
     * between calls.
     */
    public interface SignConfig {
        boolean encryptEnabled();

        boolean signEnabled();

        boolean keepSourceParams();
    }
}
