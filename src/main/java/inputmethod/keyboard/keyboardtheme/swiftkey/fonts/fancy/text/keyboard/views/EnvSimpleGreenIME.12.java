package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.TextInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import candidates.CandidateBar;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.Defaults;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvHorizontalListView;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.KeyboardFontHolder;
import app.resources2.StringIds;
import text.TextBuffer;
import app.util.AppSettings;
import app.util.AutoCorrectPairs;
import app.util.ShakeListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * This file shows one part of a large class: the speech recognition listener,
 * the transliteration and suggestion background tasks, and the comparator that
 * orders suggestions. The members it uses but does not show are declared in the
 * other parts.
 */
@SuppressLint("WrongConstant")
public class EnvSimpleGreenIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, ShakeListener, SpellCheckerSession.SpellCheckerSessionListener {
    static RelativeLayout defaultPanel;
    static TextView speakHintText;
    static LinearLayout bottomPanel;
    public static boolean imeActionFlag = false;
    public static int pendingOffset = 0;
    LinearLayout listeningLayout;
    ImageButton micButton;
    TextBuffer candidateCommitter;
    public SpellCheckerSession spellCheckerSession;
    public SpeechRecognizer speechRecognizer;
    public int recognitionMode;
    public RelativeLayout idleLayout;
    EnvHorizontalListView suggestionList2;
    ImageView micIcon2;
    ImageView auxIcon;
    public ProgressBar loadingBar;

    boolean autoCapsEnabled;
    public Intent recognizerIntent;
    ImageView emojiIcon;
    boolean cursorMode;
    boolean dictationEnabled;
    public CandidateBar currentKeyboard;
    LinearLayout candidateRow;
    Drawable background;
    private ConstraintLayout rootLayout;
    private AudioManager audioManager;

    ArrayList candidateList = new ArrayList();

    public Runnable clearInputTask = new FirstUpdateTask();

    public Runnable autoCapTask = new SecondUpdateTask();

    public boolean hasPendingCorrection = false;

    ArrayList alternativeSuggestions = new ArrayList();

    ArrayList commitCandidates = new ArrayList();

    int[] altLayoutIdsMode0;

    int[] keyWidths;
    private final int[] fallbackLayoutIds;
    public int lastLevel;

    boolean autoSpellEnabled;

    public boolean isComposing;
    int keyboardWidth;
    private final int[] emojiLayoutIds;
    int[] candidatePositions;

    public Handler mainHandler;
    public Handler growHandler;

    ArrayList suggestions;

    int cursorOffset;
    boolean correctionMade;
    private final int[] iconPadding;
    String currentWord;

    public class SpeechListener implements RecognitionListener {
        SpeechListener() {
        }

        public void onBeginningOfSpeech() {
            Log.d("speechtotext", "onBeginningOfSpeech");
        }

        public void onBufferReceived(byte[] bArr) {
            Log.d("speechtotext", "onBufferReceiverd");
        }

        public void onEndOfSpeech() {
            listeningLayout.setVisibility(View.GONE);
            idleLayout.setVisibility(View.VISIBLE);
            if (isComposing) {
                loadingBar.setVisibility(View.VISIBLE);
            }
        }

        public void onError(int i) {
            if (isComposing) {
                micButton.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                if (i == 3) {
                    buildPermissionDialog().show();
                } else {
                    EnvSimpleGreenIME.this.showToast(getErrorMessage(i), 1);
                    isComposing = false;
                }
                speechRecognizer.destroy();
                return;
            }
            speechRecognizer.startListening(recognizerIntent);
        }

        public void onEvent(int i, Bundle bundle) {
        }

        public void onPartialResults(Bundle bundle) {
        }

        public void onReadyForSpeech(Bundle bundle) {
            recognitionMode = Defaults.DEFAULT_VALUE;
            listeningLayout.setVisibility(View.VISIBLE);
            idleLayout.setVisibility(View.GONE);
            isComposing = true;
            if (AppSettings.uiLanguage.equals("en")) {
                speakHintText.setText("Let's Speak");
            } else {
                speakHintText.setText(getResources().getString(StringIds.lets_speak));
            }
        }

