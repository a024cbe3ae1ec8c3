package com.heytap.msp.push.callback;

/** Stand-in for OPPO HeyTap Push's result callback (not served): the register answer. */
public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);
}
