/*
 * Starts asynchronous preparation of the quiz activity's shared MediaPlayer; a player in the wrong
 * state for prepareAsync makes the warning text read "Error 24".
 */
package quiz.question;

/** The loader thread's body: prepares the shared player; onPrepared follows on the main thread. */
class AudioLoadRunnable implements Runnable {
    private final QuizQuestionFragment fragment;

    AudioLoadRunnable(QuizQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.quizActivity.mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            // The warning is set through the fragment's handler, since views may only be changed
            // on the main thread.
            fragment.handler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.views.warn.setText("Error 24");
                }
            });
        }
    }
}
