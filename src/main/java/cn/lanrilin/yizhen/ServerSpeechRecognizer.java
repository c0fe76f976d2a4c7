/*
 * Records 16 kHz mono 16-bit PCM from the microphone on a background thread and cuts it into
 * segments at pauses, found by RMS energy. Each segment goes to a Gradio speech-recognition
 * endpoint, which returns its text. startRecognition sets up the AudioRecord and queues
 * recordAndStreamAudio on the shared pool. That loop reads 100 ms buffers, Base64-encodes each
 * into the current segment, and passes a copy to sendSegmentRequest when a pause follows speech.
 * Each request is its own pool task: a POST returns an event id, then a GET reads server-sent
 * events whose last data line holds the text. The caller's thread and the loop share only the
 * isRecording flag and the audioRecord field.
 */
package cn.lanrilin.yizhen;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务端语音识别实现（流式录音 + 断句识别）
 * <p>
 * 设计流程：
 * 1. 开始录音，边录边收集音频数据
 * 2. 实时检测静音，静音达到阈值时自动断句
 * 3. 对每段语音片段独立调用 speech_recognition 进行识别
 * 4. 识别结果通过回调返回
 * 5. 录音结束（手动停止、长时间无声或达到最大时长）后发送剩余片段
 * <p>
 * 使用 Gradio API（/gradio_api/call/speech_recognition）
 * 基于 RMS 能量的静音检测 + 停顿断句策略。
 */
public class ServerSpeechRecognizer {

    private static final String TAG = "ServerSpeech";

    // Gradio API 路径
    private static final String API_URL = "https://speech.example/chat/gradio_api/call/speech_recognition";
    
    // 语音识别回调接口
    public interface RecognitionCallback {
        /**
         * Posted on the main thread once for each segment that comes back with non-empty text.
         */
        void onResult(String text);
        /**
         * Called directly on the caller's thread when start-up fails, otherwise posted from the
         * request threads; one recording can raise several errors, one per failing segment.
         */
        void onError(String error);
        /**
         * Posted right after the loop ends, so segment requests still in flight can deliver
         * onResult or onError after it.
         */
        void onComplete();
        void onRecordingStarted();
        void onRecordingStopped();
    }

    /**
     * The recording loop and every segment request each take their own thread, so requests overlap
     * and results can arrive out of order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AudioRecord audioRecord;
    /**
     * Volatile so that a stop from the main thread is seen by the recording loop. The loop exits
     * only after its current read, and any remainder is still sent, unless release() has shut the
     * pool down.
     */
    private volatile boolean isRecording = false;
    /**
     * Posted lambdas read this field when they run, so a second startRecognition redirects pending
     * results of the earlier session to the new callback.
     */
    private RecognitionCallback callback;

    // 静音检测参数
    private static final double SILENCE_THRESHOLD = 500.0; // RMS 阈值，低于此值视为静音
    /**
     * Counted from the first quiet buffer, so about 16 quiet 100 ms buffers after speech close a
     * segment.
     */
    private static final long SILENCE_DURATION_MS = 1500; // 静音1.5秒后触发断句识别
    /**
     * Each chunk is one 3200-byte read, so 10 chunks are about one second of audio.
     */
    private static final int MIN_CHUNKS_FOR_SEND = 10; // 最少 10 块（约1秒）才发送，避免太短
    private static final long END_SILENCE_MS = 3000; // 连续无声3秒后停止录音
    
