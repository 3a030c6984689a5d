/*
 * Reads the saved settings, derives a dictionary file name from the selected language entry, and,
 * if that text file exists under the dictionaries folder, starts a DictionaryLoadTask on it before
 * finishing at once. The task gets the application context, so loading goes on after this activity
 * closes. The static field points at the latest created instance, and window animations are
 * suppressed on pause and resume.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import app.tasks.DictionaryLoadTask;
import app.util.AppSettings;

/**
 * Activity that starts loading the selected custom dictionary file, if present, and then finishes.
 */
public class EnvActivityStartBootKeypadGreen extends AppCompatActivity {

    public static EnvActivityStartBootKeypadGreen instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.startFlag = false;
        instance = EnvActivityStartBootKeypadGreen.this;
        AppSettings.loadSettings(this);
        SharedPreferences dsfdsf = getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);

        // A stored true sets the flag; a false or missing preference leaves the current
        // AppSettings value as it is.
        if (dsfdsf.getBoolean("isSelectedAll", false)) {
            AppSettings.isSelectedAll = true;
        }
        try {
            String curDict = (String) AppSettings.selectedLanguages.get(AppSettings.selectedLanguageIndex);
            String currentDictionary;
            // The name is the text before the first "(" or, failing that, before the first "":
            // "abc(x).d" and "abc.d" both give "abc". With neither character, indexOf returns -1
            // and substring throws, which the catch below absorbs.
            if (curDict.contains("(")) {
                currentDictionary = curDict.substring(0, curDict.indexOf("(", 0));
            } else {
                currentDictionary = curDict.substring(0, curDict.indexOf(".", 0));
            }

            File customDictionary = new File(AppSettings.filesDirPath + "/dictionaries/" + currentDictionary + ".txt");


            Log.d("main", "file exist? " + customDictionary.exists() + "  FilePAth: " + customDictionary.getAbsolutePath());
            if (customDictionary.exists()) {
                // useApply picks the thread pool executor, so the load may run alongside other
                // tasks; plain execute runs it on the default executor.
                if (AppSettings.useApply) {

                    new DictionaryLoadTask(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, customDictionary);
                } else {
                    new DictionaryLoadTask(getApplicationContext()).execute(customDictionary);
                }
            }


        } catch (NumberFormatException nfe) {
            Log.d("main", "Numberformat exception");

        } catch (Exception e) {
        }
        // Runs whether or not loading started or an exception was caught.
        finish();
    }

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Passing 0 for both animations turns off the transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
    }

}
