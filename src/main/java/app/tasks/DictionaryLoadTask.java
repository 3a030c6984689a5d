/*
 * Runs in two phases. doInBackground reads the word file on a worker thread, then onPostExecute,
 * which runs on the main thread, publishes the result into AppSettings' shared fields.
 */
package app.tasks;

import android.content.Context;
import android.os.AsyncTask;

import app.util.AppSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads a dictionary file (one word per line) off the main thread and makes it the keyboard's
 * word list (AppSettings.dictionaryWords).
 */
public class DictionaryLoadTask extends AsyncTask<File, Void, ArrayList<String>> {
    private final Context context;

    public DictionaryLoadTask(Context context) {
        // The application context is kept instead of the caller's, so a running task does not hold
        // on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    protected ArrayList<String> doInBackground(File... files) {
        ArrayList<String> words = new ArrayList<>();
        // Only files[0] is read, so execute must be given at least one file.
        try (BufferedReader reader = new BufferedReader(new FileReader(files[0]))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    // Each line is trimmed and blank lines are dropped; duplicates are kept, in
                    // file order.
                    words.add(line.trim());
                }
            }
        } catch (IOException e) {
            // Any read failure discards the words read so far. Null tells onPostExecute to leave
            // the current list and dictionaryLoaded untouched.
            return null;
        }
        return words;
    }

    @Override
    protected void onPostExecute(ArrayList<String> words) {
        if (words != null) {
            AppSettings.dictionaryWords = words;
            AppSettings.dictionaryLoaded = true;
        }
    }
}
