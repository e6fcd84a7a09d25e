/*
 * Builds and shows an alert dialog that asks for a video URL, and on OK passes the typed text to
 * the given RxJava Consumer. show inflates the input layout, finds its EditText and wires the
 * positive button to onVideoUrlEntered, which hands off to dismissAndAccept; the negative button
 * gets a ChoiceClickListener.
 */
package com.evsanor.dravino.android.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.v2.thumbnail.vm.ChoiceClickListener;


import io.reactivex.functions.Consumer;
import timber.log.Timber;
import com.evsanor.dravino.android.di.ServiceLocator;

public class AddVideoDialog {
    public static void onVideoUrlEntered(Consumer consumer, EditText videoUrlEditText, DialogInterface dialog, int which) {
        dismissAndAccept(consumer, videoUrlEditText, dialog, which);
    }

    public static void onCancelClicked(DialogInterface dialog, int which) {
        dismissOnCancel(dialog, which);
    }

    private static void dismissAndAccept(Consumer consumer, EditText videoUrlEditText, DialogInterface dialog, int which) {
        // The dialog is dismissed before the consumer runs, so it closes even if accept throws.
        dialog.dismiss();
        try {
            consumer.accept(videoUrlEditText.getText().toString());
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private static void dismissOnCancel(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    public static AlertDialog show(Context context, Consumer consumer) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.Theme_Dravino_Info_Dialog_Alert);
        // The title string comes from the ServiceLocator's context, not from the context passed
        // in.
        dialogBuilder.setTitle(ServiceLocator.getInstance().getContext().getResources().getString(R.string.add_video));

        // Inflated with a null parent and not attached; the builder takes the view through
        // setView.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.article_comments_add_video_url, null, false);
        dialogBuilder.setView(dialogView);

        EditText videoUrlEditText = dialogView.findViewById(R.id.comments_video_url);

        // The lambda captures the EditText, so its text is read when OK is clicked, not when the
        // dialog is built.
        dialogBuilder.setPositiveButton(android.R.string.ok,
                (dialog, which) -> onVideoUrlEntered(consumer, videoUrlEditText, dialog, which));
        dialogBuilder.setNegativeButton(android.R.string.cancel,
                new ChoiceClickListener(2));
        AlertDialog resultDialog = dialogBuilder.show();

        return resultDialog;
    }
}