    /**
     * 开始语音识别录音（无需传入音频数据）
     * 内部自动录音、静音检测和断句识别
     *
     * @param context 应用上下文
     * @param callback 识别结果回调
     */
    public void startRecognition(Context context, RecognitionCallback callback) {
        // Assigned first so that the error paths below report to the new callback.
        this.callback = callback;

        try {
            // 初始化 AudioRecord
            int minBufferSize = AudioRecord.getMinBufferSize(16000,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);

            // Twice the platform minimum buffer gives the 100 ms reads in the loop some slack.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    16000,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    minBufferSize * 2);

            // A bad configuration or a missing microphone permission can leave the object
            // uninitialised without throwing; it is released and cleared so later stop paths skip
            // it.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                audioRecord = null;
                callback.onError("音频录制初始化失败");
                return;
            }

            audioRecord.startRecording();
            // Set before the task is queued so the loop's first check of the flag passes.
            isRecording = true;

            Log.d(TAG, "开始流式录音（静音检测分段模式）");
            mainHandler.post(callback::onRecordingStarted);

            // 在后台线程执行录音逻辑
            executor.execute(() -> recordAndStreamAudio());

        } catch (Exception e) {
            Log.e(TAG, "启动录音失败: " + e.getMessage());
            callback.onError("启动录音失败: " + e.getMessage());
        }
    }
    
    /**
     * 停止录音
     * 用户手动停止时调用
     */
    public void stopRecognition() {
        Log.d(TAG, "用户手动停止录音");
        // Only clears the flag: the loop finishes its current read, sends any remainder, then
        // stops and releases the recorder itself.
        isRecording = false;
    }
    
    /**
     * 释放资源
     */
    public void release() {
        isRecording = false;
        
        if (audioRecord != null) {
            try {
                audioRecord.stop();
                audioRecord.release();
            } catch (Exception e) {
                // 忽略
            }
            audioRecord = null;
        }
        
        // Running and queued tasks still finish, but the pool accepts no new ones, which
        // sendSegmentRequest checks before queueing.
        executor.shutdown();
    }
    
    /**
     * 录音并实时检测静音、分段发送
     */
    private void recordAndStreamAudio() {
        int bufferSize = 3200; // 100ms 音频数据 (16bit mono 16kHz = 32000 bytes/s)
        byte[] buffer = new byte[bufferSize];

        long startTime = System.currentTimeMillis();
        // Measured from loop start and checked once per iteration, so a recording can run past 60
        // s by up to one read.
        long maxRecordingTime = 60000; // 最大录音时长 60s

        // 断句相关状态
        List<String> currentChunks = new ArrayList<>();
        // -1 means no run of quiet buffers is in progress.
        long silenceStartTime = -1;
        // True once a loud buffer arrives after the last send; it gates both sending a segment and
        // ending on silence.
        boolean hasSpeech = false;
        // Counts every buffer since start and is never reset by a send.
        int totalChunks = 0;
        // release() may clear the field between two reads; the loop keeps its own reference
        AudioRecord recorder = audioRecord;

        while (isRecording) {
            // 检查最大录音时长
            if ((System.currentTimeMillis() - startTime) >= maxRecordingTime) {
                break;
            }

            // 读取音频数据
            int bytesRead = recorder.read(buffer, 0, bufferSize);

            // Reads returning 0 or a negative error code add nothing and are not counted; the loop
            // simply reads again.
            if (bytesRead > 0) {
                // 编码为 Base64 添加到当前片段
                String base64Data = Base64.encodeToString(buffer, 0, bytesRead, Base64.NO_WRAP);
                currentChunks.add(base64Data);
                totalChunks++;

                // 计算 RMS 判断静音
                double rms = calculateRms(buffer, bytesRead);

                // Example: a buffer whose samples are all ±600 has RMS 600, above 500, so it
                // counts as speech and ends any silence run.
                if (rms > SILENCE_THRESHOLD) {
                    hasSpeech = true;
                    silenceStartTime = -1;
                } else {
                    if (silenceStartTime < 0) {
                        silenceStartTime = System.currentTimeMillis();
                    }

                    long silenceDuration = System.currentTimeMillis() - silenceStartTime;

                    // 到达断句阈值，且有足够语音块和语音检测，则发送分段
                    if (hasSpeech && silenceDuration >= SILENCE_DURATION_MS
                            && currentChunks.size() >= MIN_CHUNKS_FOR_SEND) {
                        Log.d(TAG, "检测到停顿 " + silenceDuration + "ms，发送片段("
                                + currentChunks.size() + "块)");
                        // Copied because this list is cleared and refilled while the request runs
                        // on another thread.
                        List<String> segmentChunks = new ArrayList<>(currentChunks);
                        currentChunks.clear();
                        // Both resets mean the next segment needs fresh speech and a fresh run of
                        // silence.
                        hasSpeech = false;
                        silenceStartTime = -1;
                        sendSegmentRequest(segmentChunks);
                        // 不 break！继续录音
                    }

                    // 连续无声超过 END_SILENCE_MS，自动结束录音
                    if (!hasSpeech && silenceDuration >= END_SILENCE_MS && totalChunks > MIN_CHUNKS_FOR_SEND) {
                        // After a send hasSpeech is false and the silence clock restarts, so
                        // recording ends about 1.5 s + 3 s after the last speech. If no speech
                        // ever occurs, it ends after about 3 s once more than 10 buffers have been
                        // read.
                        Log.d(TAG, "长时间无声音，自动结束录音");
                        break;
                    }
                }

                // 每 50 块打印一次进度
                if (totalChunks % 50 == 0) {
                    // 50 buffers are about 5 s of audio.
                    Log.d(TAG, "录音中... 已收集 " + totalChunks + " 块");
                }
            }
        }

        // 录音结束，发送剩余片段做最终识别
        if (currentChunks.size() >= MIN_CHUNKS_FOR_SEND) {
            // A remainder under 10 chunks is dropped. One of 10 or more is sent whether or not it
            // holds speech, such as the quiet buffers read before an end on silence.
            Log.d(TAG, "录音结束，发送剩余片段(" + currentChunks.size() + "块)");
            sendSegmentRequest(currentChunks);
        }

        // 停止录音
        stopRecording();

        Log.d(TAG, "录音完成，总块数: " + totalChunks);

        // 通知完成
        mainHandler.post(() -> {
            // Both callbacks run in one posted task, so onRecordingStopped always comes just
            // before onComplete.
            callback.onRecordingStopped();
            callback.onComplete();
        });
    }

    /**
     * 计算音频 RMS 能量
     */
    private double calculateRms(byte[] buffer, int length) {
        // A long holds the sum: each square is at most 32768², about 1.07e9, and 1600 samples stay
        // far below the long range.
        long sum = 0;
        int count = length / 2; // 16bit = 2 bytes per sample

        // Samples are little-endian: the low byte is masked with 0xFF to stop sign extension and
        // the high byte carries the sign. Bytes 0x34, 0x12 give 0x1234 = 4660, and 0xFF, 0xFF give
        // -1. A trailing odd byte is skipped.
        for (int i = 0; i < length - 1; i += 2) {
            // 将两个字节组合为一个 16bit 采样
            short sample = (short) ((buffer[i + 1] << 8) | (buffer[i] & 0xFF));
            sum += (long) sample * sample;
        }

        if (count > 0) {
            return Math.sqrt((double) sum / count);
        }
        // A one-byte read gives count 0, so it comes back as silence.
        return 0;
    }
    
    /**
     * 停止录音
     */
    private void stopRecording() {
        // Runs on the recording thread. If release() has already cleared the field, only the flag
        // is reset.
        isRecording = false;
        
        if (audioRecord != null) {
            try {
                audioRecord.stop();
                audioRecord.release();
            } catch (Exception e) {
                Log.e(TAG, "停止录音失败: " + e.getMessage());
            }
            audioRecord = null;
        }
    }
    
    /**
     * 发送语音片段识别请求（使用 Gradio API）
     * POST /gradio_api/call/speech_recognition → event_id
     * GET  /gradio_api/call/speech_recognition/{event_id} → SSE result
     */
    private void sendSegmentRequest(List<String> audioChunks) {
        // After release() the pool takes no more tasks: the segment is dropped rather than
        // rejected on the recording thread.
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(() -> {
            HttpURLConnection conn = null;
            HttpURLConnection streamConn = null;
            try {
                // 构建 data 数组
                JSONArray dataArray = new JSONArray();
                JSONArray chunksArray = new JSONArray();
                for (String chunk : audioChunks) {
                    chunksArray.put(chunk);
                }
                // 将 chunks 序列化为 JSON 字符串
                String chunksJsonString = chunksArray.toString();

                // The chunk array goes as one JSON string inside the data array, not as a nested
                // array, followed by the language code as the second positional argument.
                dataArray.put(chunksJsonString);  // 参数1: 当前片段的音频块 (JSON string)
                dataArray.put("zh-CN");            // 参数2: 识别语言（中文）

                JSONObject requestBody = new JSONObject();
                requestBody.put("data", dataArray);

                Log.d(TAG, "发送片段识别请求，块数: " + audioChunks.size());

                // Step 1: POST 获取 event_id
                URL url = new URL(API_URL);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setDoOutput(true);
                // 10 s to connect and 15 s to read the short event-id reply.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(15000);

                OutputStream os = conn.getOutputStream();
                os.write(requestBody.toString().getBytes("UTF-8"));
                os.flush();
                os.close();

                // This call sends the body and blocks until the status line arrives.
                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line;

                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }

                    reader.close();

                    // 解析 event_id
                    JSONObject responseJson = new JSONObject(response.toString());
                    // A reply without event_id throws, and the catch below reports it as a network
                    // error.
                    String eventId = responseJson.getString("event_id");
                    Log.d(TAG, "event_id: " + eventId);

                    // Step 2: GET SSE 流式接收识别结果
                    URL streamUrl = new URL(API_URL + "/" + eventId);
                    streamConn = (HttpURLConnection) streamUrl.openConnection();
                    streamConn.setRequestMethod("GET");
                    streamConn.setConnectTimeout(10000);
                    // The longer read timeout covers waiting on the open event stream until the
                    // server sends its result and closes.
                    streamConn.setReadTimeout(60000);

                    int streamCode = streamConn.getResponseCode();
                    if (streamCode == HttpURLConnection.HTTP_OK) {
                        BufferedReader sseReader = new BufferedReader(new InputStreamReader(streamConn.getInputStream()));
                        String sseLine;
                        String lastData = null;
                        
                        // 读取所有SSE行，保留最后一个 data
                        while ((sseLine = sseReader.readLine()) != null) {
                            // The stream is read until the server closes it. Each line starting
                            // with the 6-character "data: " prefix overwrites the last, so only
                            // the final event is used.
                            if (sseLine.startsWith("data: ")) {
                                lastData = sseLine.substring(6);
                            }
                        }
                        sseReader.close();
                        
                        // 处理最后一个data
                        if (lastData != null) {
                            // The final payload must be a JSON array whose first element is the
                            // text. data: ["hello"] yields hello, while an unparsable payload ends
                            // up in the catch below.
                            JSONArray resultArray = new JSONArray(lastData);
                            String segmentText = resultArray.getString(0);
                            if (segmentText != null && !segmentText.isEmpty()) {
                                Log.d(TAG, "片段识别结果: " + segmentText);
                                mainHandler.post(() -> callback.onResult(segmentText));
                            } else {
                                // An empty result is only logged; the caller gets no callback for
                                // that segment.
                                Log.e(TAG, "片段识别结果为空");
                            }
                        }
                    } else {
                        mainHandler.post(() -> callback.onError("服务器错误: " + streamCode));
                    }

                } else {
                    mainHandler.post(() -> callback.onError("服务器错误: " + responseCode));
                }

            } catch (Exception e) {
                Log.e(TAG, "片段请求失败: " + e.getMessage(), e);
                // Catches connection, I/O and JSON failures alike and reports them all with the
                // "网络错误" prefix.
                mainHandler.post(() -> callback.onError("网络错误: " + e.getMessage()));
            } finally {
                // Both connections are disconnected here whatever path the request took.
                if (conn != null) {
                    conn.disconnect();
                }
                if (streamConn != null) {
                    streamConn.disconnect();
                }
            }
        });
    }

}
