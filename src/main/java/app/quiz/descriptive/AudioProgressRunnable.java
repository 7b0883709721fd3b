/*
 * Keeps the seek bar in step with playback by reposting itself on the fragment's handler every
 * second while the shared player is playing.
 */
package app.quiz.descriptive;

/** While the audio plays, moves the seek bar each second. */
class AudioProgressRunnable implements Runnable {
    private final QuizDescriptiveAnswersFragment fragment;

    AudioProgressRunnable(QuizDescriptiveAnswersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            if (fragment.quizActivity.mediaPlayer.isPlaying()) {
                // getCurrentPosition is in milliseconds and the seek bar counts seconds, so 65,432
                // ms becomes 65 by integer division.
                fragment.binding.voiceSeek.setProgress(fragment.quizActivity.mediaPlayer.getCurrentPosition() / 1000);
                // The runnable reposts itself only while the player is playing, so a pause or
                // completion ends the loop and a later call must post it again.
                fragment.handler.postDelayed(this, 1000);
            }
        } catch (IllegalStateException released) {
            // the player was released with the activity
        }
    }
}
