/*
 * Handles drawer item clicks for any BaseActivity by comparing the item's identifier with fixed
 * values in a series of separate if statements. Each match starts one destination, and for screen
 * items the current screen is finished when it is already that class. Only item 1 differs from the
 * fading pattern: the installed trading app, or a web page if it is missing, is opened with the
 * system's default transition. The activity passed in is the only state.
 */
package com.telvevan.atihamrah.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.mikepenz.materialdrawer.Drawer;
import com.telvevan.R;

/**
 * Same getIdentifier()-to-screen mapping as DrawerNavigationListener, except that item 1 opens the trading app
 * or the web page with no fade transition.
 */
class DrawerNavigationSimpleListener implements Drawer.OnDrawerItemClickListener {


    /**
     * The host screen, used as the Context for every intent, for the package lookup, for
     * transitions and for finish().
     */
    final BaseActivity activity;

    DrawerNavigationSimpleListener(BaseActivity activity){

        this.activity = activity;
    }

    @Override
    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id, com.mikepenz.materialdrawer.model.interfaces.IDrawerItem drawerItem) {

        // The null test is repeated in each branch, so a null item starts nothing and falls
        // through to return false.
        if(drawerItem != null && drawerItem.getIdentifier() == 1){

            // Null when the package is missing or has no launcher entry; that null sends control
            // to the else branch.
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.telvevan.trading");

            if(launchIntent != null) {

                activity.startActivity(launchIntent);//null pointer check in case package name was not found

            }
            else{

                // ACTION_VIEW with a web address is resolved by the system to an app that can open
                // links, such as a browser.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.broker.example/Default.aspx?tabid=83"));
                activity.startActivity(i);


            }
        }

        if(drawerItem != null && drawerItem.getIdentifier() == 2){

            // Explicit intent for this app's DashboardActivity, followed directly by the fade so
            // it applies to this start.
            Intent i = new Intent(activity, DashboardActivity.class);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            // When already on the target screen, the current instance is finished, so the copy
            // just started takes its place; items below except 15 repeat this.
            if(activity instanceof DashboardActivity){

                activity.finish();
                // Called after finish() so the closing screen also fades instead of using the
                // default exit animation.
                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            }
        }

        // Worked case: item 3 tapped on a screen that is not HomePageActivity only starts the home
        // page, and the current screen stays beneath it.
        if(drawerItem != null && drawerItem.getIdentifier() == 3){

            Intent i = new Intent(activity, HomePageActivity.class);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            if(activity instanceof HomePageActivity){

                activity.finish();
                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        }

        if(drawerItem != null && drawerItem.getIdentifier() == 4){

            Intent i = new Intent(activity, OpenOrderActivity.class);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            if(activity instanceof OpenOrderActivity){

                activity.finish();
                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        }

        if(drawerItem != null && drawerItem.getIdentifier() == 10){

            Intent i = new Intent(activity, FinanceActivity.class);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            if(activity instanceof FinanceActivity){

                activity.finish();
                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        }


        // Login is opened on top with no instanceof test or finish(), unlike the other screen
        // items.
        if(drawerItem != null && drawerItem.getIdentifier() == 15){

            Intent i = new Intent(activity, LoginActivity.class);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        }

        // Branch order is not numeric, and it does not matter: an identifier equals at most one of
        // the tested values.
        if(drawerItem != null && drawerItem.getIdentifier() == 7){

            Intent i = new Intent(activity, ProfitLossActivity.class);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            if(activity instanceof ProfitLossActivity){

                activity.finish();
                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        }

        // Identifiers with no branch, such as 8, start nothing.
        if(drawerItem != null && drawerItem.getIdentifier() == 12){

            Intent i = new Intent(activity, SettingActivity.class);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            if(activity instanceof SettingActivity){

                activity.finish();
                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        }

        if(drawerItem != null && drawerItem.getIdentifier() == 5){

            Intent i = new Intent(activity, OpenPositionsActivity.class);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            if(activity instanceof OpenPositionsActivity){

                activity.finish();
                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        }

        if(drawerItem != null && drawerItem.getIdentifier() == 6){

            Intent i = new Intent(activity, TradesActivity.class);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            if(activity instanceof TradesActivity){

                activity.finish();
                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        }

        if(drawerItem != null && drawerItem.getIdentifier() == 11){

            Intent i = new Intent(activity, MessageActivity.class);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            if(activity instanceof MessageActivity){

                activity.finish();
                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        }

        if(drawerItem != null && drawerItem.getIdentifier() == 9){

            Intent i = new Intent(activity, BillHistoryActivity.class);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            if(activity instanceof BillHistoryActivity){

                activity.finish();
                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        }

        if(drawerItem != null && drawerItem.getIdentifier() == 13){

            Intent i = new Intent(activity, ContactUsActivity.class);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            if(activity instanceof ContactUsActivity){

                activity.finish();
                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        }

        // Keep this mapping in step with DrawerNavigationListener, which tests the same
        // identifiers against the same screens.
        if(drawerItem != null && drawerItem.getIdentifier() == 14){

            Intent i = new Intent(activity, AboutUsActivity.class);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            if(activity instanceof AboutUsActivity){

                activity.finish();
                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        }

        // The result is false for every identifier, for no match and for a null item.
        return false;

    }
}
