/*
 * Handles a failure of the shared player: marks the audio as not prepared, hides the loading
 * indicator and shows the warning text with the player's error code.
 */
package app.quiz.descriptive;

import android.media.MediaPlayer;
import android.view.View;

/** A player error shows its code in the warning text. */
class AudioErrorListener implements MediaPlayer.OnErrorListener {
    private final QuizDescriptiveAnswersFragment fragment;

    AudioErrorListener(QuizDescriptiveAnswersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // With audioPrepared false, VoiceSeekBarListener stops sending seekTo calls to the failed
        // player.
        fragment.audioPrepared = false;
        fragment.binding.loading.setVisibility(View.GONE);
        fragment.binding.warn.setVisibility(View.VISIBLE);
        fragment.binding.warn.setText("Error " + what);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
