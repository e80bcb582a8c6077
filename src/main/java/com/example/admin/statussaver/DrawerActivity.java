/*
 * An activity that opens a navigation drawer from the action bar's home button. onStart looks up
 * drawer_layout, binds a new ActionBarDrawerToggle to it and sets up the action bar, and
 * onPostCreate then syncs the toggle's indicator. onCreate sets no content view, so a layout
 * containing drawer_layout must be set before onStart runs.
 */
package com.example.admin.statussaver;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;

import com.krinet.software.status.downloader.R;

public class DrawerActivity extends android.support.v7.app.AppCompatActivity {

    private DrawerLayout drawerLayout;
    private android.support.v7.app.ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean result;

        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // This only opens the drawer at the start edge; a second press does not close it
                // here.
                drawerLayout.openDrawer(Gravity.START);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(menuItem);
        }

        return result;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after onStart in the activity lifecycle, so drawerToggle has already
        // been created when syncState is called.
        drawerToggle.syncState();
    }

    @Override
    protected void onStart() {
        super.onStart();


        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(
                this,
                drawerLayout,
                0,
                0
        );

        drawerLayout.setDrawerListener(drawerToggle);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }
}
