/*
 * Routes drawer events and back presses to the fragment in the content container. Right-drawer
 * open and close are forwarded only when that fragment implements RightDrawerListener, and the
 * left-drawer hooks do nothing here. A back press first closes an open drawer. Otherwise it lets a
 * BackPressInterceptor fragment veto, then pops the back stack, or with an empty stack needs a
 * second press within 2000 ms to exit. exitPending is shared between back presses and a delayed
 * reset.
 */
package com.obnonor.androidutils.activity;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import unnamed.BackPressInterceptor;
import unnamed.NavigationHost;
import unnamed.R;
import unnamed.RightDrawerListener;

/**
 * Classe base de uma Activity. Conecta activities da aplicacao a uma estrutura
 * composta de drawers laterais e uma parte de corpo central.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements NavigationHost {

    public void onRightDrawerOpened(View drawerView) {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof RightDrawerListener) {
            ((RightDrawerListener) currentFragment).onRightDrawerOpened(drawerView);
        }
    }

    public void onRightDrawerClosed(View drawerView) {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof RightDrawerListener) {
            ((RightDrawerListener) currentFragment).onRightDrawerClosed(drawerView);
        }
    }

    public void onLeftDrawerOpened(View drawerView) {

    }

    public void onLeftDrawerClosed(View drawerView) {

    }

    // true while a second back press within the delay exits
    private boolean exitPending = false;
    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = getDrawerLayout();
        // The start drawer is checked first, so with both drawers open one press closes only the
        // start one.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else if (findViewById(R.id.content_box) != null) {
            FragmentManager backStackManager = getSupportFragmentManager();
            Fragment currentFragment = getCurrentFragment();

            if (currentFragment instanceof BackPressInterceptor) {
                // Returning here consumes the press without popping or starting the exit
                // countdown.
                if (!((BackPressInterceptor) currentFragment).allowsBackPress()) return;
            }

            if (backStackManager.getBackStackEntryCount() > 0) {
                try {
                    // If the pop throws IllegalStateException, handleBackPressFailure runs and the
                    // drawer lock update below is skipped.
                    super.onBackPressed();
                } catch (IllegalStateException e) {
                    handleBackPressFailure();
                    return;
                }
                // Runs the pop now, so the count and current fragment read below reflect the new
                // top entry.
                getSupportFragmentManager().executePendingTransactions();

                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    onBackStackEmptied();
                }

                // drawer controlling
                if (getCurrentFragment() instanceof RightDrawerListener) {
                    // The right drawer stays usable only while the newly shown fragment listens
                    // for it.
                    getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.END);
                } else {
                    getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END);
                }

            } else {if (exitPending) exitApplication();
                else {
                    // For example, a press at 0 ms arms the flag and a press at 1500 ms exits, but
                    // a press at 2500 ms only arms it again.
                    exitPending = true;
                    Toast.makeText(this, R.string.msg_toque_novamente_para_sair, Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            exitPending = false;
                        }
                    }, 2000);
                }
            }
        }
    }

    protected Fragment getCurrentFragment() {
        // Gives null when the container holds no fragment, so every instanceof check above is
        // false.
        return getSupportFragmentManager().findFragmentById(getContentContainerId());
    }
}
