/*
 * Hosts the preference tree loaded from my_prefs, keeps each entry's summary matched to its stored
 * value, and opens other screens for the list, regular-rule and about entries. Summaries are
 * rebuilt for the whole tree in onResume. After that they stay current by two paths. The
 * SharedPreferences change listener is registered only between onResume and onPause.
 * onPreferenceChange handles the ringtone, whose stored value is a URI that must be resolved to a
 * title through the content resolver. Clicks are dispatched by identity against the fields filled
 * in onCreate.
 */
package com.belmerio.findyou.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.RingtonePreference;
import android.provider.MediaStore.Audio.Media;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.baidu.mobstat.StatService;
import com.belmerio.findyou.BaseActivity;
import com.belmerio.findyou.R;
import com.belmerio.findyou.findme.FindMeActivity;
import com.belmerio.findyou.findme.regular.LocalRegularActivity;
import com.belmerio.findyou.help.HelpSettingsActivity;

/**
 * User settings
 */
public class SettingsActivity extends PreferenceActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener {

    private static final String TAG = SettingsActivity.class.getSimpleName();
    /**
     * Default shared preferences, assigned in onCreate and used by onResume and onPause to
     * register and unregister this activity as the change listener.
     */
    SharedPreferences preferences;
    CheckBoxPreference receiveNotificationPref;
    RingtonePreference ringtonePref;
    CheckBoxPreference requireExactLocationPref;
    EditFloatPreference mapZoomPref;
    EditFloatPreference mapRotatePref;
    PreferenceScreen whiteListPref;
    PreferenceScreen localRegularPref;
    PreferenceScreen aboutPref;
    /**
     * Walks the tree depth first. Screens and categories recurse into each child, and each leaf
     * gets a summary or checked state from its current value. The first matching instanceof branch
     * wins, so the order of these checks decides how a preference type is handled.
     */
    private void updateSummaries(Preference preference) {
        if (preference instanceof PreferenceScreen) {
            PreferenceScreen pref = (PreferenceScreen) preference;
            int num = pref.getPreferenceCount();
            for (int i = 0; i < num; i++) {
                updateSummaries(pref.getPreference(i));
            }
        } else if (preference instanceof PreferenceCategory) {
            PreferenceCategory category = (PreferenceCategory) preference;
            int num = category.getPreferenceCount();
            for (int i = 0; i < num; i++) {
                Preference pref = category.getPreference(i);
                updateSummaries(pref);
            }
        } else if (preference instanceof EditTextPreference) {
            EditTextPreference edit = (EditTextPreference) preference;
            edit.setSummary(edit.getText());
            // Also sets the background of the text box in the edit dialog this preference opens.
            edit.getEditText().setBackgroundResource(R.drawable.simple_edt);
        } else if (preference instanceof RingtonePreference) {
            RingtonePreference pref = (RingtonePreference) preference;
            pref.setSummary(getRingtoneSummary(this, pref.getKey()));
        } else if (preference instanceof CheckBoxPreference) {
            CheckBoxPreference pref = (CheckBoxPreference) preference;
            // Re-reads the stored flag through MapPrefs with a false default, so a key that was
            // never written shows as unchecked.
            pref.setChecked(MapPrefs.getBooleanPref(this, pref.getKey()));
        } else if (preference instanceof NumberPickerPreference) {
            NumberPickerPreference pref = (NumberPickerPreference) preference;
            pref.setSummary(String.valueOf(pref.getNumber()));
        } else if (preference instanceof EditFloatPreference) {
            EditFloatPreference pref = (EditFloatPreference) preference;
            pref.setSummary(String.valueOf(pref.getNumber()));
        }
    }
    
    /**
     * Reads the stored ringtone URI for the key, with an empty string when unset, and turns it
     * into a display title through getRingtoneTitle.
     */
    private String getRingtoneSummary(Activity activity, String key) {
        String name = "";
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        String uri = sp.getString(key, "");
        Log.d(TAG, "uri=" + uri);
        name = getRingtoneTitle(activity, uri);
        return name;
    }
    
    /**
     * Open find me UI
     */
    private void openFindMe() {
        Intent intent = new Intent(this, FindMeActivity.class);
        startActivity(intent);
    }

