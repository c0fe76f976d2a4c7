/*
 * Starts the local speech server, builds MainActivity through Robolectric's setup and runs the
 * main looper for one simulated second so delayed startup work happens. It then prints the URL the
 * WebView last loaded, and the finally block stops the server even when the launch throws.
 */
package cn.lanrilin.yizhen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import speech.SpeechServer;

/**
 * The start command (README), not a test: Robolectric, the app's host here, launches MainActivity
 * through create, start and resume, with the stand-in speech server up and the app's log on the
 * console.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        // Set before the activity is built, so its startup log lines reach the console too.
        ShadowLog.stream = System.out;
        SpeechServer speech = SpeechServer.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            WebView webView = activity.findViewById(R.id.webview);
            System.out.println("WebView shows " + shadowOf(webView).getLastLoadedUrl());
        } finally {
            speech.stop();
        }
    }
}
