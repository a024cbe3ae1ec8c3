package com.yj.zbsdk.type;

/** Where a task screen was opened from: the task lists (ORDER) or "my orders" (MYORDER). */
public enum ActionType {
    ORDER(0), MYORDER(1);

    private final int source;

    ActionType(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }
}
