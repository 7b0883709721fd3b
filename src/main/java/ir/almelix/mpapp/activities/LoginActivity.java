/*
 * Signs a user in with a phone number and a one-time code. The send button asks the server for a
 * code and, on success, reveals the code field and check button. The check button sends code and
 * phone; a reply body naming the user signs them in, fetches that user's config and ends the
 * screen. Every server message and error goes to the one message view. The OnlineDAO's completion
 * does nothing, since the buttons start every request.
 */
package ir.almelix.mpapp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.shared.core.models.ApiResponse;
import app.shared.core.models.AppComponent;
import app.shared.core.models.LoadError;
import app.shared.core.storage.AppDatabase;
import app.shared.core.utils.clicks.ViewClickListener;

import frjyf.mrfaraji.R;

import ir.almelix.mpapp.dataproviders.OnlineDAO;

/**
 * Login (ContentLauncher "105"): a one-time code by SMS (User/otp_send_via_sms), then User/check_otp.
 * The user of a right code is stored in AppDatabase with the config the server gives that user, and the screen
 * ends with RESULT_OK.
 */
public class LoginActivity extends AppCompatActivity {
    public AppDatabase database;
    public OnlineDAO onlineDao;
    public EditText phone;
    public EditText code;
    public TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        database = new AppDatabase(this);
        AppComponent appData = database.getAppComponent();
        phone = findViewById(R.id.login_phone);
        code = findViewById(R.id.login_code);
        message = findViewById(R.id.login_message);
        // Final so the anonymous listeners can both reveal it and give it its click handler.
        final View checkButton = findViewById(R.id.login_check);
        ((TextView) findViewById(R.id.login_title)).setText(appData.getTexts().getLogin());
        // Nothing is loaded when the DAO completes; errors it reports through this listener appear
        // in the message view.
        onlineDao = new OnlineDAO(appData.getTexts(), appData.getSettings(), this, new OnlineDAO.CompletionListener() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String error) {
                message.setText(error);
            }
        });
        findViewById(R.id.login_send).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // The phone number is only trimmed; no check is made here, so an empty or
                // malformed number is sent as is, and any error comes back through onError.
                onlineDao.sendOtpViaSms(phone.getText().toString().trim(), new OnlineDAO.OtpSendListener() {
                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        message.setText(apiResponse.getMessage());
                        // The code field and check button are made visible only after a send
                        // succeeds.
                        code.setVisibility(View.VISIBLE);
                        checkButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(LoadError error) {
                        message.setText(error.getMessage());
                    }
                });
            }
        });
        checkButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Both fields are read again at tap time, so editing the phone after sending
                // checks the code against the new number.
                onlineDao.checkOtp(code.getText().toString().trim(), phone.getText().toString().trim(), "",
                        new OnlineDAO.OtpListener() {
                            @Override
                            public void onMessage(String body) {
                                JsonObject user = JsonParser.parseString(body).getAsJsonObject();
                                database.signIn(user.get("id").getAsString(), user.get("name").getAsString());
                                // The config the server gives this user (its access level, its purchases) is stored before
                                // the calling screen comes back.
                                onlineDao.getAppConfig(database.getUserId(), new OnlineDAO.AppConfigListener() {
                                    @Override
                                    public void onSuccess(AppComponent appComponent) {
                                        database.saveAppComponent(appComponent);
                                        signedIn();
                                    }

                                    // A failed config fetch still ends signed in, with the config
                                    // stored before left in place.
                                    @Override
                                    public void onError(LoadError error) {
                                        signedIn();
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(ApiResponse apiResponse) {
                                message.setText(apiResponse.getMessage());
                            }

                            @Override
                            public void onError(LoadError error) {
                                message.setText(error.getMessage());
                            }
                        });
            }
        });
    }

    /**
     * RESULT_OK tells the calling screen that sign-in happened; it is set only on the two paths
     * after check_otp, so leaving with Back gives the default RESULT_CANCELED.
     */
    private void signedIn() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate.
        database.database.close();
    }
}
