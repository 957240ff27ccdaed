// Stand-in for iFlytek's com.iflytek.cloud.SpeechSynthesizer (a cloud speech service): speaks the text
// through Android's own android.speech.tts.TextToSpeech and reports to the SynthesizerListener on the
// main thread. TextToSpeech cannot pause, so pauseSpeaking stops and resumeSpeaking speaks the rest.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;

public class SpeechSynthesizer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> params = new HashMap<>();
    private final TextToSpeech tts;
    private SynthesizerListener listener;
    private String text = "";
    /** The utterance being spoken; callbacks for any other (stopped) utterance are ignored. */
    private String utteranceId;
    private int utteranceCount;
    /** Where in text the current utterance starts, and the position reached in it. */
    private int offset, position;
    /** active: started and neither completed nor stopped (paused included). */
    private boolean active, paused, begun;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        tts = new TextToSpeech(context, status -> mainHandler.post(() -> initListener.onInit(
                status == TextToSpeech.SUCCESS ? ErrorCode.SUCCESS : ErrorCode.ERROR_COMPONENT_NOT_INSTALLED)));
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
                onUtterance(id, () -> {
                    if (!begun) {
                        begun = true;
                        listener.onSpeakBegin();
                    }
                });
            }

            @Override
            public void onRangeStart(String id, int start, int end, int frame) {
                onUtterance(id, () -> {
                    position = offset + start;
                    listener.onSpeakProgress(position * 100 / text.length(), position, offset + end);
                });
            }

            @Override
            public void onDone(String id) {
                onUtterance(id, () -> {
                    active = false;
                    utteranceId = null;
                    listener.onCompleted(null);
                });
            }

            @Override
            public void onError(String id) {
                onError(id, TextToSpeech.ERROR);
            }

            @Override
            public void onError(String id, int code) {
                onUtterance(id, () -> {
                    active = false;
                    utteranceId = null;
                    listener.onCompleted(new SpeechError(code));
                });
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    public void setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        stopSpeaking();
        this.text = text;
        this.listener = listener;
        begun = false;
        return speakFrom(0);
    }

    /** True from startSpeaking until the text is done, fails or is stopped, also while paused. */
    public boolean isSpeaking() {
        return active;
    }

    public void pauseSpeaking() {
        if (active && !paused) {
            paused = true;
            utteranceId = null;
            tts.stop();
            mainHandler.post(() -> listener.onSpeakPaused());
        }
    }

    public void resumeSpeaking() {
        if (active && paused && speakFrom(position) == ErrorCode.SUCCESS) {
            mainHandler.post(() -> listener.onSpeakResumed());
        }
    }

    public void stopSpeaking() {
        active = false;
        paused = false;
        utteranceId = null;
        tts.stop();
    }

    public void destroy() {
        stopSpeaking();
        tts.shutdown();
    }

    private int speakFrom(int from) {
        offset = from;
        position = from;
        paused = false;
        tts.setSpeechRate(level(SpeechConstant.SPEED) / 50f);
        tts.setPitch(level(SpeechConstant.PITCH) / 50f);
        String id = "tts" + (++utteranceCount);
        if (tts.speak(text.substring(from), TextToSpeech.QUEUE_FLUSH, null, id) != TextToSpeech.SUCCESS) {
            active = false;
            return ErrorCode.ERROR_COMPONENT_NOT_INSTALLED;
        }
        utteranceId = id;
        active = true;
        return ErrorCode.SUCCESS;
    }

    /** A "0".."100" parameter, 50 when unset. */
    private int level(String key) {
        String value = params.get(key);
        return value == null ? 50 : Integer.parseInt(value);
    }

    /** Runs what a TextToSpeech callback reports on the main thread, if it is about the current utterance. */
    private void onUtterance(final String id, final Runnable report) {
        mainHandler.post(() -> {
            if (id.equals(utteranceId)) {
                report.run();
            }
        });
    }
}
