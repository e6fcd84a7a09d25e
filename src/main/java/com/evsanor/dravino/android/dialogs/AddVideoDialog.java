package com.evsanor.dravino.android.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.e_2;
import androidx.appcompat.app.h_2;
import androidx.appcompat.app.i_2;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.auth.AuthDialogClickListener;
import com.evsanor.dravino.android.v2.thumbnail.vm.ChoiceClickListener;


import io.reactivex.functions.Consumer;
import timber.log.Timber;
import com.evsanor.dravino.android.di.ServiceLocator;

/**
 * Builds the add-video dialog. The static handlers are what the OK and cancel button listeners
 * call.
 */
public class AddVideoDialog {
    public static void onOkClicked(Consumer consumer, EditText videoUrlEditText, DialogInterface dialog, int which) {
        dismissAndAccept(consumer, videoUrlEditText, dialog, which);
    }

    public static void onCancelClicked(DialogInterface dialog, int which) {
        dismissOnCancel(dialog, which);
    }

    /**
     * Closes the dialog before passing on the typed text. An empty field reaches the consumer as
     * an empty string. A throwing consumer is logged, not rethrown, so the click does not crash.
     */
    private static void dismissAndAccept(Consumer consumer, EditText videoUrlEditText, DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            consumer.accept(videoUrlEditText.getText().toString());
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private static void dismissOnCancel(DialogInterface dialog, int which) {
        // cancel rather than dismiss, so any cancel listener on the dialog also fires.
        dialog.cancel();
    }

    /**
     * Returns the dialog built by the builder. The caller receives it directly.
     */
    public static i_2 show(Context context, Consumer consumer) {
        h_2 dialogBuilder = new h_2(context, R.style.Theme_Dravino_Info_Dialog_Alert);
        // Title and content layout are written straight into the builder's alert params
        e_2 dialogParams = dialogBuilder.a;
        dialogParams.d = ServiceLocator.getInstance().getContext().getResources().getString(R.string.add_video);
        dialogParams.u = null;
        dialogParams.t = R.layout.article_comments_add_video_url;

        View dialogView = LayoutInflater.from(context).inflate(R.layout.article_comments_add_video_url, null, false);
        dialogBuilder.i(dialogView);

        // The field is read only when OK is pressed, so it holds whatever the user typed by then.
        EditText videoUrlEditText = dialogView.findViewById(R.id.comments_video_url);

        // OK hands the consumer and the field to its listener. Cancel gets neither.
        dialogBuilder.e(android.R.string.ok,
                new AuthDialogClickListener(9, consumer, videoUrlEditText));
        dialogBuilder.c(android.R.string.cancel,
                new ChoiceClickListener(2));
        i_2 resultDialog = dialogBuilder.j();

        return resultDialog;
    }
}
