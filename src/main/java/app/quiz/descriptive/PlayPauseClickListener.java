/*
 * Toggles the question audio from one button. A playing shared player is paused and its icon set
 * back to play; in every other state the click goes to the fragment's playAudio.
 */
package app.quiz.descriptive;

import android.view.View;

import app.shared.core.utils.ViewUtils;

/** The play button: pauses a playing question audio, else plays it. */
class PlayPauseClickListener implements View.OnClickListener {
    private final QuizDescriptiveAnswersFragment fragment;

    PlayPauseClickListener(QuizDescriptiveAnswersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // isPlaying alone picks the branch, so a paused, completed or not yet prepared player all
        // go to playAudio.
        if (fragment.quizActivity.mediaPlayer.isPlaying()) {
            // Once the player is paused, AudioProgressRunnable sees isPlaying as false and stops
            // moving the seek bar.
            fragment.quizActivity.mediaPlayer.pause();
            fragment.binding.playPause.setIcon(ViewUtils.getIcon("play"));
        } else {
            fragment.playAudio();
        }
    }
}
