/*
 * Shows the feedback layout under its title with an up arrow in the action bar. It keeps no state,
 * and its only action is leaving through the home item, which behaves like Back.
 */
package com.belmerio.findyou.settings;

import android.app.ActionBar;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import com.belmerio.findyou.BaseActivity;
import com.belmerio.findyou.R;

public class FeedbackActivity extends BaseActivity  {
    private static final String TAG = FeedbackActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setTitle(R.string.feedback_findyou);
        setContentView(R.layout.activity_feedback);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
                | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        // Home is consumed here and returns true; any other item gets the superclass result.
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
