/*
 * Builds one string from a list of strings. joinLimited sorts the entries and drops duplicates,
 * removes entries through removeExcluded, then joins at most the first 100 that remain with a
 * decoded separator.
 */
package com.bytedance.sdk.component.panglearmor.apkinfo;

import android.text.TextUtils;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class StringListFilter {

    // Removes every entry that starts or ends with one of the excluded words.
    private static List<String> removeExcluded(List<String> stringList) {
        // A null or empty list is returned as given, with no copy.
        if (stringList == null || stringList.isEmpty()) {
            return stringList;
        }

        String[] excludeWords = {};
        Iterator<String> iterator = stringList.iterator();
        while (iterator.hasNext()) {
            String str = iterator.next();
            for (int i = 0; i < 37; i++) {
                String word = excludeWords[i];
                if (!TextUtils.isEmpty(word)) {
                    if (str.startsWith(word) || str.endsWith(word)) {
                        // Removal goes through the iterator, so the list changes in place while it
                        // is walked. The break skips the remaining words for an entry that is
                        // already gone.
                        iterator.remove();
                        break;
                    }
                }
            }
        }

        return stringList;
    }

    public static String joinLimited(List<String> stringList) {
        if (stringList == null || stringList.isEmpty()) {
            return "";
        }
        // A TreeSet sorts entries in natural order and drops duplicates, so [b, a, b] becomes [a,
        // b]. A null entry makes it throw NullPointerException.
        TreeSet<String> treeSet = new TreeSet<>(stringList);
        List<String> dumpList = new ArrayList<>(treeSet);
        dumpList = removeExcluded(dumpList);
        // Only the first 100 sorted survivors are joined, so 150 survivors give the first 100 in
        // order.
        return String.join(DecryptStringKt.decodeString(
                new byte[]{}, 127), dumpList.subList(0, Math.min(dumpList.size(), 100)));
    }

}