        public void onResults(Bundle bundle) {
            isComposing = false;
            micButton.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            ArrayList<String> stringArrayList = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (stringArrayList != null) {
                if (stringArrayList.size() == 1) {
                    candidateCommitter.insert(stringArrayList.get(0));
                } else {
                    getCurrentInputConnection();
                    commitWord(String.valueOf(stringArrayList.get(0)));
                    Toast makeText = Toast.makeText(EnvSimpleGreenIME.this, "" + stringArrayList.get(0), Toast.LENGTH_LONG);
                    makeText.setGravity(81, 0, 0);
                }
            }
            speechRecognizer.destroy();
        }

        public void onRmsChanged(float f) {
            isComposing = true;
            int signum = f > 0.0f ? 1 : (f == 0.0f ? 0 : -1);
            if (signum < 0) {
                recognitionMode--;
                if (recognitionMode <= 0) {
                    onError(5);
                }
            }
            
            if (signum < 0) {
                f = 3.0f;
            }
            
            if (f > 0.0f) {
                int i = (int) (f * 10000.0f / 10.0f);
                if (pendingOffset != i && i <= 10000) {
                    if (i > 10000) {
                        i = 10000;
                    }
                    pendingOffset = i;
                    int growProgress = pendingOffset;
                    if (growProgress > lastLevel) {
                        mainHandler.removeCallbacks(clearInputTask);
                        lastLevel = growProgress;
                        growHandler.post(autoCapTask);
                    } else {
                        growHandler.removeCallbacks(autoCapTask);
                        lastLevel = growProgress;
                        mainHandler.post(clearInputTask);
                    }
                }
            }
        }
    }

    private class TransliterationTask implements Runnable {
        private String word;
        private InputConnection conn;

        public TransliterationTask(String word, InputConnection conn) {
            this.word = word;
            this.conn = conn;
        }

        @Override
        public void run() {
            try {
                URL url = new URL("https://www.google.com/inputtools/request");
                String params = "text=" + word + "&ime=transliteration_en_" + AppSettings.transliterationLanguage;
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setDoOutput(true);
                OutputStream os = connection.getOutputStream();
                os.write(params.getBytes(StandardCharsets.UTF_8));
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                StringBuilder response = new StringBuilder();
                int c;
                while ((c = reader.read()) != -1) {
                    response.append((char) c);
                }
                Pattern pattern = Pattern.compile("\"([^\"]*)\"");
                Matcher matcher = pattern.matcher(response.toString());
                while (matcher.find()) {
                    candidateList.add(matcher.group(1));
                }
                if (conn != null) {
                    String wordTobeCommitted;
                    if (candidateList.size() > 2) {
                        wordTobeCommitted = (String) candidateList.get(2);
                    } else {
                        wordTobeCommitted = this.word;
                    }
                    commitWord(wordTobeCommitted);
                    word = "";
                    candidateList.clear();
                }
            } catch (Exception e) {
                Log.e("EnvSimpleGreenIME", "Error during transliteration network request: ", e);
                if (conn != null) {
                    commitWord(word);
                    word = "";
                    candidateList.clear();
                }
            }
        }
    }

    public class SuggestionTask extends AsyncTask<Void, String, Void> {
        SuggestionTask() {
        }

        public void onPreExecute() {
            ArrayList arrayList = new ArrayList();
            arrayList.add("");
            suggestionList2.setAdapter(AppSettings.createSuggestionAdapter(EnvSimpleGreenIME.this, arrayList, cursorOffset, suggestionList2.getWidth()));
            super.onPreExecute();
        }

