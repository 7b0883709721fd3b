/*
 * Reacts to the shared player's buffering events by swapping the play/pause button for the loading
 * indicator and back. All other info codes leave the views unchanged.
 */
package app.quiz.descriptive;

import android.media.MediaPlayer;
import android.view.View;

/** Buffering shows the loading indicator in place of the play button. */
class AudioInfoListener implements MediaPlayer.OnInfoListener {
    private final QuizDescriptiveAnswersFragment fragment;

    AudioInfoListener(QuizDescriptiveAnswersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            // One flag drives both views: BUFFERING_START shows the indicator and makes the button
            // INVISIBLE, which keeps its space in the layout, and BUFFERING_END reverses both.
            boolean buffering = what == MediaPlayer.MEDIA_INFO_BUFFERING_START;
            fragment.binding.loading.setVisibility(buffering ? View.VISIBLE : View.GONE);
            fragment.binding.playPause.setVisibility(buffering ? View.INVISIBLE : View.VISIBLE);
        }
        // Returns false for every code, including the buffering codes it acted on.
        return false;
    }
}
