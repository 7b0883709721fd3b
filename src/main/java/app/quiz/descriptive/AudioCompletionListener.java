/*
 * Restores the question audio's controls when the shared player reaches its end: the play/pause
 * button shows the play icon and the seek bar returns to zero.
 */
package app.quiz.descriptive;

import android.media.MediaPlayer;

import app.shared.core.utils.ViewUtils;

/** At the end of the audio: back to the play icon and the start of the seek bar. */
class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    private final QuizDescriptiveAnswersFragment fragment;

    AudioCompletionListener(QuizDescriptiveAnswersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // The icon is fetched with the same "play" key that PlayPauseClickListener uses after a
        // pause.
        fragment.binding.playPause.setIcon(ViewUtils.getIcon("play"));
        fragment.binding.voiceSeek.setProgress(0);
    }
}
