/*
 * Collects a feedback title and description and passes them to an email app. onCreate binds the
 * views before it attaches the send listener, because setupSendEmailClick uses sendEmailButton,
 * which stays null until bindViews runs. On send, both fields are checked for emptiness. A mailto
 * chooser is then built whose subject holds the app name and version, and whose body holds the
 * text plus the device brand, model and API level. Failed checks and a missing email app both end
 * in the same short toast.
 */
package free.video.downloader.premlylyrical.videostatus.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import free.video.downloader.premlylyrical.videostatus.R;

public class FeedbackActivity extends AppCompatActivity {

    public EditText titleInput, descriptionInput;
    public ImageView sendEmailButton;
    public TextView titleText, descriptionTitle;
    public ImageView backButton;


    /**
     * Each click shows at most one toast: errorMessage stays null on success, and each failure
     * branch sets it once.
     */
    public final void setupSendEmailClick() {

        sendEmailButton.setOnClickListener(view -> {
            String errorMessage = null;
            // Only a truly empty field fails, so text made only of spaces passes. The title is
            // checked first, so when both fields are empty only the title message appears.
            if (titleInput.getText().toString().equalsIgnoreCase("")) {
                errorMessage = "Please enter a title.";
            } else if (descriptionInput.getText().toString().equalsIgnoreCase("")) {
                errorMessage = "Please enter a description.";
            } else {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                // A bare mailto: URI with ACTION_SENDTO limits the chooser to apps that handle
                // email.
                intent.setData(Uri.parse("mailto:"));
                String[] staticFeedbackEmails = {"feedback@app.example"};
                intent.putExtra(Intent.EXTRA_EMAIL, staticFeedbackEmails);
                PackageInfo pInfo = null;
                try {
                    pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String version = pInfo.versionName;
                // With an app name of Foo and a versionName of 1.0, the subject becomes "Foov.1.0
                // - Feedback", because no space is added before "v.".
                String subject = getResources().getString(R.string.app_name) + "v.";
                intent.putExtra(Intent.EXTRA_SUBJECT, subject + version + " - Feedback");

                String title = "Title : " + titleInput.getText().toString();
                String description = "Description : " + descriptionInput.getText().toString();

                String manufacturer = Build.BRAND;
                String model = Build.MODEL;
                // SDK_INT is the API level number, so a device on level 33 gives "Version : 33".
                int versionCode = Build.VERSION.SDK_INT;
                String versionRelease = "Version : " + versionCode;

                // The body puts the title, description, brand and model, app version and API level
                // between two dashed rules.
                String deviceInfo = "-----------------------------------------------\n" + title + "\n" + description + "\n\n" + manufacturer + " " + model + "\nv." + version + "\n" + versionRelease + "\n-----------------------------------------------";
                intent.putExtra(Intent.EXTRA_TEXT, deviceInfo);

                try {
                    startActivity(Intent.createChooser(intent, "Send Email"));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    // Setting the message here sends this failure to the shared toast below.
                    errorMessage = "No email application is found.";
                }
            }

            if (errorMessage != null) {
                Toast.makeText(FeedbackActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does nothing when no view holds focus; any exception is printed and swallowed.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View view = this.getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindViews() {

        titleText = findViewById(R.id.TitleText);
        descriptionTitle = findViewById(R.id.DescriptionTitle);
        titleInput = findViewById(R.id.TextTitle);
        descriptionInput = findViewById(R.id.TextDescription);
        sendEmailButton = findViewById(R.id.SendEmail);

        backButton = findViewById(R.id.imageViewBack);
        backButton.setOnClickListener((v) -> {
            onBackPressed();
        });
    }

    /**
     * Keeps the soft keyboard hidden when the window first gets focus, so it does not cover the
     * empty fields.
     */
    public final void configureSoftInputMode() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        bindViews();
        setupSendEmailClick();
        configureSoftInputMode();
        hideKeyboard();

    }
}
