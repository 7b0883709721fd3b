/*
 * Registered as the shared player's completion listener; it only touches the fragment's views and
 * leaves the player and audioPrepared as they are.
 */
package quiz.question;

import android.media.MediaPlayer;

import app.shared.core.utils.ViewUtils;

/** At the end of the audio: back to the play icon and the start of the seek bar. */
class CompletionListener implements MediaPlayer.OnCompletionListener {
    private final QuizQuestionFragment fragment;

    CompletionListener(QuizQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        fragment.views.playPause.setIcon(ViewUtils.getIcon("play"));
        fragment.views.voiceSeek.setProgress(0);
    }
}
