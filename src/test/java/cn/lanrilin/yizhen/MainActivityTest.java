/*
 * Drives MainActivity through Robolectric shadows: each test gets a freshly set-up activity from
 * launch, then calls the WebViewClient, WebChromeClient, download listener and JavaScript bridge
 * that the activity put on its WebView, as the page would. It checks the effects in the shadow
 * WebView, shared preferences, cookies, started intents and toasts. Each answer consumes the
 * for-result intent that the preceding chooseFiles started, so the two must alternate. Files and
 * Permission record what the app hands back to the page.
 */
package cn.lanrilin.yizhen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * Launch, back, login token, links, page permissions, upload, native voice input and downloads, through the
 * activity as Robolectric launches it and the clients it gives its WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The URL the activity must load at launch; its origin is the one that page permissions,
     * tokens and in-app navigation are accepted for.
     */
    private static final String PORTAL = "https://portal.example/chat";

    /**
     * Replaced by every launch call, so after a relaunch these refer to the new activity and its
     * WebView.
     */
    private MainActivity activity;
    private WebView webView;
    private ShadowWebView shadowWebView;

    @Before
    public void setUp() {
        launch();
    }

    /**
     * setup runs create, start and resume and makes the activity visible; calling it again within
     * a test models the next app start, with the shared preferences of the first one kept.
     */
    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(R.id.webview);
        shadowWebView = shadowOf(webView);
    }

    @Test
    public void launchLoadsThePortalAndAsksForPermissions() {
        assertEquals(PORTAL, shadowWebView.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertNotNull(shadowWebView.getJavascriptInterface("AndroidApp"));
        assertEquals(View.GONE, activity.findViewById(R.id.recordingOverlay).getVisibility());
        // The launch asks for camera, microphone and fine location in one request and in this
        // order.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);

        // One permission is denied here, yet the page is still reloaded exactly once, so the
        // reload does not wait for every grant.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                        PackageManager.PERMISSION_DENIED});
        assertEquals(1, shadowWebView.getReloadInvocations());
    }

    @Test
    public void backGoesBackInTheWebViewElseFinishes() {
        // With history, back navigates the WebView and leaves the activity open; without history,
        // the activity finishes.
        shadowWebView.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowWebView.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void portalPageSavesTheCookieTokenAndInjectsThePageScripts() {
        // The cookie is in place before the page finishes, so the token is read from it rather
        // than from the URL.
        CookieManager.getInstance().setCookie(PORTAL, "auth_token=cookie-token");
        shadowWebView.getWebViewClient().onPageFinished(webView, PORTAL);

        assertEquals("cookie-token", savedToken());
        assertTrue(shadowWebView.getLastEvaluatedJavascript().contains("AndroidApp.saveToken"));
        // The saveToken script runs at once, while the voice-recognition script only appears after
        // simulated time passes, so it is posted for later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shadowWebView.getLastEvaluatedJavascript().contains("AndroidApp.startVoiceRecognition()"));
    }

    @Test
    public void tokenComesFromTheUrlWithoutACookieAndOnlyOnThePortal() {
        // A token in the query of a non-portal page is ignored, and nothing is saved.
        shadowWebView.getWebViewClient().onPageFinished(webView, "https://elsewhere.example/?token=other");
        assertNull(savedToken());

        // On the portal, the token parameter is picked out even when other parameters follow it.
        shadowWebView.getWebViewClient().onPageFinished(webView, PORTAL + "?token=url-token&lang=zh");
        assertEquals("url-token", savedToken());
    }

    @Test
    public void onlyPortalPagesLoadInTheBridgedWebViewAndOthersOpenOutside() {
        // false means the WebView loads the page itself; a query string does not take the URL off
        // the portal.
        assertFalse(shadowWebView.getWebViewClient().shouldOverrideUrlLoading(webView, PORTAL + "?token=t"));
        // true means the app takes the URL over and sends it to an outside ACTION_VIEW activity.
        assertTrue(shadowWebView.getWebViewClient().shouldOverrideUrlLoading(webView, "https://elsewhere.example/"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://elsewhere.example/"), browser.getData());
    }

    @Test
    public void bridgeSavesTheTokenAndTheNextLaunchRestoresIt() {
        MainActivity.WebAppInterface bridge =
                (MainActivity.WebAppInterface) shadowWebView.getJavascriptInterface("AndroidApp");
        bridge.saveToken("bridge-token");
        // An empty token does not replace the stored one.
        bridge.saveToken("");
        assertEquals("bridge-token", savedToken());
        assertEquals("auth_token=bridge-token", CookieManager.getInstance().getCookie(PORTAL));

        // With the cookies wiped, only the stored preference can bring the cookie back at the next
        // launch.
        CookieManager.getInstance().removeAllCookies(null);
        launch();
        assertEquals("auth_token=bridge-token", CookieManager.getInstance().getCookie(PORTAL));
    }

    @Test
    public void pagePermissionsAreGrantedToThePortalOnly() {
        WebChromeClient chrome = shadowWebView.getWebChromeClient();
        Permission portal = new Permission("https://portal.example/");
        // Same host but another port is another origin, so it is denied.
        Permission other = new Permission("https://portal.example:8443/");
        chrome.onPermissionRequest(portal);
        chrome.onPermissionRequest(other);
        // The portal gets exactly the resources it asked for.
        assertArrayEquals(portal.getResources(), portal.granted);
        assertTrue(other.denied);

        List<Boolean> allowed = new ArrayList<>();
        chrome.onGeolocationPermissionsShowPrompt("https://portal.example/", (origin, allow, retain) -> allowed.add(allow));
        // The geolocation prompt follows the same origin rule: plain http differs in scheme, so it
        // gets false.
        chrome.onGeolocationPermissionsShowPrompt("http://portal.example/", (origin, allow, retain) -> allowed.add(allow));
        assertEquals(Arrays.asList(true, false), allowed);
    }

    @Test
    public void uploadOffersPickerAndCameraAndReturnsThePickedFileOrThePhotoOrNull() {
        Files files = chooseFiles("image/*");
        // For images the page's GET_CONTENT intent is wrapped in a chooser, with a camera capture
        // as an extra choice that writes to a FileProvider URI named JPEG_ under the pictures
        // root.
        Intent chooser = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("cn.lanrilin.yizhen.fileprovider", photo.getAuthority());
        assertTrue(photo.getPath(), photo.getPath().startsWith("/pictures/JPEG_"));

        Uri picked = Uri.parse("content://media/external/images/1");
        // A single pick arrives as the result's data URI.
        answer(Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[] {picked}, files.chosen);

        // FileProvider keeps its roots in a static cache, which outlives a test's files dir: these
        // cases stay in this one test
        files = chooseFiles("image/*");
        Uri clipped = Uri.parse("content://media/external/images/2");
        Intent clip = new Intent();
        // A pick delivered only as ClipData, with no data URI, is also returned.
        clip.setClipData(ClipData.newRawUri("", clipped));
        answer(Activity.RESULT_OK, clip);
        assertArrayEquals(new Uri[] {clipped}, files.chosen);

        files = chooseFiles("image/*");
        camera = (Intent) shadowOf(activity).peekNextStartedActivityForResult().intent
                .getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // An OK result with no data means the camera was used, so the photo URI the camera intent
        // was given is returned.
        answer(Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[] {camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)}, files.chosen);

        files = chooseFiles("image/*");
        // A cancel still calls back, with null, so the page's request is closed rather than left
        // waiting.
        answer(Activity.RESULT_CANCELED, null);
        assertTrue(files.answered);
        assertNull(files.chosen);
    }

    @Test
    public void audioInputStartsSpeechRecognitionAndFillsTheChatBox() {
        Files files = chooseFiles("audio/*");
        // For audio, speech recognition in zh-CN is started instead of a file picker.
        Intent recognizer = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
        assertEquals("zh-CN", recognizer.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        answer(Activity.RESULT_OK, speech("他说'你好'\n"));
        assertTrue(files.answered);
        // The file input gets null: speech produces text, not a file.
        assertNull(files.chosen);
        shadowOf(Looper.getMainLooper()).idle();
        // The text is put into a single-quoted JavaScript literal with quote and newline escaped:
        // 他说'你好' plus a newline becomes '他说\'你好\'\n', and the page's send button is then clicked.
        assertTrue(shadowWebView.getLastEvaluatedJavascript().contains("'他说\\'你好\\'\\n'"));
        assertTrue(shadowWebView.getLastEvaluatedJavascript().contains("sendBtn.click()"));
    }

    @Test
    public void speechRecognitionToastsEmptyResultCancelAndFailure() {
        chooseFiles("*/*");
        answer(Activity.RESULT_OK, speech());
        assertEquals("未识别到语音", ShadowToast.getTextOfLatestToast());
        chooseFiles("audio/*");
        answer(Activity.RESULT_CANCELED, null);
        assertEquals("语音识别已取消", ShadowToast.getTextOfLatestToast());
        chooseFiles("audio/*");
        // Any code other than OK or cancel shows the failure toast.
        answer(RecognizerIntent.RESULT_NO_MATCH, null);
        assertEquals("语音识别失败", ShadowToast.getTextOfLatestToast());
        // None of the three outcomes writes anything into the page.
        assertNull(shadowWebView.getLastEvaluatedJavascript());
    }

    @Test
    public void downloadsGoToDownloadManagerButBlobsDoNot() {
        // A blob URL does not become a DownloadManager request; only the second download is
        // queued.
        shadowWebView.getDownloadListener().onDownloadStart("blob:https://portal.example/1", "UA", "", "text/plain", 1);
        // The file name comes from the Content-Disposition header and is used both as the title
        // and as the name in the public Downloads directory.
        shadowWebView.getDownloadListener().onDownloadStart("https://portal.example/files/report.pdf", "UA",
                "attachment; filename=\"report.pdf\"", "application/pdf", 100);

        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("application/pdf", request.getMimeType());
        assertEquals("report.pdf", request.getTitle());
        assertTrue(request.getDestination().getPath().endsWith(Environment.DIRECTORY_DOWNLOADS + "/report.pdf"));
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the preferences file and key that the activity writes the token to; null when none has
     * been saved.
     */
    private String savedToken() {
        SharedPreferences prefs = activity.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
        return prefs.getString("user_token", null);
    }

    /**
     * Opens the chooser the way the page would, with a single accept type that decides between
     * picker, camera and speech; the returned Files shows what was handed back.
     */
    private Files chooseFiles(String accept) {
        Files files = new Files();
        shadowWebView.getWebChromeClient().onShowFileChooser(webView, files, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {accept}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType(accept); }
        });
        return files;
    }

    /**
     * Delivers a result for the intent that was started, as the finished activity would.
     */
    private void answer(int resultCode, Intent data) {
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, data);
    }

    /**
     * A recognizer result carrying the given texts; with no arguments the list is empty.
     */
    private static Intent speech(String... texts) {
        return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(texts)));
    }

    /** The page's file input: what the app hands back to it. */
    private static final class Files implements ValueCallback<Uri[]> {
        /**
         * chosen is null both before an answer and after a null answer; answered tells the two
         * apart.
         */
        Uri[] chosen;
        boolean answered;

        @Override
        public void onReceiveValue(Uri[] value) {
            chosen = value;
            answered = true;
        }
    }

    /**
     * Always asks for audio and video capture from a fixed origin and only records whether the app
     * granted or denied.
     */
    private static final class Permission extends PermissionRequest {
        private final Uri origin;
        String[] granted;
        boolean denied;

        Permission(String origin) {
            this.origin = Uri.parse(origin);
        }

        @Override public Uri getOrigin() { return origin; }
        @Override public String[] getResources() { return new String[] {RESOURCE_AUDIO_CAPTURE, RESOURCE_VIDEO_CAPTURE}; }
        @Override public void grant(String[] resources) { granted = resources; }
        @Override public void deny() { denied = true; }
    }
}
