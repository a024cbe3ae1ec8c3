package com.vivo.push;

/** Stand-in for vivo Push's action callback (not served): state 0 is success. */
public interface IPushActionListener {
    void onStateChanged(int state);
}
