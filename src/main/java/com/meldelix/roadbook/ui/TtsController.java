/*
 * Wraps the SpeechSynthesizer for text-to-speech, driven through a Handler. The constructor posts
 * message 1, so init runs later on the handler's thread: it authorises the engine in mixed mode,
 * applies the voice and model parameters, and starts it. Text is spoken either directly through
 * speak or from pendingTexts, which message 5 starts draining while busy is false; release clears
 * the queue and frees the engine.
 */
package com.meldelix.roadbook.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.meldelix.roadbook.util.ModelFiles;
import com.meldelix.roadbook.util.SynthesizerParams;
import com.logging.print.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class TtsController {
    // 合成策略，离在线融合的情况下，可以设置合成策略
    protected TtsMode ttsMode = TtsMode.MIX;
    // 语音合成客户端
    private SpeechSynthesizer synthesizer;
    private static String appId = "YOUR_APP_ID";
    private static String apiKey = "YOUR_API_KEY";
    private static String secretKey = "YOUR_SECRET_KEY";
    private static boolean sdkActive = false; // 判断App中是否有sdk在运行

    private Context context;
    private SpeechSynthesizerListener listener;
    //待合成的队列
    private LinkedList<String> pendingTexts = new LinkedList<>();
    private int modelType;
    private boolean busy = false;


    /**
     * Throws if sdkActive is set; otherwise stores its arguments and defers engine setup to the
     * handler, so synthesizer stays null until message 1 has been handled.
     */
    public TtsController(Context context, int modelType, SpeechSynthesizerListener listener) {
        if (sdkActive) {
            throw new RuntimeException("AmapTTSController 类里面 SpeechSynthesizer还未释放，请勿新建一个新类");
        }
        this.context = context;
        this.listener = listener;
        this.modelType = modelType;
        Message msg = Message.obtain();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * Logs the text, then posts it with a trailing newline under the given code; the handler has
     * no case for codes 0 and 3, so for those only the log line has any effect.
     */
    private void sendMessage(int what, String str) {
        Log.i("NonBlockSyntherizer", str);

        if (handler == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = str + "\n";
        handler.sendMessage(msg);
    }

    private void applyParams(Map<String, String> params) {
        // A null map sets nothing.
        if (null != params) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                synthesizer.setParam(e.getKey(), e.getValue());
            }
        }
    }

    /**
     * Returns null when the model files cannot be loaded, after printing the stack trace.
     */
    private ModelFiles createModelFiles( int modelType) {
        try {
            return new ModelFiles(context, modelType);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void logError(int error, String tag) {
        // Code 0 means success and is not logged.
        if (error != 0) {
            Logger.error("error code :" + error + " method:" + tag
                    + ", 错误码文档:http://yuyin.baidu.com/docs/tts/122 ");
        }
    }

    private void logInfo(String str) {
        sendMessage(0, str);
    }

    /**
     * Fixed voice settings (speaker 0, volume 9, speed 5, pitch 5) plus the text and speech model
     * paths for the given model type.
     */
    protected Map<String, String> buildParams(int modelType) {
        Map<String, String> params = new HashMap<>();
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9");
        params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI);
        ModelFiles modelFiles = createModelFiles( modelType);
        params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, modelFiles.getTextModelFile());
        params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, modelFiles.getSpeechModelFile());
        return params;
    }


    public void release() {
        // Empties the queue and stops playback before releasing the engine; resetting sdkActive
        // lets a new controller be constructed.
        if (pendingTexts != null) {
            pendingTexts.clear();
        }
        if (synthesizer != null) {
            synthesizer.stop();
            synthesizer.release();
        }
        synthesizer = null;
        sdkActive = false;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    init(modelType,listener);
                    logInfo("NonBlockSyntherizer 初始化成功");
                    break;
                // Takes the head of the queue and speaks it, or returns without speaking when the
                // engine is not ready or the queue is empty.
                case 4:
                    if (synthesizer == null || pendingTexts.size() <= 0) {
                        return;
                    }
                    String tempString = pendingTexts.removeFirst();
                    synthesizer.speak(tempString);
                    break;
                // Sets busy, so further 5 messages do nothing until setBusy(false) is called; each
                // round speaks just one queued text.
                case 5:
                    if (!busy) {
                        busy = true;
                        handler.obtainMessage(4).sendToTarget();
                    }
                    break;
            }
        }
    };

    public void speak(String string) {
        // Bypasses the queue and needs init to have run; a nonzero result is logged with its code.
        int result = synthesizer.speak(string);
        logError(result, "speak");
    }


    public void setBusy(boolean b) {
        busy = b;
    }

    public boolean init(int modelType, SpeechSynthesizerListener listener) {
        SynthesizerParams params = new SynthesizerParams(appId, apiKey,secretKey, TtsMode.MIX, buildParams(modelType), listener);
        LoggerProxy.printable(true); // 日志打印在logcat中
        logInfo("初始化开始");
        // In MIX mode the engine is authorised first; a failed check returns false before any
        // parameter is applied or initTts is called.
        boolean isMix = params.getTtsMode().equals(TtsMode.MIX);
        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(context);
        synthesizer.setSpeechSynthesizerListener(listener);
        synthesizer.setAppId(params.getAppId());
        synthesizer.setApiKey(params.getApiKey(), params.getSecretKey());
        if (isMix) {
            // 混合模式下先进行鉴权
            AuthInfo authInfo = synthesizer.auth(params.getTtsMode());
            if (authInfo.isSuccess()) {
                logInfo("验证通过，离线正式授权文件存在。");
            } else {
                logInfo("鉴权失败 =" + authInfo.getTtsError().getDetailMessage());
                return false;
            }
        }

        applyParams(params.getParams());   // 设置参数（必需步骤）


        // initTts returns 0 on success; any other value is reported and makes init return false.
        int initialResult = synthesizer.initTts(params.getTtsMode());
        if (initialResult == 0) {
            sendMessage(3, "合成引擎初始化成功");
        } else {
            sendMessage(0, "【error】initTts 初始化失败 + errorCode：" + initialResult);
            return false;
        }
        return true;
    }
}
