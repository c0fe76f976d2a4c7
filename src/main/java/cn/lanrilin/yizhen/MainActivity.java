/*
 * Hosts one WebView on TARGET_URL and connects it to native features. Setup installs a client that
 * keeps same-origin navigation inside and hands other links to external apps. A chrome client
 * grants page permissions only to TARGET_URL's origin and sends file inputs either to the system
 * speech recognizer or to a camera-plus-picker chooser. An auth token is kept in SharedPreferences
 * and mirrored as an auth_token cookie: it is restored before the first load and captured again
 * from cookies, the query string or the page after each load. The AndroidApp JavaScript interface
 * lets the page start server-side recognition, whose results injected scripts write into page
 * inputs while a timed overlay shows recording; mFilePathCallback and mCameraImageUri carry
 * chooser state from onShowFileChooser to onActivityResult.
 */
package cn.lanrilin.yizhen;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    /**
     * Besides being the start page, this defines the only origin (scheme, host and port) that
     * isAppOrigin accepts, and it is the URL the auth_token cookie is set against.
     */
    private static final String TARGET_URL = "https://portal.example/chat";
    /**
     * Request codes let onActivityResult tell results apart; it checks FILE_CHOOSER_REQUEST_CODE
     * first and VOICE_RECOGNITION_REQUEST_CODE second.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    private static final int FILE_CHOOSER_REQUEST_CODE = 101;
    private static final int REQUEST_CAMERA = 102;
    private static final int VOICE_RECOGNITION_REQUEST_CODE = 102; // 原生语音识别
    /**
     * Preferences file and key for the last captured auth token; restoreAndInjectToken reads it
     * and only saveTokenLocally writes it.
     */
    private static final String PREFS_NAME = "AppPrefs";
    private static final String KEY_TOKEN = "user_token";

    private WebView webView;
    /**
     * Pending callback for a page file input; it is answered once, with URIs or null, and then
     * cleared so the next chooser starts from a clean state.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Content URI of the empty file handed to the camera; it becomes the upload result only when
     * the chooser returns no data URI.
     */
    private Uri mCameraImageUri;

    /**
     * One recognizer instance shared by both AndroidApp recognition entry points and the stop
     * button; released in onDestroy.
     */
    private ServerSpeechRecognizer speechRecognizer; // 使用服务器端识别

    // UI组件
    private View recordingOverlay;
    private TextView recordingStatus;
    private TextView recordingTimer;
    private Button stopRecordingBtn;
    private TextView recordingIcon;

    // 录音计时器
    private Handler timerHandler = new Handler();
    /**
     * Wall-clock start of the current recording, set by showRecordingOverlay; timerRunnable
     * measures elapsed time from it on every tick.
     */
    private long recordingStartTime = 0;

    /**
     * Ticks once a second while the overlay is visible and reschedules itself until
     * hideRecordingOverlay removes it. Example: 125,400 ms elapsed gives 125 s, which is 2 minutes
     * and 5 seconds, shown as 02:05.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            long millis = System.currentTimeMillis() - recordingStartTime;
            int seconds = (int) (millis / 1000);
            int minutes = seconds / 60;
            seconds = seconds % 60;
            recordingTimer.setText(String.format("%02d:%02d", minutes, seconds));
            // Each tick recomputes from recordingStartTime, so late or skipped posts never make
            // the displayed time drift.
            timerHandler.postDelayed(this, 1000);
        }
    };

    // 动画
    private ObjectAnimator pulseAnimator;

    /**
     * Creates an empty, uniquely named JPEG in the app-specific Pictures directory for the camera
     * to write into. The name is a timestamp prefix plus random digits added by createTempFile. It
     * returns null on failure, which makes onShowFileChooser offer only the plain picker.
     */
    private File createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir can return null; createTempFile then falls back to the default
        // temporary directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // A failed mkdirs is not checked here; it surfaces as the IOException below and a null
        // return.
        if (storageDir != null && !storageDir.exists()) {
            storageDir.mkdirs();
        }
        try {
            return File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.webview);
        // setupWebView already starts loading TARGET_URL; the overlay views found below are only
        // touched later from recognition callbacks.
        setupWebView();

        // 初始化服务器端语音识别
        speechRecognizer = new ServerSpeechRecognizer();

        // 初始化UI组件
        recordingOverlay = findViewById(R.id.recordingOverlay);
        recordingStatus = findViewById(R.id.recordingStatus);
        recordingTimer = findViewById(R.id.recordingTimer);
        stopRecordingBtn = findViewById(R.id.stopRecordingBtn);
        recordingIcon = findViewById(R.id.recordingIcon);

        // 设置停止录音按钮事件
        stopRecordingBtn.setOnClickListener(v -> {
            Log.d("VoiceInput", "用户点击停止录音");
            speechRecognizer.stopRecognition();
        });

        // Only missing permissions are requested; when the dialog closes,
        // onRequestPermissionsResult reloads the page so web features can use any new grants.
        requestRequiredPermissions();
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back steps through the WebView history first; on the first page it closes the
                // activity.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Configures settings, clients and the download listener, then restores the token cookie and
     * loads the page. The cookie restore must come before loadUrl so the very first request
     * already carries auth_token.
     */
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Lets page audio and video start without a tap, so recognition-driven playback is not
        // blocked.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setGeolocationEnabled(true);
        // Third-party cookies are off by default in WebView from Android 5 on; this enables them
        // for content embedded in the page.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        // 添加JavaScript接口
        webView.addJavascriptInterface(new WebAppInterface(), "AndroidApp");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("VoiceInput", "页面开始加载: " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("VoiceInput", "页面加载完成: " + url);
                // Matching uses contains, so TARGET_URL with a query string or fragment still
                // qualifies, while other paths on the same host do not.
                if (url != null && url.contains(TARGET_URL)) {
                    // Token capture runs on every qualifying load: cookie first, then query
                    // string, plus a page script that polls the DOM and reports back through
                    // AndroidApp.saveToken.
                    extractAndSaveTokenFromCookie(url);
                    extractTokenFromPage(view);
                    // 注入JavaScript监听语音输入按钮点击
                    view.postDelayed(() -> {
                        Log.d("VoiceInput", "=== 页面加载后注入语音监听器 ===");
                        injectVoiceInputListener(view);
                    }, 3000);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("VoiceInput", "URL加载: " + url);
                Uri uri = Uri.parse(url);
                // Opaque or host-less URIs such as mailto: fail isAppOrigin, so they go to
                // startActivity along with other sites.
                if (isAppOrigin(uri)) {
                    return false;
                }
                // 其他站点交给外部浏览器，不在带有 AndroidApp 接口的 WebView 中加载
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, "无法打开链接", Toast.LENGTH_SHORT).show();
                }
                // true in both the launch and failure cases, so the WebView itself never navigates
                // to the other site.
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (request != null) {
                    if (isAppOrigin(request.getOrigin())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // retain is false, so the answer is not remembered and each prompt is decided here
                // again.
                boolean allow = origin != null && isAppOrigin(Uri.parse(origin));
                callback.invoke(origin, allow, false);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A previous chooser that was never answered is cancelled with null before it is
                // replaced, so no page callback is left hanging.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;

                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                Log.d("VoiceInput", "acceptTypes length: " + (acceptTypes != null ? acceptTypes.length : 0));
                if (acceptTypes != null) {
                    for (int i = 0; i < acceptTypes.length; i++) {
                        Log.d("VoiceInput", "acceptTypes[" + i + "]: " + acceptTypes[i]);
                    }
                }

                // 检查是否是音频输入请求
                boolean isAudio = false;
                if (acceptTypes != null) {
                    for (String type : acceptTypes) {
                        if (type != null && (type.contains("audio") || type.equals("*/*"))) {
                            isAudio = true;
                            break;
                        }
                    }
                }

                Log.d("VoiceInput", "isAudio: " + isAudio);

                // 如果是音频请求，打开原生语音识别
                if (isAudio) {
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
                    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "请说话...");

                    try {
                        // The result arrives in onActivityResult under
                        // VOICE_RECOGNITION_REQUEST_CODE, where the file callback is answered with
                        // null and the spoken text is typed into the page instead.
                        startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
                        return true;
                    } catch (Exception e) {
                        // On launch failure the callback is dropped rather than answered, and
                        // false reports that no chooser was opened.
                        mFilePathCallback = null;
                        Toast.makeText(MainActivity.this, "无法打开语音识别", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }

                // 图片上传
                Intent contentSelectionIntent = fileChooserParams.createIntent();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without a camera file only the picker is offered, through the else branch.
                File imageFile = createImageFile();
                if (imageFile != null) {
                    // The authority must match a FileProvider declared for this package. The URI
                    // is kept because the camera writes to EXTRA_OUTPUT and may return no data URI
                    // of its own.
                    mCameraImageUri = FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".fileprovider", imageFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraImageUri);
                    // Without the write grant the camera app could not write to this app's
                    // FileProvider URI.
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    // The system chooser lists the picker together with the camera as an extra
                    // initial option.
                    Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { cameraIntent });

                    try {
                        startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE);
                        return true;
                    } catch (Exception e) {
                        mFilePathCallback = null;
                        Toast.makeText(MainActivity.this, "无法打开选择器", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } else {
                    try {
                        startActivityForResult(contentSelectionIntent, FILE_CHOOSER_REQUEST_CODE);
                        return true;
                    } catch (Exception e) {
                        mFilePathCallback = null;
                        Toast.makeText(MainActivity.this, "无法打开选择器", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }
        });

        webView.setDownloadListener(new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // blob: URLs exist only inside the page, and DownloadManager cannot fetch them, so
                // they are ignored.
                if (url != null && url.startsWith("blob:")) {
                    return;
                }
                android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url));
                request.setMimeType(mimetype);
                // The download repeats the WebView's User-Agent so the server sees the same client
                // as for the page.
                request.addRequestHeader("User-Agent", userAgent);
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                request.setDescription("正在下载...");
                request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The same guessed name is used for the title and the destination. Example: a URL
                // ending in report.pdf with no Content-Disposition and mimetype application/pdf
                // gives report.pdf in the public Downloads directory.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
                // If the service is unavailable, nothing is queued and no toast is shown.
                android.app.DownloadManager dm = (android.app.DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                if (dm != null) {
                    dm.enqueue(request);
                    Toast.makeText(MainActivity.this, "开始下载", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Must run before loadUrl below so the stored token is sent with the first request.
        restoreAndInjectToken();

        Log.d("VoiceInput", "=== 开始加载 WebView ===");
        webView.loadUrl(TARGET_URL);
    }

    private static boolean isAppOrigin(Uri origin) {
        // Null input and host-less URIs, such as opaque mailto: links or unparsable origins, are
        // never the app's origin.
        if (origin == null || origin.getHost() == null) {
            return false;
        }
        Uri target = Uri.parse(TARGET_URL);
        return target.getScheme() != null
                && target.getScheme().equalsIgnoreCase(origin.getScheme())
                && target.getHost().equalsIgnoreCase(origin.getHost())
                && target.getPort() == origin.getPort();
    }

    /**
     * Replays the stored token as an auth_token cookie on TARGET_URL. Nothing is set when no token
     * is stored or the stored one is empty.
     */
    private void restoreAndInjectToken() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String savedToken = prefs.getString(KEY_TOKEN, null);
        if (savedToken != null && !savedToken.isEmpty()) {
            CookieManager cookieManager = CookieManager.getInstance();
            // Path=/ applies the cookie to every path on the host, and Secure limits it to HTTPS
            // requests.
            String cookie = "auth_token=" + savedToken + "; Path=/; Secure";
            cookieManager.setCookie(TARGET_URL, cookie);
            // flush writes the cookie store to storage now instead of waiting for the WebView's
            // own timing.
            cookieManager.flush();
        }
    }

    /**
     * Collects only the permissions not yet granted and asks for all of them in one dialog.
     */
    private void requestRequiredPermissions() {
        List<String> permissionsNeeded = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // WRITE_EXTERNAL_STORAGE is only requested below Android 10 (Q); from Q on, downloads to
        // public Downloads through DownloadManager do not need it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // With nothing missing, no dialog is shown, onRequestPermissionsResult never fires and no
        // reload happens.
        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The page reloads whatever the user chose, including full denial.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            webView.reload();
        }
    }

    @Override
    protected void onDestroy() {
        // The recognizer is released before the activity is torn down, so a recording in progress
        // stops with the activity.
        speechRecognizer.release();
        super.onDestroy();
    }

    /**
     * Handles the two request codes this activity starts. Every path through the file-chooser
     * branch answers mFilePathCallback exactly once and then clears both pending fields.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (mFilePathCallback != null) {
                Uri[] results = null;
                // Any result other than OK, such as back or cancel, leaves results null, which
                // tells the page nothing was chosen.
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("FileUpload", "=== onActivityResult 开始 ===");
                    Log.d("FileUpload", "data is null: " + (data == null));
                    if (data != null) {
                        Log.d("FileUpload", "data.getData(): " + data.getData());
                        Log.d("FileUpload", "data.getClipData(): " + data.getClipData());
                    }
                    Log.d("FileUpload", "mCameraImageUri: " + mCameraImageUri);

                    if (data != null) {
                        Uri resultUri = null;

                        // 尝试从 getData() 获取 URI
                        if (data.getData() != null) {
                            resultUri = data.getData();
                            Log.d("FileUpload", "从getData()获取URI: " + resultUri.toString());
                        }
                        // 尝试从 ClipData 获取 URI
                        else if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                            resultUri = data.getClipData().getItemAt(0).getUri();
                            Log.d("FileUpload", "从ClipData获取URI: " + resultUri.toString());
                        }

                        if (resultUri != null) {
                            Log.d("FileUpload", "文件选择: " + resultUri.toString());
                            Log.d("FileUpload", "URI Scheme: " + resultUri.getScheme());
                            Log.d("FileUpload", "URI Authority: " + resultUri.getAuthority());
                            Log.d("FileUpload", "URI Path: " + resultUri.getPath());

                            // 验证URI是否可访问
                            if ("content".equals(resultUri.getScheme())) {
                                try {
                                    InputStream is = getContentResolver().openInputStream(resultUri);
                                    if (is != null) {
                                        long available = is.available();
                                        is.close();
                                        Log.d("FileUpload", "URI可访问，文件大小: " + available + " bytes");
                                    } else {
                                        Log.e("FileUpload", "URI无法打开输入流");
                                    }
                                } catch (Exception e) {
                                    Log.e("FileUpload", "URI访问失败: " + e.getMessage(), e);
                                }
                            }

                            results = new Uri[]{resultUri};
                            // The camera URI is cleared so the fallback below cannot replace a URI
                            // the user picked.
                            mCameraImageUri = null;
                        }
                    }

                    // When the chooser returned no URI, the prepared camera file is used as the
                    // result, which is how a camera capture usually comes back.
                    if (results == null && mCameraImageUri != null) {
                        Log.d("FileUpload", "相机拍摄: " + mCameraImageUri.toString());
                        results = new Uri[]{mCameraImageUri};
                    }

                    Log.d("FileUpload", "最终results: " + (results != null ? results.length : "null") + " 个URI");
                }
                // Called on every path, with null for cancel or nothing found, so the page's file
                // input is always released.
                mFilePathCallback.onReceiveValue(results);
                mFilePathCallback = null;
                mCameraImageUri = null;
            }
        } else if (requestCode == VOICE_RECOGNITION_REQUEST_CODE) {
            // 识别文本由 JS 填入输入框，文件输入框本身不返回文件
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
            // Text is used only on RESULT_OK with a non-empty result list; the first entry is the
            // recognizer's top candidate.
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (results != null && !results.isEmpty()) {
                    String recognizedText = results.get(0);
                    Log.d("VoiceInput", "识别结果: " + recognizedText);

                    // The script takes the first input matching a fixed selector list and appends
                    // the text after a space if the field has content. Example: "hello " trims to
                    // "hello", then becomes "hello world". It fires input and change events, then
                    // after 300 ms clicks button.primary or a button whose text includes '^'.
                    webView.post(() -> {
                        // Backslashes are escaped first so the backslashes added by the later
                        // replacements are not doubled. Example: It's becomes It\'s inside the
                        // single-quoted JS literal.
                        String escaped = recognizedText
                            .replace("\\", "\\\\")
                            .replace("'", "\\'")
                            .replace("\"", "\\\"")
                            .replace("\n", "\\n")
                            .replace("\r", "\\r");

                        // 构建完整的JavaScript代码
                        String jsCode = "(function() { " +
                            "console.log('[VoiceInput] 开始填充识别结果'); " +
                            "var input = document.querySelector('textarea[data-testid=\"textbox\"]') || " +
                            "           document.querySelector('.gradio-container textarea') || " +
                            "           document.querySelector('input[type=text]') || " +
                            "           document.querySelector('textarea'); " +
                            "if (input) { " +
                            "  console.log('[VoiceInput] 找到输入框，当前值: ' + input.value); " +
                            "  var currentValue = input.value.trim(); " +
                            "  if (currentValue.length > 0) { " +
                            "    input.value = currentValue + ' ' + '" + escaped + "'; " +
                            "  } else { " +
                            "    input.value = '" + escaped + "'; " +
                            "  } " +
                            "  input.dispatchEvent(new Event('input', { bubbles: true })); " +
                            "  input.dispatchEvent(new Event('change', { bubbles: true })); " +
                            "  console.log('[VoiceInput] 已填充文本: ' + input.value); " +
                            "    setTimeout(function() { " +
                            "    var sendBtn = document.querySelector('button.primary') || " +
                            "                  Array.from(document.querySelectorAll('button')).find(btn => btn.textContent.includes('^')); " +
                            "    if (sendBtn) { " +
                            "      console.log('[VoiceInput] 找到发送按钮，准备点击'); " +
                            "      sendBtn.click(); " +
                            "    } else { " +
                            "      console.log('[VoiceInput] 未找到发送按钮，用户需手动发送'); " +
                            "    } " +
                            "  }, 300); " +
                            "} else { " +
                            "  console.error('[VoiceInput] 未找到输入框'); " +
                            "} " +
                            "})();";

                        // The injected function returns nothing, so the logged value only confirms
                        // that the script ran.
                        webView.evaluateJavascript(jsCode, value -> {
                            Log.d("VoiceInput", "JS执行结果: " + value);
                        });
                    });

                    // The toast appears right away, before the posted script has filled the input.
                    Toast.makeText(this, "✓ 识别成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "未识别到语音", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(this, "语音识别已取消", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "语音识别失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Page JavaScript calls these methods on a WebView background thread, not the UI thread.
     * Methods that touch views or the recognizer switch to the UI thread with runOnUiThread.
     */
    public class WebAppInterface {
        @JavascriptInterface
        public void saveToken(String token) {
            if (token == null || token.isEmpty()) {
                return;
            }
            saveTokenLocally(token);
            CookieManager cookieManager = CookieManager.getInstance();
            String cookie = "auth_token=" + token + "; Path=/; Secure";
            cookieManager.setCookie(TARGET_URL, cookie);
            cookieManager.flush();
        }

        @JavascriptInterface
        public void startVoiceRecognition() {
            runOnUiThread(() -> {
                Log.d("VoiceInput", "Android端: 启动流式分段语音识别");

                // 累积识别结果
                StringBuilder accumulatedText = new StringBuilder();

                speechRecognizer.startRecognition(MainActivity.this, new ServerSpeechRecognizer.RecognitionCallback() {
                    @Override
                    public void onRecordingStarted() {
                        showRecordingOverlay();
                    }

                    @Override
                    public void onRecordingStopped() {
                        hideRecordingOverlay();
                    }

                    @Override
                    public void onResult(String text) {
                        Log.d("VoiceInput", "分段识别结果: " + text);
                        // Segments are joined with no separator, so any spacing has to come from
                        // the recognizer's text.
                        accumulatedText.append(text);

                        // 实时填充到输入框（不发送）
                        String fullText = accumulatedText.toString();
                        // The script uses the prototype's native value setter rather than
                        // assigning input.value, so a value property overridden on the element
                        // itself is bypassed and the following input event carries the new text.
                        webView.post(() -> {
                            String js = "(function() { " +
                                "var input = document.querySelector('textarea[data-testid=\"textbox\"]') || " +
                                "           document.querySelector('.gradio-container textarea') || " +
                                "           document.querySelector('input[type=text]') || " +
                                "           document.querySelector('textarea'); " +
                                "if (input) { " +
                                "  var nativeInputValueSetter = Object.getOwnPropertyDescriptor((input.tagName === 'TEXTAREA' ? window.HTMLTextAreaElement : window.HTMLInputElement).prototype, 'value').set; " +
                                "  nativeInputValueSetter.call(input, '" + fullText.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r") + "'); " +
                                "  input.dispatchEvent(new Event('input', { bubbles: true })); " +
                                "} " +
                                "})();";
                            webView.evaluateJavascript(js, null);
                        });
                    }

                    @Override
                    public void onError(String error) {
                        Log.e("VoiceInput", "识别错误: " + error);
                        // The overlay is hidden here as well as in onRecordingStopped, so an error
                        // path also removes it and stops the timer.
                        hideRecordingOverlay();
                        Toast.makeText(MainActivity.this, "识别失败: " + error, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.d("VoiceInput", "全部识别完成");
                        Toast.makeText(MainActivity.this, "✓ 识别完成", Toast.LENGTH_SHORT).show();
                    }
                });
            });
        }
        @JavascriptInterface
        public void startAdviceRecognition() {
            runOnUiThread(() -> {
                Log.d("VoiceInput", "Android端: 启动医嘱录音识别");
                StringBuilder accumulatedText = new StringBuilder();

                speechRecognizer.startRecognition(MainActivity.this, new ServerSpeechRecognizer.RecognitionCallback() {
                    @Override
                    public void onRecordingStarted() {
                        showRecordingOverlay();
                    }

                    @Override
                    public void onRecordingStopped() {
                        hideRecordingOverlay();
                        // This toast only signals that recording ended; segment results may still
                        // arrive afterwards through onResult.
                        Toast.makeText(MainActivity.this, "⏳ 识别处理中，请稍候...", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResult(String text) {
                        Log.d("VoiceInput", "医嘱分段识别结果: " + text);
                        accumulatedText.append(text);
                        String fullText = accumulatedText.toString();

                        // 填到Gradio原生 textarea "识别文本" 中
                        webView.post(() -> {
                            // Same escape order as the other injection paths: backslash first,
                            // then quotes and line breaks.
                            String escaped = fullText.replace("\\", "\\\\")
                                .replace("'", "\\'")
                                .replace("\"", "\\\"")
                                .replace("\n", "\\n")
                                .replace("\r", "\\r");

                            // The script finds the first label containing the target text, moves
                            // up to the nearest .gradio-textbox ancestor or the label's parent,
                            // and takes its textarea or input. Unlike the chat path it fires both
                            // input and change.
                            String js = "(function() { " +
                                "var labels = document.querySelectorAll('label'); " +
                                "var target = null; " +
                                "for (var i = 0; i < labels.length; i++) { " +
                                "  if (labels[i].textContent.indexOf('识别文本') >= 0) { " +
                                "    target = labels[i].closest('.gradio-textbox') || labels[i].parentElement; " +
                                "    break; " +
                                "  } " +
                                "} " +
                                "var input = target ? (target.querySelector('textarea') || target.querySelector('input')) : null; " +
                                "if (input) { " +
                                "  var nativeInputValueSetter = Object.getOwnPropertyDescriptor((input.tagName === 'TEXTAREA' ? window.HTMLTextAreaElement : window.HTMLInputElement).prototype, 'value').set; " +
                                "  nativeInputValueSetter.call(input, '" + escaped + "'); " +
                                "  input.dispatchEvent(new Event('input', { bubbles: true })); " +
                                "  input.dispatchEvent(new Event('change', { bubbles: true })); " +
                                "  console.log('[Advice] 文本已填入医嘱文本框'); " +
                                "} else { " +
                                "  console.warn('[Advice] 未找到医嘱文本框'); " +
                                "} " +
                                "})();";
                            webView.evaluateJavascript(js, null);
                        });
                    }

                    @Override
                    public void onError(String error) {
                        Log.e("VoiceInput", "医嘱识别错误: " + error);
                        hideRecordingOverlay();
                        Toast.makeText(MainActivity.this, "识别失败: " + error, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.d("VoiceInput", "医嘱识别全部完成");
                        // 启用提取重点按钮
                        webView.post(() -> {
                            // Removing disabled and restoring opacity and cursor makes the first
                            // button whose text contains the phrase usable; break stops at that
                            // first match.
                            webView.evaluateJavascript(
                                "(function() { " +
                                "var btns = document.querySelectorAll('button'); " +
                                "for (var j = 0; j < btns.length; j++) { " +
                                "  if (btns[j].textContent.indexOf('提取重点') >= 0) { " +
                                "    btns[j].removeAttribute('disabled'); " +
                                "    btns[j].style.opacity = '1'; " +
                                "    btns[j].style.cursor = 'pointer'; " +
                                "    console.log('[Advice] 提取重点按钮已启用'); " +
                                "    break; " +
                                "  } " +
                                "} " +
                                "})();", null);
                        });
                        Toast.makeText(MainActivity.this, "✓ 识别完成，可提取重点", Toast.LENGTH_SHORT).show();
                    }
                });
            });
        }
    }

    /**
     * getCookie returns all cookies for the URL as "a=1; auth_token=xyz"; splitting on ';' and
     * trimming gives "auth_token=xyz", and xyz is stored. The first auth_token entry wins. An
     * entry with no value stores an empty string, which restoreAndInjectToken later ignores. The
     * query string is checked only when no cookie entry matches.
     */
    private void extractAndSaveTokenFromCookie(String url) {
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null && !cookie.isEmpty()) {
            String[] parts = cookie.split(";");
            for (String part : parts) {
                String trimmed = part.trim();
                if (trimmed.startsWith("auth_token=")) {
                    String token = trimmed.substring("auth_token=".length());
                    saveTokenLocally(token);
                    return;
                }
            }
        }
        extractAndSaveTokenFromUrl(url);
    }

    /**
     * Only finds token when it is the first query parameter, because it searches for "?token=";
     * "&token=" in a later position is missed. Example: ...?token=abc&x=1 starts after the
     * 7-character marker and ends at '&', giving abc.
     */
    private void extractAndSaveTokenFromUrl(String url) {
        if (url.contains("?token=")) {
            int start = url.indexOf("?token=") + 7;
            int end = url.indexOf("&", start);
            String token = end == -1 ? url.substring(start) : url.substring(start, end);
            if (!token.isEmpty()) {
                saveTokenLocally(token);
            }
        }
    }

    private void extractAndSaveToken(String url) {
        extractAndSaveTokenFromCookie(url);
    }

    /**
     * commit writes synchronously and overwrites any earlier token. It is reached from both the UI
     * thread and the JavaScript bridge thread.
     */
    private void saveTokenLocally(String token) {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_TOKEN, token);
        editor.commit();
    }

    /**
     * Injects a script that rejects tokens shorter than 20 characters. It tries an element with id
     * auth-token-data, then a hidden input, and if both fail it polls every 500 ms up to 60 times
     * (about 30 seconds) while a MutationObserver retries on DOM changes. After the last poll it
     * makes one regex pass over the body HTML. window._tokenExt blocks a second run in the same
     * page and is reset only when the first immediate attempt succeeds.
     */
    private void extractTokenFromPage(WebView view) {
        String js =
            "(function() {" +
            "  if (window._tokenExt) { console.log('[JS] 已在运行'); return; }" +
            "  window._tokenExt = true;" +
            "  function saveToken(t) {" +
            "    if (!t || t.length < 20) return false;" +
            "    console.log('[JS] Token提取成功, len=' + t.length);" +
            "    window.AndroidApp.saveToken(t);" +
            "    return true;" +
            "  }" +
            "  function tryExtract() {" +
            "    var el = document.getElementById('auth-token-data');" +
            "    if (el) {" +
            "      var t = (el.textContent || el.innerText || '').trim();" +
            "      if (saveToken(t)) return true;" +
            "    }" +
            "    var inp = document.querySelector('#auth_token_hidden input');" +
            "    if (inp && inp.value && inp.value.length > 20) {" +
            "      if (saveToken(inp.value)) return true;" +
            "    }" +
            "    return false;" +
            "  }" +
            "  if (tryExtract()) { window._tokenExt = false; return; }" +
            "  var count = 0, maxCount = 60;" +
            "  var iv = setInterval(function() {" +
            "    count++;" +
            "    if (tryExtract() || count >= maxCount) {" +
            "      clearInterval(iv);" +
            "      if (count >= maxCount && !tryExtract()) {" +
            "        console.log('[JS] 轮询超时，尝试innerHTML正则');" +
            "        var html = document.body.innerHTML;" +
            "        var m = html.match(/auth-token-data[^>]*>([^<]+)</);" +
            "        if (m && m[1] && m[1].length > 20) saveToken(m[1].trim());" +
            "      }" +
            "    }" +
            "  }, 500);" +
            "  if (!window._tokenObs) {" +
            "    window._tokenObs = new MutationObserver(function() {" +
            "      if (tryExtract()) {" +
            "        window._tokenObs.disconnect();" +
            "        clearInterval(iv);" +
            "      }" +
            "    });" +
            "    if (document.body) {" +
            "      window._tokenObs.observe(document.body, {childList:true, subtree:true, attributes:true, characterData:true});" +
            "    }" +
            "  }" +
            "})();";
        view.evaluateJavascript(js, null);
    }

    /**
     * Binds the page's voice button, by id voice_input_btn or else the first .symbol-btn, so a
     * click calls AndroidApp.startVoiceRecognition instead of the page's handler. _voiceBound on
     * the element prevents double binding across reloads of the script. If the button is missing,
     * a MutationObserver retries on each DOM change until binding succeeds or 60 seconds pass.
     */
    private void injectVoiceInputListener(WebView view) {
        String fullJs =
            "(function() { " +
            "console.log('[VoiceInput] === 开始设置语音按钮 ==='); " +
            "function tryBind() { " +
            "  var btn = document.getElementById('voice_input_btn') || " +
            "            document.querySelector('button#voice_input_btn') || " +
            "            document.querySelector('.symbol-btn');   " +
            "  if (btn && !btn._voiceBound) { " +
            "    console.log('[VoiceInput] ✓ 找到按钮: ' + btn.id + ' / ' + btn.className); " +
            "    btn._voiceBound = true; " +
            "        btn.onclick = function(e) { " +
            "      console.log('[VoiceInput] >>> 按钮被点击 <<<'); " +
            "      e.preventDefault(); " +
            "      e.stopPropagation(); " +
            "            if (window.AndroidApp && window.AndroidApp.startVoiceRecognition) { " +
            "        console.log('[VoiceInput] 调用原生语音识别'); " +
            "        window.AndroidApp.startVoiceRecognition(); " +
            "      } else { " +
            "        console.error('[VoiceInput] Android接口不可用!'); " +
            "      } " +
            "      return false; " +
            "    }; " +
            "    console.log('[VoiceInput] ✓ onclick已设置'); " +
            "    return true; " +
            "  } " +
            "  return false; " +
            "} " +
            "if (tryBind()) { " +
            "  console.log('[VoiceInput] ✓ 首次绑定成功'); " +
            "} else { " +
            "  console.log('[VoiceInput] 首次未找到按钮，启动MutationObserver'); " +
            "    var allBtns = document.querySelectorAll('button'); " +
            "  console.log('[VoiceInput] 当前有 ' + allBtns.length + ' 个按钮'); " +
            "    var observer = new MutationObserver(function(mutations) { " +
            "    if (tryBind()) { " +
            "      console.log('[VoiceInput] ✓ DOM变化后绑定成功'); " +
            "      observer.disconnect(); " +
            "    } " +
            "  }); " +
            "    observer.observe(document.body, { " +
            "    childList: true, " +
            "    subtree: true, " +
            "    attributes: true " +
            "  }); " +
            "  console.log('[VoiceInput] MutationObserver已启动，等待登录...'); " +
            "    setTimeout(function() { " +
            "    observer.disconnect(); " +
            "    console.log('[VoiceInput] 监听超时'); " +
            "  }, 60000); " +
            "} " +
            "})();";

        // The logged result is the script's return value, which only confirms that it ran.
        view.evaluateJavascript(fullJs, result -> Log.d("VoiceInput", "JS执行结果: " + result));
    }

    /**
     * Shows the overlay, resets the timer text and starts the ticks; the first tick is posted
     * after one second, so 00:00 stays for a full second. A previous pulse animator is cancelled
     * before a new one is built.
     */
    private void showRecordingOverlay() {
        recordingOverlay.setVisibility(View.VISIBLE);
        recordingStatus.setText("录音中...");
        recordingTimer.setText("00:00");

        // 启动计时器
        recordingStartTime = System.currentTimeMillis();
        timerHandler.postDelayed(timerRunnable, 1000);

        // 启动图标闪烁动画
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }

        // Fades the icon between full and 30% opacity over 800 ms each way, reversing forever
        // until cancelled.
        pulseAnimator = ObjectAnimator.ofFloat(recordingIcon, "alpha", 1f, 0.3f);
        pulseAnimator.setDuration(800);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.start();
    }

    /**
     * Undoes showRecordingOverlay: removeCallbacks drops the pending tick so the timer stops, and
     * because cancel leaves the icon at whatever alpha the animation reached, the alpha is reset
     * to 1 explicitly.
     */
    private void hideRecordingOverlay() {
        // 停止计时器
        timerHandler.removeCallbacks(timerRunnable);

        // 停止动画
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }

        // 恢复图标透明度
        recordingIcon.setAlpha(1.0f);

        // 隐藏遮罩
        recordingOverlay.setVisibility(View.GONE);
    }
}
