package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

import android.content.Context;

import app.resources2.ArrayIds;

/**
 * Each array is loaded on first request and kept. Later locale or resource changes are not seen
 * until a new instance is created.
 */
public class LocalizedStringArrays {
 
    private Context context;
    private String[] cachedArray1;
    private String[] cachedArray2;
    private String[] cachedArray3;
    private String[] cachedArray4;
    private String[] cachedArray5;
    private String[] cachedArray6;
    private String[] cachedArray7;
 
    public LocalizedStringArrays(Context context) {
        this.context = context;
    }

    public String[] getArray1() {
        if (cachedArray1 == null) {
            cachedArray1 = context.getResources().getStringArray(ArrayIds.array1);
        }
        return cachedArray1;
    }
 
    public String[] getArray2() {
        if (cachedArray2 == null) {
            cachedArray2 = context.getResources().getStringArray(ArrayIds.array2);
        }
        return cachedArray2;
    }
 
    public String[] getArray3() {
        if (cachedArray3 == null) {
            cachedArray3 = context.getResources().getStringArray(ArrayIds.array3);
        }
        return cachedArray3;
    }
 
    public String[] getArray4() {
        if (cachedArray4 == null) {
            cachedArray4 = context.getResources().getStringArray(ArrayIds.array4);
        }
        return cachedArray4;
    }
 
    public String[] getArray5() {
        if (cachedArray5 == null) {
            cachedArray5 = context.getResources().getStringArray(ArrayIds.array5);
        }
        return cachedArray5;
    }
 
    // Function to get the corresponding value from another array given the value from one
    public String translateValue(String value, String[] array1, String[] array2) {
        // The match ignores case and returns the entry at the same index in array2, so array2 must
        // be at least as long as array1 up to that index. A null value throws
        // NullPointerException.
        for (int i = 0; i < array1.length; i++) {
            if (value.equalsIgnoreCase(array1[i])) {
                return array2[i];
            }
        }
        return ""; // Return an empty string if value is not found
    }

    public String[] getArray6() {
        if (cachedArray6 == null) {
            cachedArray6 = context.getResources().getStringArray(ArrayIds.array6);
        }
        return cachedArray6;
    }

    public String[] getArray7() {
        if (cachedArray7 == null) {
            cachedArray7 = context.getResources().getStringArray(ArrayIds.array7);
        }
        return cachedArray7;
    }
    // Function to find the index of a given value in the specified array, ignoring case
    public int indexOfIgnoreCase(String value, String[] array) {
        // A null value throws NullPointerException, while a null entry in the array simply does
        // not match.
        for (int i = 0; i < array.length; i++) {
            if (value.equalsIgnoreCase(array[i])) {
                return i;
            }
        }
        // Falls back to the index of "English" if value is not found, and to -1 if that is missing too
        return value.equalsIgnoreCase("English") ? -1 : indexOfIgnoreCase("English", array);
    }
}
