/*
 * Records speech through the bridge against a real local HTTPS server while the recorder thread
 * runs in real time. speak paces a fake microphone at 32 bytes a millisecond. waitFor alternates
 * simulated main-looper time with real sleeps, so that background results reach the UI. Each test
 * starts the server and a fresh activity, and tearDown destroys the activity unless the test
 * already did, then stops the server.
 */
package cn.lanrilin.yizhen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import speech.SpeechServer;

/**
 * Voice input and doctor's-advice recording: speech recorded through the bridge, sent segment by segment to
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerSpeechRecognizerTest {
    /**
     * 16-bit mono samples at 16 kHz: 16000 × 2 bytes / 1000 ms.
     */
    private static final int BYTES_PER_MS = 32;

    private SpeechServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MainActivity.WebAppInterface bridge;

    @Before
    public void setUp() throws Exception {
        server = SpeechServer.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        bridge = (MainActivity.WebAppInterface) shadowOf(webView()).getJavascriptInterface("AndroidApp");
    }

    @After
    public void tearDown() {
        // Skipped when the test destroyed the activity itself, as the closing-screen case does.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void voiceInputFillsTheChatBoxSegmentBySegmentUntilStopped() {
        // One loud second, two quiet seconds, then 0.6 loud seconds; the page text must end up
        // holding both segments' texts one after the other.
        speak(1000, 2000, 600);
        bridge.startVoiceRecognition();

        TextView timer = activity.findViewById(R.id.recordingTimer);
        waitFor(() -> timer.getText().toString().matches("00:0[1-9]"));
        assertEquals(View.VISIBLE, overlay().getVisibility());
        assertEquals("录音中...", ((TextView) activity.findViewById(R.id.recordingStatus)).getText().toString());

        waitFor(() -> lastScript() != null && lastScript().contains("语音1.0秒语音0.6秒"));
        assertTrue(lastScript().contains("textarea[data-testid=\"textbox\"]"));
        // Nothing ends this recording except the stop button.
        activity.findViewById(R.id.stopRecordingBtn).performClick();
        waitFor(() -> ShadowToast.showedToast("✓ 识别完成"));
        assertEquals(View.GONE, overlay().getVisibility());
    }

    @Test
    public void adviceRecordingFillsTheTextBoxAndEnablesExtractionWhenQuietEndsIt() {
        // No stop click: only the quiet after the loud second can end this recording.
        speak(1000);
        bridge.startAdviceRecognition();

        waitFor(() -> lastScript() != null && lastScript().contains("语音1.0秒"));
        assertTrue(lastScript().contains("识别文本"));
        waitFor(() -> ShadowToast.showedToast("✓ 识别完成，可提取重点"));
        assertTrue(lastScript().contains("提取重点"));
        assertEquals(View.GONE, overlay().getVisibility());
    }

    @Test
    public void silenceEndsTheRecordingAndPutsNoTextIntoThePage() {
        // All-zero audio: the server answers with empty text, so the page gets no script and
        // silence alone ends the recording.
        speak();
        bridge.startVoiceRecognition();

        waitFor(() -> ShadowToast.showedToast("✓ 识别完成"));
        waitFor(() -> ShadowLog.getLogsForTag("ServerSpeech").stream().anyMatch(log -> log.msg.equals("片段识别结果为空")));
        assertNull(lastScript());
        assertEquals(View.GONE, overlay().getVisibility());
    }

    @Test
    public void closingTheScreenWhileRecordingEndsTheRecording() {
        speak(3000);
        bridge.startVoiceRecognition();
        TextView timer = activity.findViewById(R.id.recordingTimer);
        waitFor(() -> timer.getText().toString().matches("00:0[2-9]"));

        // Destroying the activity mid-recording must still end the recording and hide the overlay.
        controller.pause().stop().destroy();
        waitFor(() -> ShadowLog.getLogsForTag("ServerSpeech").stream().anyMatch(log -> log.msg.startsWith("录音完成")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, overlay().getVisibility());
    }

    @Test
    public void unreachableServerReportsANetworkError() {
        // Stopped before recording, so the upload cannot connect and the error toast is expected.
        server.stop();
        speak(1000);
        bridge.startVoiceRecognition();

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("识别失败: 网络错误: "));
        assertEquals(View.GONE, overlay().getVisibility());
    }

    private WebView webView() {
        return activity.findViewById(R.id.webview);
    }

    private View overlay() {
        return activity.findViewById(R.id.recordingOverlay);
    }

    private String lastScript() {
        return shadowOf(webView()).getLastEvaluatedJavascript();
    }

    /**
     * The microphone: loud and quiet stretches in turn (milliseconds, loud first), then quiet. Like a
     * real one it hands out 32 bytes a millisecond, so each read waits for its audio to be "spoken".
     */
    private static void speak(int... loudThenQuietMs) {
        // Size of all stretches in bytes; e.g. speak(1000, 600) gives 32000 + 19200 = 51200.
        int total = 0;
        for (int ms : loudThenQuietMs) {
            total += ms * BYTES_PER_MS;
        }
        byte[] pcm = new byte[total];
        int at = 0;
        for (int i = 0; i < loudThenQuietMs.length; i++) {
            int end = at + loudThenQuietMs[i] * BYTES_PER_MS;
            boolean loud = i % 2 == 0; // a quiet stretch stays zero
            // A square wave of ±3000 that switches every 8 samples, stored low byte first; its RMS
            // of 3000 is well above the server's loudness bar. end is always even, so b + 1 stays
            // in range.
            for (int b = at; loud && b < end; b += 2) {
                short sample = (short) ((b / 2) % 16 < 8 ? 3000 : -3000);
                pcm[b] = (byte) sample;
                pcm[b + 1] = (byte) (sample >> 8);
            }
            at = end;
        }
        ShadowAudioRecord.AudioRecordSource microphone = new ShadowAudioRecord.AudioRecordSource() {
            private int position;
            private long spokenUntil;

            @Override
            public int readInByteArray(byte[] audioData, int offset, int size, boolean isBlocking) {
                long now = System.currentTimeMillis();
                // Each read is due size / 32 ms after the later of the previous due time and now,
                // so a 3200-byte read takes 100 ms. Reads never run ahead of real time, and a slow
                // caller gets no burst to catch up.
                spokenUntil = Math.max(spokenUntil, now) + size / BYTES_PER_MS;
                try {
                    Thread.sleep(spokenUntil - now);
                } catch (InterruptedException e) {
                    // Keeps the interrupt status set for the recording thread instead of
                    // swallowing it.
                    Thread.currentThread().interrupt();
                }
                for (int i = 0; i < size; i++, position++) {
                    // Past the end of the audio the microphone gives zeros, so quiet lasts for as
                    // long as reading continues.
                    audioData[offset + i] = position < pcm.length ? pcm[position] : 0;
                }
                return size;
            }
        };
        // Every AudioRecord created from now on reads from this microphone.
        ShadowAudioRecord.setSourceProvider(audioRecord -> microphone);
    }

    private static void waitFor(BooleanSupplier condition) {
        // A 20-second wall-clock limit; each round advances the main looper 50 simulated ms, so
        // posted UI work runs, and sleeps 50 real ms, so the recording and network threads make
        // progress.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
