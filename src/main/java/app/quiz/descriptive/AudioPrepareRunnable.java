/*
 * Starts asynchronous preparation of the activity's shared MediaPlayer from a worker thread. If
 * the player is in the wrong state for that, it reports an error through the fragment's handler.
 */
package app.quiz.descriptive;

/** The loader thread's body: prepares the shared player; onPrepared follows on the main thread. */
class AudioPrepareRunnable implements Runnable {
    private final QuizDescriptiveAnswersFragment fragment;

    AudioPrepareRunnable(QuizDescriptiveAnswersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // prepareAsync returns at once. It throws IllegalStateException when the player is not
            // in an initialised or stopped state, for example before a data source is set.
            fragment.quizActivity.mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            // The catch runs on the worker thread, so the warning text is changed through the
            // handler instead of directly.
            fragment.handler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.binding.warn.setText("Error 24");
                }
            });
        }
    }
}
