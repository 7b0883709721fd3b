/*
 * Toggles the shared player. While it plays, a tap pauses it and shows the play icon; otherwise
 * starting playback, and the icon, are left to the fragment's playAudio.
 */
package quiz.question;

import android.view.View;

import app.shared.core.utils.ViewUtils;

/** The play button: pauses a playing question audio, else plays it. */
class PlayClickListener implements View.OnClickListener {
    private final QuizQuestionFragment fragment;

    PlayClickListener(QuizQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.quizActivity.mediaPlayer.isPlaying()) {
            fragment.quizActivity.mediaPlayer.pause();
            fragment.views.playPause.setIcon(ViewUtils.getIcon("play"));
        } else {
            fragment.playAudio();
        }
    }
}
