/*
 * Updates the seek bar from the shared player and reposts itself every second for as long as
 * playback continues.
 */
package quiz.question;

/** While the audio plays, moves the seek bar each second. */
class AudioTickRunnable implements Runnable {
    private final QuizQuestionFragment fragment;

    AudioTickRunnable(QuizQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            if (fragment.quizActivity.mediaPlayer.isPlaying()) {
                // Progress is in whole seconds, so 12,750 ms gives 12. Once the player stops,
                // nothing is reposted, so playback must post this again to restart the ticks.
                fragment.views.voiceSeek.setProgress(fragment.quizActivity.mediaPlayer.getCurrentPosition() / 1000);
                fragment.handler.postDelayed(this, 1000);
            }
        } catch (IllegalStateException released) {
            // the player was released with the activity
        }
    }
}
