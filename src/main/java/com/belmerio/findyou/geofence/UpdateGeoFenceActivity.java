/*
 * Lets the user edit a stored geo-fence. onCreate loads the fence whose id comes in the
 * "geo_fence_id_extra" intent extra and fills the form through refreshViews. The update menu item
 * calls saveFence, which copies the form back into the fence and writes it. The radius row is
 * shown and saved only for type 2 fences, the type CircleFenceTool gives circle fences. A
 * successful write returns RESULT_OK and closes the screen. A failed write, or a radius that is
 * not a whole number, shows a toast and keeps the form open for another try.
 */
package com.belmerio.findyou.geofence;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belmerio.findyou.R;
import com.belmerio.findyou.findme.commandhandler.GeoFenceCommand;
import com.belmerio.findyou.guide.GuideActivity;

public class UpdateGeoFenceActivity extends GuideActivity {
    private static final String logTag = UpdateGeoFenceActivity.class.getSimpleName();
    private EditText fenceIdView, radiusView;
    private TextView typeView;
    private LinearLayout layoutRadius;

    /**
     * The fence being edited. It stays null when the extra is absent or no stored fence has that
     * id.
     */
    private GeoFence fence;

    private void refreshViews() {
        String name = fence.getName();
        fenceIdView.setText(name);
        typeView.setText(GeoFence.getTypeText(this, name));

        // Radius is shown cast to int, so a stored 150.7 is displayed as "150".
        if (fence.getType() == GeoFenceCommand.TYPE_CIRCLE) {
            layoutRadius.setVisibility(View.VISIBLE);
            radiusView.setText(String.valueOf((int) fence.getRadius()));
        } else {
            layoutRadius.setVisibility(View.GONE);
        }
    }

    private void saveFence() {
        fence.setName(fenceIdView.getText().toString());

        if (fence.getType() == GeoFenceCommand.TYPE_CIRCLE) {
            // The radius text is parsed as a whole number and widened to double, so the fence
            // always stores a whole radius. An empty or too large number is not saved.
            try {
                fence.setRadius((double) Integer.parseInt(radiusView.getText().toString()));
            } catch (NumberFormatException e) {
                Toast.makeText(this, R.string.update_geo_fence_failed, Toast.LENGTH_LONG).show();
                return;
            }
        }

        // The result of update decides between staying with a toast and returning RESULT_OK.
        if (!fence.update(this)) {
            Toast.makeText(this, R.string.update_geo_fence_failed, Toast.LENGTH_LONG).show();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Log.d(logTag, "onCreate");

        setContentView(R.layout.activity_update_geo_fence);
        setTitle(R.string.update_geo_fence);

        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP
                | ActionBar.DISPLAY_SHOW_TITLE);

        Intent intent = getIntent();
        if (intent != null) {
            // -1 is the id used when the extra is absent.
            fence = GeoFence.findById(this, intent.getIntExtra("geo_fence_id_extra", -1));

            // With no fence to edit the screen closes at once.
            if (fence == null) {
                finish();
                return;
            }

            fenceIdView = (EditText) findViewById(R.id.fence_id);
            typeView = (TextView) findViewById(R.id.fence_type);
            radiusView = (EditText) findViewById(R.id.fence_radius);
            layoutRadius = (LinearLayout) findViewById(R.id.layout_radius);

            refreshViews();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.geo_fence_update_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true to mark the item as handled. Only the default branch asks the superclass.
        boolean ret = true;

        switch (item.getItemId()) {
            // The up arrow enabled by DISPLAY_HOME_AS_UP behaves like the back button.
            case android.R.id.home: {
                onBackPressed();
                break;
            }
            case R.id.update_fence: {
                saveFence();
                break;
            }
            default: {
                ret = super.onOptionsItemSelected(item);
                break;
            }
        }
        return ret;
    }
}
