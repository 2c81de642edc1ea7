/*
 * Shows the app name and installed version, and routes three buttons to a version check, the help
 * screen and the feedback screen. onCreate makes this activity the click listener for all three
 * buttons and builds the VersionChecker. A version-check click registers this activity as the
 * UpgradeListener and starts the check. Each result callback then turns its outcome into a dialog
 * through UpgradeDialogs. The action-bar home item acts as Back.
 */
package com.belmerio.findyou.settings;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belmerio.androidUtils.app.AppUtils;
import com.belmerio.findyou.BaseActivity;
import com.belmerio.findyou.R;
import com.belmerio.findyou.help.HelpActivity;
import com.belmerio.findyou.upgrade.UpgradeDialogs;
import com.belmerio.findyou.upgrade.UpgradeListener;
import com.belmerio.findyou.upgrade.VersionChecker;

public class AboutActivity extends BaseActivity implements android.view.View.OnClickListener, UpgradeListener {

    private static final String TAG = AboutActivity.class.getSimpleName();
    private Button checkVersionButton;
    private Button helpButton;
    private Button feedbackButton;
    /**
     * Created at the end of onCreate with the version-info URL from resources. checkVersion relies
     * on it being set, which holds because button clicks only arrive after onCreate has run.
     */
    private VersionChecker upgradeChecker;
    private TextView versionView;
    
    /**
     * Check new version
     */
    private void checkVersion() {
        // The listener is set before the check starts so that every result callback reaches this
        // activity.
        upgradeChecker.setListener(this);
        upgradeChecker.checkForUpdate();
    }
    
    /**
     * Open help
     */
    private void openHelp() {
        startActivity(new Intent(this, HelpActivity.class));
    }
   
    /**
     * Open feedback
     */
    private void openFeedback() {
        startActivity(new Intent(this, FeedbackActivity.class));
    }
    
    @Override
    public void onUpdateAvailable(int versionCode, String versionName, String url, String desc) {

        UpgradeDialogs.showUpgradeDialog(this, versionCode, versionName, url, desc);
    }
    
    @Override
    public void onForceUpdate(int versionCode, String versionName, String url, String desc) {

        // Unlike onUpdateAvailable, none of the received version details are shown here, only a
        // fixed apology and an unsupported-version message.
        UpgradeDialogs.showMessageDialog(this, getString(R.string.sorry), getString(R.string.version_not_support));
    }

    @Override
    public void onNoUpdate() {

        // The null title leaves this message without the "sorry" heading the failure cases use,
        // since being up to date is not an error.
        UpgradeDialogs.showMessageDialog(this, null, getString(R.string.is_new_version));
    }

    @Override
    public void onCheckFailed() {

        UpgradeDialogs.showMessageDialog(this, getString(R.string.sorry), getString(R.string.check_version_failed));
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in onCreate, so a click from any
        // other view does nothing.
        if (v == checkVersionButton) {
            checkVersion();
        } else if (v == helpButton) {
            openHelp();
        } else if (v == feedbackButton) {
            openFeedback();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setTitle(R.string.about_findyou);
        setContentView(R.layout.activity_about);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
                | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
        
        versionView = (TextView) findViewById(R.id.findyou_version);
        // The label is the app name, then two spaces, then the version name reported by AppUtils.
        versionView.setText(new StringBuilder(getString(R.string.app_name)).append("  ").append(AppUtils.getVersionName(this)).toString());
        
        checkVersionButton = (Button) findViewById(R.id.check_version);
        helpButton = (Button) findViewById(R.id.btn_help);
        feedbackButton = (Button) findViewById(R.id.btn_feedback);
        
        checkVersionButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        
        upgradeChecker = new VersionChecker(this, getString(R.string.new_version_info_url));
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the home item, which behaves like Back, and passes every other item to
        // the base class.
        boolean retVal = true;
        switch (item.getItemId()) {
        case android.R.id.home:
            onBackPressed();
            break;

        default:
            retVal = super.onOptionsItemSelected(item);
            break;
        }
        return retVal;
    }
}
