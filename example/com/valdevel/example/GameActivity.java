/*
 * Builds a column of buttons, each calling one ValdeVelSDK method with this activity and a
 * recording Answer, then calls sdk.init with fixed demo ids. Every lifecycle callback, activity
 * result and configuration change goes to the SDK after the framework's own handling, so the SDK
 * sees events in the game's order. The Answers, buttons and product are public, so a driver can
 * press buttons, fill in the product and read back what the SDK answered.
 */
package com.valdevel.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valdevel.sdk.InitInfo;
import com.valdevel.sdk.ProductInfo;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.suspendbox.floatWindowListener;

/** The example game: starts the SDK, forwards its lifecycle and has one button per SDK call. */
public class GameActivity extends Activity {
    /**
     * Each call has one Answer for the activity's whole life, so repeated presses show up in its
     * counts.
     */
    public final Answer initAnswer = new Answer("init");
    public final Answer loginAnswer = new Answer("login");
    public final Answer logoutAnswer = new Answer("logout");
    public final Answer switchAnswer = new Answer("switchUser");
    public final Answer payAnswer = new Answer("pay");
    public final Answer exitAnswer = new Answer("exit");
    public final Answer updateAnswer = new Answer("checkUpdate");
    public Button login, logout, switchUser, pay, floatWindow, exit, kefu, update, createRole;
    /**
     * Read when pay is pressed, not when the button is made, so fields set later are the ones
     * sent.
     */
    public ProductInfo product = new ProductInfo();

    private final ValdeVelSDK sdk = ValdeVelSDK.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        setContentView(buttons);
        login = add(buttons, "login", v -> sdk.login(this, loginAnswer));
        logout = add(buttons, "logout", v -> sdk.logout(this, logoutAnswer));
        switchUser = add(buttons, "switch user", v -> sdk.switchUser(this, switchAnswer));
        pay = add(buttons, "pay", v -> sdk.pay(this, product, payAnswer));
        // The float window call gets an empty listener, so nothing here reacts to its events.
        floatWindow = add(buttons, "float window", v -> sdk.floatWindow(this, new floatWindowListener() {
        }));
        exit = add(buttons, "exit", v -> sdk.showExitDialog(this, exitAnswer));
        kefu = add(buttons, "customer service", v -> sdk.showWebKefu(this));
        update = add(buttons, "check update", v -> sdk.checkUpdate(this, updateAnswer));
        // Each press builds a fresh Bundle from role(), so nothing done to one carries into the
        // next.
        createRole = add(buttons, "create role", v -> sdk.log(this, ValdeVelSDK.CREATE_ROLE, role()));

        InitInfo info = new InitInfo();
        info.clientId = "demo_client";
        info.clientKey = "demo_key";
        info.channel = "demo_channel";
        // The ids and channel are fixed demo values; init's answer goes to initAnswer.
        sdk.init(this, info, initAnswer);
    }

    /**
     * Role data under the SDK's log keys: server s1, role r100 named Hero, level 1, all as
     * strings.
     */
    public static Bundle role() {
        Bundle role = new Bundle();
        role.putString(ValdeVelSDK.LOG_KEY_SERVERID, "s1");
        role.putString(ValdeVelSDK.LOG_KEY_ROLEID, "r100");
        role.putString(ValdeVelSDK.LOG_KEY_ROLENAME, "Hero");
        role.putString(ValdeVelSDK.LOG_KEY_LEVEL, "1");
        return role;
    }

    private Button add(LinearLayout parent, String text, View.OnClickListener onClick) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(onClick);
        parent.addView(button);
        return button;
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdk.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding results lets the SDK finish calls it started with startActivityForResult,
        // such as pay.
        sdk.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdk.onConfigurationChanged(this, newConfig);
    }
}
