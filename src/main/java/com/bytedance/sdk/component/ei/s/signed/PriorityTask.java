/*
 * Runnable base for executor work that carries a tag, a unique id and a priority, and orders
 * itself so higher priorities come first in sorted or priority queues.
 */
package com.bytedance.sdk.component.ei.s.signed;

import app.util.codec.DecryptStringKt;

import java.util.UUID;

public abstract class PriorityTask implements Comparable, Runnable {
    private String id;
    private String tag;

    private int priority = 0;

    public PriorityTask(String str) {
        // Every task starts at priority 5, which replaces the field's initial 0.
        this.priority = 5;
        // The id joins a random UUID, a separator and System.nanoTime.
        this.id = UUID.randomUUID().toString() + DecryptStringKt.decodeString(new byte[]{}, 183) + System.nanoTime();
        this.tag = str;
    }

    @Override
    public int compareTo(Object obj) {
        // Comparing against anything that is not a PriorityTask throws ClassCastException.
        PriorityTask other = (PriorityTask) obj;
        return comparePriority(other);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    // Higher priorities sort first; equal priorities never compare as 0.
    public int comparePriority(PriorityTask another) {
        // For example, priorities 3 and 5 give 1, so the 5 runs first; 7 and 5 give -1.
        return getPriority() < another.getPriority() ? 1 : (getPriority() >= another.getPriority() ? -1 : 0);
    }

}
