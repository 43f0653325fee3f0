/*
 * Applies a title and subtitle to the support action bar of an AppCompatActivity context. A
 * non-blank title is wrapped in a custom typeface span, and a non-blank subtitle is shrunk to 80%.
 * On devices detected as LG, or when a span throws IndexOutOfBoundsException, the plain strings
 * are used instead. Turning the title off blanks both texts.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class VagasActionBarHelper {

    /**
     * A null context or a missing action bar makes this a no-op. A non-null context that is not an
     * AppCompatActivity throws ClassCastException.
     */
    public static void customizeActionBar( String title, String subTitle, boolean showTitle, Context context) {

        if (context != null) {

            ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();

            if(actionBar!=null) {

                actionBar.setDisplayShowTitleEnabled(showTitle);

                if(!showTitle) {

                    // Both texts are cleared even though the title is hidden, so stale text cannot
                    // reappear if the title is turned on later.
                    actionBar.setTitle("");
                    actionBar.setSubtitle("");

                    return;

                } else {

                    if(title != null) {

                        // Blank or whitespace-only titles are set as given, with no spans; a null
                        // title leaves the current title unchanged.
                        if(title.trim().length() == 0) {

                            actionBar.setTitle(title);

                        } else {

                            try {

                                SpannableString newTitle = new SpannableString(title);
                                newTitle.setSpan(new TypefaceSpanHelper(context, "TitilliumWeb-Regular.ttf"), 0, newTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // A relative size of 1f leaves the size unchanged; the real
                                // styling comes from the typeface span above.
                                newTitle.setSpan(new RelativeSizeSpan(1f), 0, newTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                actionBar.setTitle( isLGDevice() ? title : newTitle );

                            } catch ( IndexOutOfBoundsException ignored ) {
                                actionBar.setTitle(title);
                            }
                        }
                    }

                    if(subTitle != null) {

                        if(subTitle.trim().length() == 0) {

                            actionBar.setSubtitle(subTitle);

                        } else {

                            try {

                                SpannableString newSubTitle = new SpannableString(subTitle);
                                newSubTitle.setSpan(new RelativeSizeSpan(0.8f), 0, newSubTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // LG devices receive the plain string, so the 0.8 size reduction
                                // is skipped there.
                                actionBar.setSubtitle( isLGDevice() ? subTitle : newSubTitle );

                            } catch (IndexOutOfBoundsException ignored ) {
                                actionBar.setSubtitle(subTitle);
                            }

                        }
                    }
                }
            }
        }

    }

    /**
     * Case-sensitive substring test on the manufacturer first, then the model. For example, "LGE"
     * matches but "lg" does not.
     */
    public static boolean isLGDevice() {

        final String MANUFACTURER_LG = "LG";

        if (Build.MANUFACTURER.contains(MANUFACTURER_LG)) {
            return true;
        }
        else if (Build.MODEL.contains(MANUFACTURER_LG)) {
            return true;
        }
        else {
            return false;
        }
    }


}
