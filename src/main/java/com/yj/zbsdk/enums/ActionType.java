/*
 * Wraps the type-package constant of the same name, and getSource reads from that constant, so
 * ORDER gives 0 and MYORDER gives 1.
 */
package com.yj.zbsdk.enums;

/** The same as {@link com.yj.zbsdk.type.ActionType}. */
public enum ActionType {
    ORDER(com.yj.zbsdk.type.ActionType.ORDER), MYORDER(com.yj.zbsdk.type.ActionType.MYORDER);

    private final com.yj.zbsdk.type.ActionType type;

    ActionType(com.yj.zbsdk.type.ActionType type) {
        this.type = type;
    }

    public int getSource() {
        return type.getSource();
    }
}