        public Void doInBackground(Void... voidArr) {
            String currentWord = EnvSimpleGreenIME.this.currentWord;

            if(currentWord.equals("")){
                return null;
            }

            if(AppSettings.isFontEnabled() && EnvSimpleGreenIME.imeActionFlag && AppSettings.fontStyleEnabled) {
                char[] charArray = currentWord.toCharArray();
                EnvSimpleGreenIME.this.currentWord = "";
                for (int i = 0; i < charArray.length; i++) {
                    String str = "" + charArray[i];
                    for (Map.Entry entry : KeyboardFontHolder.fontCharacters.entrySet()) {
                        if (str.equals(entry.getValue())) {
                            int intValue = ((Integer) entry.getKey()).intValue();
                            EnvSimpleGreenIME externalIME = EnvSimpleGreenIME.this;
                            externalIME.currentWord = EnvSimpleGreenIME.this.currentWord + ((char) intValue);
                            break;
                        }
                    }
                }

                try {
                    if (AppSettings.spellCheckEnabled) {
                        int i2 = AppSettings.inputLanguage;
                        if ((i2 == 0 || i2 == 1 || i2 == 2) && (!AppSettings.fontStyleEnabled || EnvSimpleGreenIME.this.isSupportedMode()) && AppSettings.spellCheckEnabled) {
                            EnvSimpleGreenIME.this.spellCheckerSession.getSuggestions(new TextInfo(EnvSimpleGreenIME.this.currentWord.trim().toLowerCase()), 5);
                        }
                    }
                } catch (Exception e) {
                    EnvSimpleGreenIME.this.hasPendingCorrection = true;
                }
            }else{
                try {
                    if (AppSettings.spellCheckEnabled) {
                        int i2 = AppSettings.inputLanguage;
                        if ((i2 == 0 || i2 == 1 || i2 == 2) && (!AppSettings.fontStyleEnabled || EnvSimpleGreenIME.this.isSupportedMode()) && AppSettings.spellCheckEnabled) {
                            EnvSimpleGreenIME externalIME2 = EnvSimpleGreenIME.this;
                            externalIME2.spellCheckerSession.getSuggestions(new TextInfo(externalIME2.currentWord.trim()), 5);
                        }
                    }
                } catch (Exception e2) {
                    EnvSimpleGreenIME.this.hasPendingCorrection = true;
                }
            }

            if(!EnvSimpleGreenIME.this.isSupportedMode() && AppSettings.fontStyleEnabled && AppSettings.spellCheckEnabled){
                EnvSimpleGreenIME.this.currentWord = "";
            }

            if (EnvSimpleGreenIME.this.currentWord.length() <= 1) {
                return null;
            }
            EnvSimpleGreenIME.this.suggestions = AppSettings.lookupWords(EnvSimpleGreenIME.this.currentWord);
            return null;
        }


