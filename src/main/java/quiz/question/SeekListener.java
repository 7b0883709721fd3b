/*
 * Turns user drags of the seek bar, measured in seconds, into seeks on the shared player.
 */
package quiz.question;

import android.widget.SeekBar;

/** Moving the seek bar (in seconds) moves the audio. */
class SeekListener implements SeekBar.OnSeekBarChangeListener {
    private final QuizQuestionFragment fragment;

    SeekListener(QuizQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek, so AudioTickRunnable's own setProgress calls never loop back.
        // audioPrepared blocks seeks before preparation or after an error. Example: progress 42
        // seeks to 42,000 ms.
        if (fromUser && fragment.audioPrepared) {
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
