/*
 * Entry screen that needs a stored session. With no username it finishes at once, and MySession
 * routes the user to LoginActivity. Otherwise it shows HomeFragment and offers a logout menu item
 * that hands off to MySession.logout.
 */
package com.dorvalia.lora;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.dorvalia.lora.share.MySession;
import com.dorvalia.lora.ui.home.HomeFragment;

public class MainActivity extends FragmentActivity {

    private MySession session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new MySession(this);

        // MySession sends a user with no stored session to the login screen
        if (session.getUsername().equals("")) {
            finish();
            return;
        }

        // Only add the fragment on a fresh start. After recreation the fragment manager restores
        // HomeFragment itself, and adding it again would stack a second copy over the content.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_logout) {
            session.logout();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
