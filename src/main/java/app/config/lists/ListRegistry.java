/*
 * Holds five shared, initially empty string lists as static fields behind a single instance, with
 * a getter for each. Field initializers run in textual order before the static block. So all five
 * lists exist when that block creates the instance and then walks them from first to fifth,
 * appending every element into one combined local list.
 */
package app.config.lists;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class ListRegistry {
    /**
     * Assigned in the static block rather than here, once the five list fields below are already
     * built.
     */
    public static final @NotNull ListRegistry INSTANCE;
    /**
     * Each list starts empty: arrayListOf with an empty array yields a mutable ArrayList of size
     * zero.
     */
    public static final @NotNull ArrayList<String> firstNames =
            CollectionsKt.arrayListOf(new String[]{});
    public static final @NotNull ArrayList<String> secondNames =
            CollectionsKt.arrayListOf(new String[]{});
    public static final @NotNull ArrayList<String> thirdNames =
            CollectionsKt.arrayListOf(new String[]{});
    public static final @NotNull ArrayList<String> fourthNames =
            CollectionsKt.arrayListOf(new String[]{});
    public static final @NotNull ArrayList<String> fifthNames =
            CollectionsKt.arrayListOf(new String[]{});

    static {
        ListRegistry listRegistry = new ListRegistry();
        INSTANCE = listRegistry;
        ArrayList allList = new ArrayList();
        Iterator<String> firstIterator = firstNames.iterator();
        while (firstIterator.hasNext()) {
            allList.add(firstIterator.next());
        }
        Iterator<String> secondIterator = secondNames.iterator();
        while (secondIterator.hasNext()) {
            allList.add(secondIterator.next());
        }
        Iterator<String> thirdIterator = thirdNames.iterator();
        while (thirdIterator.hasNext()) {
            allList.add(thirdIterator.next());
        }
        Iterator<String> fourthIterator = fourthNames.iterator();
        while (fourthIterator.hasNext()) {
            allList.add(fourthIterator.next());
        }
        Iterator<String> fifthIterator = fifthNames.iterator();
        while (fifthIterator.hasNext()) {
            allList.add(fifthIterator.next());
        }
    }

    /**
     * Returns the static list itself, so additions made through any caller are seen by every other
     * reader; the other four getters work the same way.
     */
    public final @NotNull ArrayList<String> getFirstNames() {
        return firstNames;
    }

    public final @NotNull ArrayList<String> getSecondNames() {
        return secondNames;
    }

    public final @NotNull ArrayList<String> getThirdNames() {
        return thirdNames;
    }

    public final @NotNull ArrayList<String> getFourthNames() {
        return fourthNames;
    }

    public final @NotNull ArrayList<String> getFifthNames() {
        return fifthNames;
    }
}