        public void onPostExecute(Void voidR) {
            try {
                int i = 1;
                if(currentWord.equals("")){
                    ArrayList arrayList = new ArrayList();
                    arrayList.add("");
                    suggestionList2.setAdapter(AppSettings.createSuggestionAdapter(EnvSimpleGreenIME.this, arrayList, EnvSimpleGreenIME.this.cursorOffset, suggestionList2.getWidth()));
                    alternativeSuggestions.clear();
                    bottomPanel.setVisibility(View.GONE);
                    defaultPanel.setVisibility(View.VISIBLE);
                }else{
                    if (suggestions.size() >= 1 && suggestions != null) {
                        try {
                            if (suggestions.contains(currentWord.toLowerCase())) {
                                AbstractCollection hashSet = new HashSet();
                                hashSet.addAll(suggestions);
                                suggestions.clear();
                                suggestions.addAll(hashSet);
                                Collections.sort(suggestions, new SuggestionComparator());

                                if (AppSettings.isAutoCorrectEnabled()) {
                                    for (int i2 = 0; i2 < AutoCorrectPairs.words.size(); i2++) {
                                        String str = (String) AutoCorrectPairs.words.get(i2);
                                        if (suggestions.contains(str)) {
                                            int indexOf = suggestions.indexOf(str);
                                            if (!suggestions.contains(AutoCorrectPairs.replacements.get(i2))) {
                                                suggestions.add(indexOf + 1, (String) AutoCorrectPairs.replacements.get(i2));
                                            }
                                        }
                                    }
                                }

                                int i2 = AppSettings.inputLanguage;
                                if ((i2 == 0 || i2 == 1 || i2 == 2) && AppSettings.spellCheckEnabled && alternativeSuggestions.size() >= 2) {
                                    autoSpellEnabled = true;

                                    suggestions.remove(currentWord);

                                    for (int i3 = 0; i3 < alternativeSuggestions.size(); i3++) {
                                        if(((String) alternativeSuggestions.get(i3)).length() > 0){
                                            String corrSug = (String) alternativeSuggestions.get(i3);
                                            suggestions.add(i, corrSug);
                                            i += 1;
                                        }
                                    }
                                }

                            } else {
                                AbstractCollection hashSet2 = new HashSet();
                                hashSet2.addAll(suggestions);
                                suggestions.clear();
                                suggestions.addAll(hashSet2);

                                Collections.sort(suggestions, new SuggestionComparator());
                                try {
                                    int i5 = AppSettings.inputLanguage;
                                    if ((i5 == 0 || i5 == 1 || i5 == 2) && AppSettings.spellCheckEnabled && alternativeSuggestions.size() >= 2) {
                                        autoSpellEnabled = true;
                                        for (int i6 = 0; i6 < alternativeSuggestions.size(); i6++) {
                                            if(((String) alternativeSuggestions.get(i6)).length() > 0){
                                                String corrSug = (String) alternativeSuggestions.get(i6);
                                                suggestions.add(i, corrSug);
                                                i += 1;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }

                                suggestions.add(0, "\"" + currentWord.toLowerCase() + "\"");
                                suggestionList2.setAdapter(AppSettings.createSuggestionAdapter(EnvSimpleGreenIME.this, suggestions, cursorOffset, suggestionList2.getWidth()));
                            }
                        } catch (Exception e2) {
                            suggestions = null;
                        }

                        if (suggestions != null) {
                            suggestionList2.setAdapter(AppSettings.createSuggestionAdapter(EnvSimpleGreenIME.this, suggestions, cursorOffset, suggestionList2.getWidth()));
                        }
                    } else if (suggestions.size() <= 0) {
                        suggestions = null;
                        suggestions = new ArrayList();

                        //AutoSpell Suggestions
                        int i8 = AppSettings.inputLanguage;
                        if (i8 == 0 || i8 == 1 || (i8 == 2 && AppSettings.spellCheckEnabled)) {
                            if (alternativeSuggestions.size() >= 2) {
                                autoSpellEnabled = true;
                                for (int i9 = 0; i9 < alternativeSuggestions.size(); i9++) {
                                    if(((String) alternativeSuggestions.get(i9)).length() > 0){
                                        suggestions.add((String) alternativeSuggestions.get(i9));
                                    }
                                }
                                suggestions.remove(currentWord.toLowerCase());
                                suggestions.add(0, "\"" + currentWord.toLowerCase() + "\"");
                            } else {
                                suggestions.add(currentWord.toLowerCase());
                                suggestions.add("Touch to add");
                            }
                        } else {
                            suggestions.add(currentWord.toLowerCase());
                            suggestions.add("Touch to add");
                        }

                        suggestionList2.setAdapter(AppSettings.createSuggestionAdapter(EnvSimpleGreenIME.this, suggestions, cursorOffset, suggestionList2.getWidth()));
                    }
                }
                super.onPostExecute(voidR);
            } catch (Exception e3) {
                currentWord = "";
                bottomPanel.setVisibility(View.GONE);
                defaultPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    public class SuggestionComparator implements Comparator<String> {
        public int compareByLengthThenAlpha(String str, String str2) {
            if (str.length() > str2.length()) {
                return 1;
            }
            if (str.length() < str2.length()) {
                return -1;
            }
            return str.compareTo(str2);
        }

        @Override
        public int compare(String str, String str2) {
            return compareByLengthThenAlpha((String) str, (String) str2);
        }
    }
}
