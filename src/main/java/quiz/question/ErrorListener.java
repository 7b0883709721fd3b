/*
 * Registered as the shared player's error listener. It marks the audio unprepared, which stops
 * SeekListener from seeking, and swaps the loading view for the warning.
 */
package quiz.question;

import android.media.MediaPlayer;
import android.view.View;

/** A player error shows its code in the warning text. */
class ErrorListener implements MediaPlayer.OnErrorListener {
    private final QuizQuestionFragment fragment;

    ErrorListener(QuizQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        fragment.audioPrepared = false;
        fragment.views.loading.setVisibility(View.GONE);
        fragment.views.warn.setVisibility(View.VISIBLE);
        fragment.views.warn.setText("Error " + what);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener. Example: what 1 shows "Error 1".
        return true;
    }
}
