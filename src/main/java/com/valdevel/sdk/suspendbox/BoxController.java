/*
 * Drives the floating box from one shared instance. init takes the game's activity and the saved
 * spot, attachListeners hooks the box's touch and click, and onTouch turns drags, taps and long
 * presses into moves, clicks or hiding. The box position is static state shared with
 * FloatingService, which holds the view and sizes, and BoxPanel, which holds the panel. After a
 * drag or rotation, rest snaps the box to a side edge, saves the spot and starts NarrowCheckTask.
 */
package com.valdevel.sdk.suspendbox;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.data.store.BoxPreferences;
import com.valdevel.sdk.utils.ScreenUtils;

/**
 * 悬浮窗控制: drags the box, rests it at a side edge dimmed, opens and closes its panel and runs
 * the box tasks. View work runs on the main looper, the edge polling on its own thread.
 * A long press hides the box until the phone is shaken.
 */
class BoxController implements View.OnTouchListener {
    private static final BoxController controller = new BoxController();
    /** The game's activity, as getTopActivityName() gives it when the game is on top. */
    static String packagePrefix = "";
    static String className = "";
    static int posX, posY;
    /**
     * While isSnapping is set, posX or posY may be negative; a touch brings them back to 0.
     */
    static boolean isInitialized, isExpanded, isSnapping;
    boolean isDragEnabled, isNarrowing;
    Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float downX, downY;
    private int dragX, dragY;
    private boolean dragged;

    static BoxController getController() {
        return controller;
    }

    static String getTopActivityName() {
        ActivityManager am = (ActivityManager) controller.context.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getRunningTasks(1).get(0).topActivity.getClassName();
    }

    /** Takes the game's activity and where the box last rested. */
    void init(Context context) {
        this.context = context;
        isDragEnabled = true;
        Class<?> game = ValdeVelSDK.getInstance().getActivity().getClass();
        // For example, class com.game.MainActivity gives "com.game." and "MainActivity".
        packagePrefix = game.getPackage().getName() + ".";
        className = game.getSimpleName();
        // x defaults to 0, the left edge; y defaults to the current FloatingService.startY.
        FloatingService.startX = BoxPreferences.getInstance().getInt("x", 0);
        FloatingService.startY = BoxPreferences.getInstance().getInt("y", FloatingService.startY);
    }

    /** Starts the edge polling unless it is running. */
    void start() {
        if (!isNarrowing) {
            new Thread(new NarrowCheckTask(this, 6)).start();
        }
    }

    void collapse() {
        BoxPanel.panelView.setVisibility(View.GONE);
        isExpanded = false;
    }

    /** Opens the panel beside the box, on the side facing the screen's middle. */
    void expand() {
        View panel = BoxPanel.panelView;
        // measure(0, 0) asks for the panel's unconstrained size, so its width is known before it
        // is placed.
        panel.measure(0, 0);
        // With screenWidth 1080 and boxSize 120, posX 0 puts the panel at x 120 and posX 960 puts
        // it at 960 minus its width.
        panel.setX(posX < FloatingService.screenWidth / 2 ? posX + FloatingService.boxSize : posX - panel.getMeasuredWidth());
        panel.setY(posY);
        panel.setVisibility(View.VISIBLE);
        isExpanded = true;
    }

    void attachListeners() {
        FloatingService.boxImage.setOnClickListener(new BoxClickListener(this));
        FloatingService.boxImage.setOnTouchListener(this);
    }

    void moveTo(int x, int y) {
        posX = x;
        posY = y;
        FloatingService.boxImage.setX(x);
        FloatingService.boxImage.setY(y);
    }

    /** Shows the box and pulls it half past the edge it rests at. */
    void showBox() {
        // The handler runs posts in order, so the box is shown before it is snapped.
        handler.post(new ShowBoxTask(this));
        handler.post(new EdgeSnapTask(this));
    }

    void onConfigurationChanged() {
        FloatingService.screenWidth = ScreenUtils.getScreenWidth(ValdeVelSDK.getInstance().getActivity());
        FloatingService.screenHeight = ScreenUtils.getScreenHeight(ValdeVelSDK.getInstance().getActivity());
        rest();
    }

    /** Moves the box to the nearer side edge inside the screen, dims it and keeps the spot; it is pulled half past that edge after NarrowCheckTask's count. */
    private void rest() {
        int size = FloatingService.boxSize;
        // Chooses the edge by the box's centre. With width 1080 and size 120, posX 400 has centre
        // 460, below 540, and goes to 0; posX 500 has centre 560 and goes to 960.
        int x = posX + size / 2 < FloatingService.screenWidth / 2 ? 0 : FloatingService.screenWidth - size;
        // y is clamped to between 0 and screenHeight - size, so the whole box stays on screen.
        moveTo(x, Math.max(0, Math.min(posY, FloatingService.screenHeight - size)));
        FloatingService.boxImage.setAlpha(FloatingService.narrowAlpha);
        // init reads the saved x and y back as the start spot on the next run.
        BoxPreferences.getInstance().putInt("x", posX);
        BoxPreferences.getInstance().putInt("y", posY);
        start();
    }

    /** A drag moves the box and rests it at an edge; a tap clicks it; a long press hides it. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragged = false;
                // A touch on a box pulled past an edge first brings it back on screen, so the drag
                // starts from a visible spot.
                if (isSnapping) {
                    isSnapping = false;
                    moveTo(Math.max(posX, 0), Math.max(posY, 0));
                }
                FloatingService.boxImage.setAlpha(FloatingService.initialAlpha);
                dragX = posX;
                dragY = posY;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - downX), dy = (int) (event.getRawY() - downY);
                // Once dragging starts, it stays on until the finger lifts. Before that, |dx| +
                // |dy| must exceed the touch slop; for example, 5 + 4 = 9 is compared with it.
                if (isDragEnabled && (dragged || Math.abs(dx) + Math.abs(dy) > ViewConfiguration.get(context).getScaledTouchSlop())) {
                    if (!dragged) {
                        collapse();
                    }
                    dragged = true;
                    moveTo(dragX + dx, dragY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    rest();
                } else if (event.getEventTime() - event.getDownTime() > ViewConfiguration.getLongPressTimeout()) {
                    collapse();
                    handler.post(new HideBoxTask(this));
                    handler.post(new ShakeHintTask(this));
                } else {
                    view.performClick();
                }
                break;
        }
        // Returning true for every event, down included, is what keeps move and up events coming
        // to this listener.
        return true;
    }
}