    /**
     * Get the ringtone title
     * 
     * @param activity
     * @param uri
     * @return
     */
    private String getRingtoneTitle(Activity activity, String uri) {
        String name = "";
        // There are three outcomes. An empty or null URI gives the blank tag text. A query that
        // returns no row, or any exception during the query, gives the default ringtone text; this
        // includes a null cursor failing at moveToFirst. Otherwise the result is the title column
        // of the first row.
        if (!"".equals(uri) && uri != null) {
            try {
                String[] cols = new String[] { Media.TITLE };
                Cursor c = getContentResolver().query(Uri.parse(uri), cols,
                        null, null, null);
                try {
                    if (c.moveToFirst()) {
                        name = c.getString(0);
                    } else {
                        name = getString(R.string.default_ringtone);
                    }
                } finally {
                    // Closing in finally releases the cursor even when reading the title throws.
                    c.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                name = getString(R.string.default_ringtone);
            }
        } else {
            name = getString(R.string.blank_tag);
        }
        return name;
    }

    /**
     * Open local regular ui
     */
    private void openLocalRegular() {
        Intent intent = new Intent(this, LocalRegularActivity.class);
        startActivity(intent);
    }
    
    /**
     * Open about ui
     */
    private void openAbout() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    private void refreshAllSummaries() {
        // Starts from the root screen so every entry, however deeply nested, gets its summary
        // rebuilt; onResume calls this.
        updateSummaries(getPreferenceScreen());
    }

    /**
     * Open help settings
     */
    private void openHelpSettings() {
        Intent intent = new Intent(this, HelpSettingsActivity.class);
        startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // show action bar
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
                | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);

        // load prefrences
        addPreferencesFromResource(R.xml.my_prefs);

        // init preferences element
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // findPreference returns null for a key absent from my_prefs. Each of these keys must
        // therefore exist there with the matching preference type, or the cast or the listener
        // setup below fails.
        receiveNotificationPref = (CheckBoxPreference) findPreference(getString(R.string.key_receive_track_received_notification));
        ringtonePref = (RingtonePreference) findPreference(getString(R.string.key_track_received_notification_audio));
        requireExactLocationPref = (CheckBoxPreference) findPreference(getString(R.string.key_require_exact_location));
        mapZoomPref = (EditFloatPreference) findPreference(getString(R.string.key_map_zoom));
        mapRotatePref = (EditFloatPreference) findPreference(getString(R.string.key_map_rotate));
        whiteListPref = (PreferenceScreen) findPreference(getString(R.string.key_white_list_authorization));
        localRegularPref = (PreferenceScreen) findPreference(getString(R.string.key_local_regular));
        aboutPref = (PreferenceScreen) findPreference(getString(R.string.key_about_findyou));
        
        // register event
        receiveNotificationPref.setOnPreferenceClickListener(this);
        // Checkboxes and the ringtone get both listeners. The two float entries need only change
        // events, and the three screen entries need only clicks.
        receiveNotificationPref.setOnPreferenceChangeListener(this);
        requireExactLocationPref.setOnPreferenceClickListener(this);
        requireExactLocationPref.setOnPreferenceChangeListener(this);
        ringtonePref.setOnPreferenceClickListener(this);
        ringtonePref.setOnPreferenceChangeListener(this);
        mapZoomPref.setOnPreferenceChangeListener(this);
        mapRotatePref.setOnPreferenceChangeListener(this);
        whiteListPref.setOnPreferenceClickListener(this);
        localRegularPref.setOnPreferenceClickListener(this);
        aboutPref.setOnPreferenceClickListener(this);
        getListView()
                .setBackgroundResource(R.color.basic_background);
        BaseActivity.setupActivity(this);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.settings_menu, menu);
        // The inflated settings_menu includes the help item handled in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        switch (item.getItemId()) {
        case android.R.id.home:
            onBackPressed();
            break;
        // The help item from settings_menu opens HelpSettingsActivity instead of falling through
        // to the superclass.
        case R.id.help:
            openHelpSettings();
            break;
        default:
            retVal = super.onOptionsItemSelected(item);
            break;
        }
        return retVal;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with the registration in onResume, so changes made while another screen is in
        // front are not delivered here. onResume rebuilds all summaries to cover them.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        StatService.onPause(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Log.d(TAG, "onPreferenceChange");
        if (preference instanceof RingtonePreference) {
            // The new value is a ringtone URI string, and an empty one gives the blank tag. It is
            // resolved here because onSharedPreferenceChanged does not handle ringtones, so
            // otherwise the summary would only change on the next onResume.
            preference.setSummary(getRingtoneTitle(this, newValue.toString()));
        }
        // Returning true lets the framework store the new value for every preference this listens
        // to.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Log.d(TAG, "onPreferenceClick");
        if (preference == whiteListPref) {
            openFindMe();
        } else if (preference == localRegularPref) {
            openLocalRegular();
        } else if (preference == aboutPref) {
            openAbout();
        }
        // Returns true for every click, including checkbox and ringtone clicks, which take no
        // action here.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Rebuilding the whole tree picks up values changed while this activity was paused and the
        // listener was not registered.
        refreshAllSummaries();
        StatService.onResume(this);
    }

    @Override
    public void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences, String key) {
        Log.d(TAG, "onSharedPreferenceChanged");
        // findPreference returns null for keys not on this screen, and null matches none of the
        // instanceof checks, so those changes are ignored. Checkbox and ringtone keys are not
        // handled here either.
        Preference preference = findPreference(key);
        if (preference instanceof EditTextPreference) {
            EditTextPreference pref = (EditTextPreference) preference;
            pref.setSummary(pref.getText());
        } else if (preference instanceof NumberPickerPreference) {
            NumberPickerPreference pref = (NumberPickerPreference) preference;
            pref.setSummary(String.valueOf(pref.getNumber()));
        } else if (preference instanceof EditFloatPreference) {
            EditFloatPreference pref = (EditFloatPreference) preference;
            pref.setSummary(String.valueOf(pref.getNumber()));
        }
    }

}
