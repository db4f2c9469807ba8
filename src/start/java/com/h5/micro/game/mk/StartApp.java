/*
 * Runs the app end to end inside one Robolectric test: the servers and the game service binding
 * come first, then the launcher activity, then each tap in turn, each followed by settle.
 * mActivities acts as the back stack: settle appends every activity the app starts and drops
 * finished ones, and its last entry is the current screen for tap and dialogs. The run sits inside
 * exitStatus, so a System.exit from the app ends the run with a message instead of ending the JVM.
 */
package com.h5.micro.game.mk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mk.game.union.sdk.ui.activity.MKSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.AccountServer;
import stubs.server.JSMasterServer;
import stubs.server.PayServer;
import stubs.server.PushServer;
import stubs.server.UnionServer;

/**
 * The start run (README "Start"), not a test: starts the server stand-ins of stubs/server, opens the launcher
 * MKSplashActivity under Robolectric as a user would, runs the looper and prints what the screen shows. The
 * system property "taps" lists button texts (or link texts, or "back" for the back key) to tap in turn, separated
 * by commas; "hint=text" types the text into the field that shows that hint. The screen is printed after each.
 * Library logs and stack traces go to target/start.log.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private final List<Activity> mActivities = new ArrayList<>();
    /**
     * Toasts already reported, so each settle prints a toast only once.
     */
    private int mToasts;

    @Test
    public void start() throws Exception {
        System.setErr(new PrintStream(new FileOutputStream("target/start.log"), true, "UTF-8"));
        UnionServer.start();
        AccountServer.start();
        JSMasterServer.start();
        PushServer.start();
        PayServer.start();
        // Must come before the launch, since binding the game service only works once its binder
        // is registered.
        AppTests.provideGameService();
        String taps = System.getProperty("taps", "");
        Integer exit = AppTests.exitStatus(() -> {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            mActivities.add(Robolectric.buildActivity(MKSplashActivity.class, launcher).setup().get());
            settle();
            // An empty property gives no taps; splitting "" on ',' would give one empty tap.
            for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
                System.out.println("> tap " + tap);
                if (!tap(tap.trim())) {
                    System.out.println("(nothing to tap with the text \"" + tap.trim() + "\")");
                    // The first tap that matches nothing ends the run; the return leaves only the
                    // lambda, so the exit status is still checked.
                    return;
                }
                settle();
            }
        });
        if (exit != null) {
            System.out.println("(the app ended its process: System.exit(" + exit + "))");
        }
    }

    /** Runs the looper for 3 s of app time, opens the activities the app started, then prints the screen. */
    private void settle() {
        Application app = RuntimeEnvironment.getApplication();
        AppTests.run(3000);
        // Each started intent becomes a set-up activity and the looper runs again, as that
        // activity may start another; the loop ends once none is queued.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            try {
                // An intent with no explicit component or a class that is not an Activity throws
                // here; the catch reports it and the remaining intents still open.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                mActivities.add(Robolectric.buildActivity(cls, next).setup().get());
            } catch (Exception e) {
                System.out.println("(cannot open " + next + ": " + e + ")");
            }
            AppTests.run(3000);
        }
        mActivities.removeIf(Activity::isFinishing);
        Activity current = current();
        System.out.println("=== " + (current == null ? "(no activity)" : current.getClass().getSimpleName()));
        if (current != null) {
            print(current.getWindow().getDecorView(), "  ");
        }
        for (Dialog dialog : dialogs()) {
            System.out.println("--- dialog");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("--- popup");
            print(popup.getContentView(), "  ");
        }
        // A count above the last seen one means new toasts; only the latest text prints, so two
        // toasts in one settle show as one.
        if (ShadowToast.shownToastCount() > mToasts) {
            mToasts = ShadowToast.shownToastCount();
            System.out.println("--- toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The showing dialogs of the current activity, oldest first. */
    private List<Dialog> dialogs() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // A dialog's context may wrap its activity; unwrapping finds the activity it belongs
            // to.
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // Dialogs of activities below the current one are left out, while one whose unwrapped
            // context is no activity, such as the application, is kept.
            if (dialog.isShowing() && (context == current() || !(context instanceof Activity))) {
                out.add(dialog);
            }
        }
        return out;
    }

    private Activity current() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /** Prints the texts of the shown views, buttons in brackets, and the address of each web page (shown or not). */
    private static void print(View view, String indent) {
        // isShown is false when any ancestor is hidden or the view is not attached, so the walk
        // starts from the real state.
        print(view, indent, view.isShown());
    }

    private static void print(View view, String indent, boolean shown) {
        // Hiding passes down: under a hidden parent every view counts as hidden, yet the walk goes
        // on so web pages below are still reported.
        shown = shown && view.getVisibility() == View.VISIBLE;
        // WebView is checked first because it is itself a ViewGroup whose inner children should
        // not be printed; EditText and Button are TextViews, handled next.
        if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            if (url != null) {
                System.out.println(indent + "(web page" + (shown ? "" : ", not shown yet") + ": " + url + ")");
            }
        } else if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            // An empty field prints its hint in braces, the text a "hint=value" tap must start
            // with.
            if (shown && text.isEmpty() && view instanceof EditText) {
                System.out.println(indent + "{" + ((EditText) view).getHint() + "}");
            } else if (shown && !text.isEmpty()) {
                System.out.println(indent + (view instanceof Button ? "[" + text + "]" : text));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent, shown);
            }
        }
    }

    /** Taps the text on the topmost window that shows it: popup, then dialogs (latest first), then the activity. */
    private boolean tap(String text) {
        Activity current = current();
        // Back goes to the current activity as a down and up key pair; with no activity it counts
        // as no match.
        if ("back".equals(text)) {
            if (current != null) {
                current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            return current != null;
        }
        // Windows are listed topmost first, so text that also appears underneath is tapped on the
        // covering popup or dialog.
        List<View> windows = new ArrayList<>();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            windows.add(popup.getContentView());
        }
        List<Dialog> dialogs = dialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            windows.add(dialogs.get(i).getWindow().getDecorView());
        }
        if (current != null) {
            windows.add(current.getWindow().getDecorView());
        }
        for (View window : windows) {
            if (tap(window, text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean tap(View view, String text) {
        // Hidden views and all their children are skipped, so only what the printed screen shows
        // can be tapped.
        if (!view.isShown()) {
            return false;
        }
        // With hint "name", the tap "name=abc" sets the text to "abc", the part after the tap's
        // first '='.
        if (view instanceof EditText && text.startsWith(((EditText) view).getHint() + "=")) {
            ((EditText) view).setText(text.substring(text.indexOf('=') + 1));
            return true;
        }
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            if (text.contentEquals(shown)) {
                View target = view;
                // A label that is not clickable hands the tap to its nearest clickable ancestor;
                // if no listener acts, performClick returns false and the search moves on to other
                // views.
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                return target.performClick();
            }
            if (shown instanceof Spanned) {
                Spanned spanned = (Spanned) shown;
                for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                    // A link matches when its own text contains the tap text, so a few of its
                    // words are enough; the first such span is clicked.
                    if (spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString().contains(text)) {
                        link.onClick(view);
                        return true;
                    }
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children go last first, the ones drawn on top, so an overlay wins over the view it
            // covers.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (tap(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
