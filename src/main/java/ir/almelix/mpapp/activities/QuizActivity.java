/*
 * Loads a quiz by the id extra once OnlineDAO completes, then shows its questions one fragment at
 * a time in quiz_container. questionIndex is the shared cursor: showQuestion sets it and hands
 * each new fragment its index, while isLastQuestion decides whether next moves on or finishes.
 * finishQuiz decodes the quiz key through NativeStringParser and scores the answers list against
 * it. It then caches quiz, answers and score, and swaps the question area for the result view.
 */
package ir.almelix.mpapp.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cart.data.DaoCallback;
import app.shared.core.databinding.ActivityQuizBinding;
import app.shared.core.models.AnswerDataItem;
import app.shared.core.models.AppSettings;
import app.shared.core.models.AppLabels;
import app.shared.core.models.CachedQuiz;
import app.shared.core.models.LoadError;
import app.shared.core.models.QuizAnswer;
import app.shared.core.models.quiz.Quiz;
import app.shared.core.models.requests.PostRequest;
import app.shared.core.storage.AppDatabase;
import app.shared.core.utils.ViewUtils;
import frjyf.mrfaraji.R;
import ir.almelix.mpapp.dataproviders.OnlineDAO;
import ir.almelix.mpapp.libraries.NativeStringParser;
import quiz.question.QuizQuestionFragment;

/**
 * Takes the quiz of a quiz post (extra "id"): one QuizQuestionFragment per question, previous/next,
 * and on finish the score from the quiz key, shown and stored with the answers for the review.
 */
