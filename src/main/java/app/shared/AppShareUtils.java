/*
 * Static Android helpers that open the store page, share the app link, open the website,
 * downsample bitmap resources and show rating dialogs that send five-star ratings to the store and
 * lower ones to a support email. Both dialogs read and set a "rating" flag through getPreference
 * and setPreference, which use the private "pref" file, not the file PrefsEditor writes. Bitmap
 * decoding takes two passes: decodeSampledBitmap reads only the bounds, asks calculateInSampleSize
 * for a power-of-two factor, then decodes with it.
 */
package app.shared;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.StringIds;

public abstract class AppShareUtils {

    /**
     * Opened by openWebsite as a VIEW intent.
     */
    public static String appUrl = "https://appmaker.example/keyboard-app.html";

    /**
     * Sole recipient of the feedback email built by both rating dialogs.
     */
    public static String supportEmail = "support@appmaker.example";
    /**
     * File name shared by getPreference and setPreference; the "rating" flag lives here, not in
     * PrefsEditor's file.
     */
    public static String prefsName = "pref";
    @SuppressLint("QueryPermissionsNeeded")
    public static void openPlayStore(Context context) {
        String packageName = context.getPackageName();

        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));

        List<ResolveInfo> otherApps = context.getPackageManager().queryIntentActivities(myAppLinkToMarket, 0);

        for (ResolveInfo otherApp : otherApps) {
            if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {

                ActivityInfo otherAppActivity = otherApp.activityInfo;

                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );

                // NEW_TASK lets the launch work from a non-Activity context; the other two flags
                // reset an existing store task so the details page comes to the front.
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                myAppLinkToMarket.setComponent(componentName);

                context.startActivity(myAppLinkToMarket);

                // Stops here so the web fallback below is not opened as well.
                return;

            }
        }

        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }

    /**
     * Shares through a chooser a plain-text message made of a fixed recommendation line, a newline
     * and the web store link built from this app's package name.
     */
    public static void shareApp(Activity context) {
        Intent i = new Intent();
        String app_package_name = context.getPackageName();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, "I am recommending this app" + "\n" + "https://play.google.com/store/apps/details?id=" + app_package_name);

        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setType("text/plain");
        context.startActivity(Intent.createChooser(i, "Share To:"));
    }


    /**
     * The options must already hold bounds from a bounds-only decode. The factor doubles while the
     * halved image still keeps both sides at or above the request, so it is a power of two, at
     * least 1, and the result is never smaller than requested unless the source already was.
     * Example: 2000 wide by 1500 high with 500 by 500 requested gives halves 1000 and 750; factor
     * 1 passes (750 >= 500), factor 2 fails (375 < 500), so 2 is returned and the image decodes at
     * 1000 by 750.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
// Raw height and width of image
        final int myHeight = options.outHeight;
        final int myWidth = options.outWidth;

        int inSampleSize = 1;

        if (myHeight > height || myWidth > width) {
            final int halfHeight = myHeight / 2;
            final int halfWidth = myWidth / 2;

            while ((halfHeight / inSampleSize) >= height && (halfWidth / inSampleSize) >= width) {
                inSampleSize *= 2;
            }
        }
        Log.i("Calculate Size Method", "Done........");
        return inSampleSize;
    }

//setting up sample size

    public static Bitmap decodeSampledBitmap(Resources resources, int resId, int width, int height) {
        final BitmapFactory.Options options = new BitmapFactory.Options();

        // Bounds-only pass: fills outWidth and outHeight without allocating pixels, and this call
        // returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);

        options.inSampleSize = AppShareUtils.calculateInSampleSize(options, width, height);
        // Must be cleared, or the second decode would again return only bounds and no bitmap.
        options.inJustDecodeBounds = false;
        Log.i("decodeSampled Method", "Done.....");

        return BitmapFactory.decodeResource(resources, resId, options);
    }

    /**
     * If the "rating" flag is already set, the bar is hidden and the title says so; otherwise
     * choosing stars swaps the message area for a submit button. exit_after_rating decides how the
     * never button ends the activity.
     */
    public static void showRatingDialog(Activity activity, boolean exit_after_rating) {

        Dialog dialog = new Dialog(activity);
        dialog.setContentView(LayoutIds.bind_rating_dialog);

        ColorDrawable backgroundColor = new ColorDrawable(Color.TRANSPARENT);
        // The transparent background inset by 40 leaves a margin around the full-width content.
        InsetDrawable inset = new InsetDrawable(backgroundColor, 40);
        dialog.getWindow().setBackgroundDrawable(inset);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RatingBar ratingBar = dialog.findViewById(ViewIds.ratingBar);
        TextView title = dialog.findViewById(ViewIds.ratingTitle);
        LinearLayout msgHolder = dialog.findViewById(ViewIds.ratingMessageLay);
        Button submit = dialog.findViewById(ViewIds.ratingSubmitBtn);
        Button never = dialog.findViewById(ViewIds.ratingNeverBtn);
        Button close = dialog.findViewById(ViewIds.rating_close);



        ratingBar.setRating(0);

        // The Boolean default makes getPreference return a Boolean, which this cast unboxes.
        boolean haveRated = (boolean) AppShareUtils.getPreference(activity, "rating", false);

        if (!haveRated) {
            ratingBar.setVisibility(View.VISIBLE);
        } else {
            ratingBar.setVisibility(View.GONE);
            title.setText(activity.getString(StringIds.already_rated_title));
        }

        dialog.setCancelable(true);

        // Only five stars label the button for the store, one to four label it for feedback, and
        // zero brings the message area back.
        ratingBar.setOnRatingBarChangeListener((ratingBar1, v, b) -> {
            if (ratingBar.getRating() > 0) {
                msgHolder.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                if (ratingBar.getRating() == 5) {
                    submit.setText(activity.getString(StringIds.goto_play_store));
                } else {
                    submit.setText(activity.getString(StringIds.submit_feedback));
                }
            } else {
                msgHolder.setVisibility(View.VISIBLE);
                submit.setVisibility(View.GONE);

            }
        });

        // finishAndRemoveTask ends the whole task and drops it from recents; finish closes only
        // this activity.
        never.setOnClickListener(view1 -> {
            dialog.dismiss();
            if (exit_after_rating) {
                activity.finishAndRemoveTask();
            } else {
                activity.finish();
            }
        });

        close.setOnClickListener(view -> dialog.dismiss());

        // The flag is saved before branching, so either path counts as rated. The branch is picked
        // by comparing the button label with the feedback string, so the label set by the rating
        // listener is the only record of the star count and the two strings must differ.
        submit.setOnClickListener(view -> {
            AppShareUtils.setPreference(activity, "rating", true);

            if (submit.getText().equals(activity.getString(StringIds.submit_feedback))) {

                // Send email
                final String[] recipient = {AppShareUtils.supportEmail};
                String subject = activity.getString(StringIds.app_id);

                // The SENDTO selector with a mailto URI limits the chooser to email apps, while
                // the SEND intent carries recipient, subject and an empty body as extras; address
                // and subject are URI-encoded so spaces and symbols survive in the mailto string.
                Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
                selectorIntent.setData(Uri.parse("mailto:"
                        + Uri.encode(recipient[0])
                        + "?subject=" + Uri.encode(subject)
                        + "&body=" + Uri.encode("")));

                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, recipient);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                emailIntent.setSelector(selectorIntent);
                activity.startActivity(Intent.createChooser(emailIntent, "Send email"));
                dialog.dismiss();
            } else {
                dialog.dismiss();
                AppShareUtils.openPlayStore(activity);
            }
        });

        dialog.show();
    }

    /**
     * Reads key from the "pref" file with the getter matching the default's runtime type: Boolean,
     * Integer, Long or String. Any other type, or a null default, returns null without reading, so
     * callers must pass a typed default and cast the result.
     */
    public static Object getPreference(Context activity, String key, Object defaultValue) {
        SharedPreferences pref = activity.getSharedPreferences(AppShareUtils.prefsName, Context.MODE_PRIVATE);

        if (defaultValue instanceof Boolean) {
            return pref.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return pref.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return pref.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof String) {
            return pref.getString(key, (String) defaultValue);
        }

        return null;


    }


    /**
     * Opens appUrl in a new task; a null context does nothing. If the first start throws, it is
     * retried only when some activity resolves the intent, otherwise a short toast is shown.
     */
    public static void openWebsite(Context context) {
        String url = AppShareUtils.appUrl;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse(url));

        if (context != null) {
            PackageManager manager = context.getPackageManager();
            try {
                context.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
                if (i.resolveActivity(manager) != null) {
                    context.startActivity(i);
                } else {
                    Toast.makeText(context, "Link Down", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
    /**
     * Variant that always shows the bar whatever the "rating" flag says, hides the never button,
     * writes the store string into its own title view and appends the feedback string to the email
     * subject.
     */
    public static void showSecondRatingDialog(Activity activity){

        Dialog dialog = new Dialog(activity);
        dialog.setContentView(LayoutIds.bind_rating_dialog);

        ColorDrawable backgroundColor = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(backgroundColor, 40);
        dialog.getWindow().setBackgroundDrawable(inset);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);

        RatingBar ratingBar = dialog.findViewById(ViewIds.ratingBar);
        TextView title = dialog.findViewById(ViewIds.ratingTitleTwo);
        Button never = dialog.findViewById(ViewIds.ratingNeverBtn);
        Button submit = dialog.findViewById(ViewIds.ratingSubmitBtn);
        LinearLayout msgHolder = dialog.findViewById(ViewIds.ratingMessageLay);
        Button close = dialog.findViewById(ViewIds.rating_close);



        title.setText(activity.getString(StringIds.goto_play_store));

        ratingBar.setRating(0);
        never.setVisibility(View.GONE);

        ratingBar.setVisibility(View.VISIBLE);
        dialog.setCancelable(true);

        ratingBar.setOnRatingBarChangeListener((ratingBar1, v, b) -> {
            if (ratingBar.getRating() > 0) {
                msgHolder.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                if (ratingBar.getRating() == 5) {
                    submit.setText(activity.getString(StringIds.goto_play_store));
                } else {
                    submit.setText(activity.getString(StringIds.submit_feedback));
                }

            } else {
                msgHolder.setVisibility(View.VISIBLE);
                submit.setVisibility(View.GONE);

            }

        });



        close.setOnClickListener(view1 -> {
            dialog.dismiss();

        });



        submit.setOnClickListener(view -> {
            AppShareUtils.setPreference(activity, "rating", true);

            if (submit.getText().equals(activity.getString(StringIds.submit_feedback))) {

                // Send email
                final String[] recipient = new String[]{AppShareUtils.supportEmail};
                String subject = activity.getString(StringIds.app_id) + " " + activity.getString(StringIds.submit_feedback);

                Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
                selectorIntent.setData(Uri.parse("mailto:"
                        + Uri.encode(recipient[0])
                        + "?subject=" + Uri.encode(subject)
                        + "&body=" + Uri.encode("")));

                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, recipient);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                emailIntent.setSelector(selectorIntent);
                activity.startActivity(Intent.createChooser(emailIntent, "Send email"));
                dialog.dismiss();
            } else {
                AppShareUtils.openPlayStore(activity);

            }
        });

        dialog.show();
    }
    /**
     * Writes into the "pref" file read by getPreference. Only Boolean, Integer and String values
     * are stored; any other value, Long included, leaves the file unchanged though apply still
     * runs in the background.
     */
    public static void setPreference(Context activity, String key, Object value) {
        SharedPreferences pref = activity.getSharedPreferences(AppShareUtils.prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        }
        editor.apply();
        Log.e("QWQWQW", "Saved");
    }

}
