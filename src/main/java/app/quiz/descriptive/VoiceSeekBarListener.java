/*
 * Turns a user's drag of the seek bar into a seek of the shared player. The bar's progress is in
 * seconds and the player's position is in milliseconds.
 */
package app.quiz.descriptive;

import android.widget.SeekBar;

/** Moving the seek bar (in seconds) moves the audio. */
class VoiceSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final QuizDescriptiveAnswersFragment fragment;

    VoiceSeekBarListener(QuizDescriptiveAnswersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser skips the progress that AudioProgressRunnable sets in code, which would
        // otherwise seek the player to where it already is. audioPrepared keeps seeks away from an
        // unprepared or failed player.
        if (fromUser && fragment.audioPrepared) {
            // Converts seconds to milliseconds: progress 42 seeks to 42,000 ms.
            fragment.quizActivity.mediaPlayer.seekTo(progress * 1000);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