public class QuizActivity extends AppCompatActivity {
    public AppDatabase database;
    public AppSettings settings;
    public AppLabels texts;
    public Quiz quiz;
    /**
     * Starts empty, so a quiz with no questions gives size 0 and the progress reads 0 of 0.
     */
    public List<AnswerDataItem> questions = new ArrayList<>();
    public List<QuizAnswer> answers = new ArrayList<>();
    public MediaPlayer mediaPlayer;
    public ActivityQuizBinding binding;
    public OnlineDAO onlineDao;
    public NativeStringParser stringParser;
    public int screenState;
    /**
     * When true, Back closes the image viewer instead of leaving the screen.
     */
    public boolean imageOpened;
    public boolean isLastQuestion;
    public int questionIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = new AppDatabase(this);
        settings = database.getAppComponent().getSettings();
        texts = database.getAppComponent().getTexts();
        binding = new ActivityQuizBinding(getLayoutInflater().inflate(R.layout.activity_quiz, null));
        setContentView(binding.root);
        // One player serves the whole screen; finishQuiz resets it and onDestroy releases it.
        mediaPlayer = new MediaPlayer();
        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        binding.previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showQuestion ignores out-of-range indexes, so on the first question 0 - 1 = -1
                // and nothing happens.
                showQuestion(questionIndex - 1);
            }
        });
        binding.imageViewerClose.setIcon(ViewUtils.getIcon("mdi-close"));
        binding.imageViewerClose.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        binding.imageViewerClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeImage();
            }
        });
        IconicsImageView previousIcon = findViewById(R.id.previous_button_icon);
        previousIcon.setIcon(ViewUtils.getIcon(settings.getPreviousButtonIcon()));
        previousIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        binding.nextButtonIcon.setIcon(ViewUtils.getIcon(settings.getNextButtonIcon()));
        binding.nextButtonIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        binding.reviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quiz id is read at tap time, so quiz must already be loaded.
                startActivity(new Intent(QuizActivity.this, QuizDescriptiveAnswersActivity.class).putExtra("quizId", quiz.getId()));
            }
        });
        String id = getIntent().getStringExtra("id");
        onlineDao = new OnlineDAO(texts, settings, this, new OnlineDAO.CompletionListener() {
            @Override
            public void onComplete() {
                // Made only after completion, so finishQuiz depends on the DAO having completed,
                // just as the quiz load does.
                stringParser = new NativeStringParser(QuizActivity.this, onlineDao);
                loadQuiz(id);
            }

            @Override
            public void onError(String message) {
                binding.message.setText(message);
            }
        });
    }

    private void loadQuiz(String id) {
        HashMap<String, String> commands = new HashMap<>();
        commands.put("id", id);
        // The request carries the DAO's requestKey with the module "Quiz", the action "get" and
        // the id as its one command.
        onlineDao.apiService.sendRequest(new PostRequest(onlineDao.requestKey, "Quiz", "get", commands))
                .enqueue(new DaoCallback(onlineDao, false) {
                    @Override
                    public void success(String body) {
                        // Gson maps the body straight onto Quiz.
                        showQuiz(new Gson().fromJson(body, Quiz.class));
                    }

                    @Override
                    public void failure(LoadError error) {
                        binding.message.setText(error.getMessage());
                    }
                });
    }

    private void showQuiz(Quiz loaded) {
        quiz = loaded;
        // A null question list keeps the empty one, so the size and emptiness checks below stay
        // valid.
        if (quiz.getQuestions() != null) {
            questions = quiz.getQuestions();
        }
        binding.title.setText(quiz.getTitle());
        // Progress starts at zero answered; with 10 questions the format gets 0 and 10, and digits
        // are then localized.
        binding.progressText.setText(ViewUtils.localizeDigits(settings,
                String.format(texts.getProgressFormat(), 0, questions.size())));
        binding.message.setVisibility(View.GONE);
        // A quiz with no questions shows no fragment.
        if (!questions.isEmpty()) {
            showQuestion(0);
        }
    }

    public void showQuestion(int index) {
        // The only bounds check for both navigation buttons.
        if (index < 0 || index >= questions.size()) {
            return;
        }
        questionIndex = index;
        // A new fragment is made on every move, and it receives only the index.
        QuizQuestionFragment fragment = new QuizQuestionFragment();
        fragment.questionIndex = index;
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .replace(R.id.quiz_container, fragment)
                .commit();
    }

    private void next() {
        if (isLastQuestion) {
            finishQuiz();
        } else {
            showQuestion(questionIndex + 1);
        }
    }

    /** Scores the answers against the quiz key, stores the quiz for its review and shows the score. */
    public void finishQuiz() {
        // The key is trimmed, then decoded by NativeStringParser, and scoring happens in its
        // callback.
        stringParser.parse(quiz.getQuizKey().trim(), new NativeStringParser.ParseCallback() {
            @Override
            public void onResult(String text) {
                int score;
                // Any exception while parsing the decoded key or scoring shows "Wrong Quiz Key"
                // and returns before anything is stored, so the quiz stays on its current
                // question.
                try {
                    score = score(QuizAnswer.parseList(text), answers);
                } catch (Exception e) {
                    ViewUtils.showMessage(settings, QuizActivity.this, binding.root, "Wrong Quiz Key");
                    return;
                }
                // The score is cached with the quiz and answers first, then the question view is
                // torn down.
                database.saveQuizCache(new CachedQuiz(quiz, answers, score));
                mediaPlayer.reset();
                getSupportFragmentManager().beginTransaction()
                        .remove(getSupportFragmentManager().findFragmentById(R.id.quiz_container)).commit();
                binding.navigationBar.setVisibility(View.GONE);
                findViewById(R.id.quiz_container).setVisibility(View.GONE);
                binding.resultText.setText(ViewUtils.localizeDigits(settings,
                        getString(R.string.quiz_result, score, questions.size())));
                binding.resultLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String error) {
                ViewUtils.showMessage(settings, QuizActivity.this, binding.root, error);
            }
        });
    }

    /** The number of answers that name the option the key gives for their question. */
    public static int score(List<QuizAnswer> key, List<QuizAnswer> answers) {
        // Each answer is compared with every key entry, so the cost is answers times key entries.
        // A key listing the same question and option twice counts a matching answer twice.
        // Example: key 1:"b", 2:"a" with answers 1:"b", 2:"c" scores 1.
        int score = 0;
        for (QuizAnswer answer : answers) {
            for (QuizAnswer right : key) {
                if (right.getQuestionId() == answer.getQuestionId()
                        && right.getOptionNumber().equals(answer.getOptionNumber())) {
                    score++;
                }
            }
        }
        return score;
    }

    private void closeImage() {
        imageOpened = false;
        binding.imageViewerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // An open image viewer takes Back first, so the screen is left only on a second press.
        if (imageOpened) {
            closeImage();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared MediaPlayer and closes the database opened in onCreate.
        mediaPlayer.release();
        database.close();
    }
}
