/*
 * Records each SDK answer to one named call: the latest payload, or the latest failure code and
 * message, a running count of each outcome, and a printed line tagged with the call's name.
 */
package com.valdevel.example;

import android.os.Bundle;

import com.valdevel.sdk.SdkListener;

/** What the SDK answered a game's call, printed as it arrives. */
public class Answer implements SdkListener {
    private final String call;
    public Bundle data;
    public int code;
    public String message;
    public int successes;
    public int failures;

    public Answer(String call) {
        this.call = call;
    }

    @Override
    public void onSuccess(Bundle data) {
        this.data = data;
        successes++;
        System.out.println("[" + call + "] onSuccess " + data);
    }

    @Override
    public void onFail(int code, String message) {
        this.code = code;
        this.message = message;
        failures++;
        System.out.println("[" + call + "] onFail " + code + " " + message);
    }

    /**
     * True once either callback has run; the counts only grow, so it never turns false again.
     */
    public boolean answered() {
        return successes + failures > 0;
    }
}
