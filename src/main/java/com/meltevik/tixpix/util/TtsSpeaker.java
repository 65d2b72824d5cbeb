/*
 * Reads lottery picks aloud through one shared TextToSpeech engine held in a static field. initTts
 * creates the engine once. When initialization succeeds, the engine gets the default language and
 * the stored speech rate. speakPicks and speakLastPick queue one sentence per pick. stopSpeaking
 * halts speech, and shutdownTts also releases the engine so a later initTts creates a new one.
 * Without an engine, speakPicks speaks nothing but still calls Analytics.trackEvent.
 */
package com.meltevik.tixpix.util;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.meltevik.tixpix.Analytics;
import com.meltevik.tixpix.R;
import com.meltevik.tixpix.TixPixApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class TtsSpeaker {
    static TextToSpeech engine;

    public static void initTts() {
        if (engine == null) {
            engine = new TextToSpeech(TixPixApplication.getInstance(), s -> onInitStatus(s));
        }
    }

    /**
     * Runs when the engine reports its init status. The language keeps only the default locale's
     * language code, without the country. A changed speed preference takes effect only at the next
     * initialization.
     */
    private static void onInitStatus(int status) {
        if (status != TextToSpeech.ERROR) {
            Timber.i("TTS setup now");
            engine.setLanguage(new Locale(Locale.getDefault().getLanguage()));
            engine.setSpeechRate(AppPreferences.getTtsSpeed());
        }
    }

    /**
     * Speaks only the most recent pick, which gets the last-pick opening because it is the only
     * item. An empty list speaks and tracks nothing.
     */
    public static void speakLastPick(List<List<String>> allPicks) {
        if (allPicks.size() > 0) {
            List<String> pick = allPicks.get(allPicks.size() - 1);
            List<List<String>> picks = new ArrayList<>();
            picks.add(pick);

            speakPicks(picks);
        }
    }

    public static void shutdownTts() {
        if (engine != null) {
            engine.stop();
            engine.shutdown();
            engine = null;
        }
    }

    /**
     * pickCounter counts down from picks.size(). The first pick gets the first-pick opening,
     * middle picks the next-pick opening and the final pick the last-pick opening, which also
     * applies when there is only one pick; three picks give first, next, last. Each pick needs at
     * least six entries, and QUEUE_ADD plays the sentences in order after any speech already
     * queued.
     */
    public static void speakPicks(List<List<String>> picks) {
        Context context = TixPixApplication.getInstance();
        int pickCounter = picks.size();

        String pickBegin = context.getString(R.string.pick_first_begin);

        for (List<String> pick: picks) {
            if (pickCounter == 1) {
                pickBegin = context.getString(R.string.pick_last_begin);
            } else if (pickCounter < picks.size()) {
                pickBegin = context.getString(R.string.pick_next_begin);
            }

            String speak = String.format(
                    Locale.getDefault(),
                    context.getString(R.string.pick_numbers_format),
                    pickBegin,
                    pick.get(0), pick.get(1),
                    pick.get(2), pick.get(3),
                    pick.get(4), pick.get(5));

            if (engine != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    engine.speak(speak, TextToSpeech.QUEUE_ADD, null, "speak_pick");
                } else {
                    engine.speak(speak, TextToSpeech.QUEUE_ADD, null);
                }

                engine.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                        Timber.i("TTS started");
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        Timber.i("TTS done");
                    }

                    @Override
                    public void onError(String utteranceId) {}
                });
            }

            pickCounter--;
        }

        Analytics.trackEvent("ticket", "spoken", String.valueOf(picks.size()));
    }

    public static void stopSpeaking() {
        if (engine != null) {
            engine.stop();
        }
    }
}
