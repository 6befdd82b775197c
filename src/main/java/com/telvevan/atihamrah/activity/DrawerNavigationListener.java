/*
 * Handles clicks on navigation drawer items for any BaseActivity by testing the clicked item's
 * identifier in a chain of independent if statements. A match starts the target activity, or for
 * item 1 an outside app or web page, and applies the fadein/fadeout transition right after it. For
 * most screen items it then finishes the current screen when that screen is already an instance of
 * the target class. Apart from the activity it was built with, the listener keeps no state, and an
 * identifier can match only one branch because each test is an equality check.
 */
package com.telvevan.atihamrah.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.mikepenz.materialdrawer.Drawer;
import com.telvevan.R;

/**
 * Maps a drawer item's getIdentifier() value to a destination: 1 opens the separate trading app, 15 opens
 * login, and the other handled values open their screen with a fade transition.
 */
class DrawerNavigationListener implements Drawer.OnDrawerItemClickListener {


    /**
     * The screen hosting the drawer. It serves as the Context for intents, the package lookup,
     * transitions and finish().
     */
    final BaseActivity activity;

    DrawerNavigationListener(BaseActivity activity){

        this.activity = activity;
    }

    @Override
    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id, com.mikepenz.materialdrawer.model.interfaces.IDrawerItem drawerItem) {

        // Every branch repeats the null check, so a null drawerItem passes through all of them and
        // nothing is started.
        if(drawerItem != null && drawerItem.getIdentifier() == 1){

            // PackageManager returns null here when the package is not installed or has no
            // launcher activity. That null case is what the else branch below handles.
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.telvevan.trading");

            if(launchIntent != null) {

                activity.startActivity(launchIntent);//null pointer check in case package name was not found
                // overridePendingTransition() applies to the activity start just requested, so it
                // has to follow startActivity() directly.
                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            }
            else{

                // Fallback when the trading app cannot be launched: an ACTION_VIEW intent for the
                // web address, which the system hands to an app that can open links.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.broker.example/Default.aspx?tabid=83"));
                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);


            }
        }

        if(drawerItem != null && drawerItem.getIdentifier() == 2){

            // An explicit class intent, so it always targets this app's DashboardActivity whatever
            // screen the drawer is on.
            Intent i = new Intent(activity, DashboardActivity.class);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            // If the current screen is already the target class, it is finished, so the copy
            // just started takes its place; every item below except 15 follows this pattern.
            if(activity instanceof DashboardActivity){

                activity.finish();
                // The second transition call sets the fade for the screen being finished as well
                // as for the one being opened.
                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            }
        }

        // Worked case: tapping item 3 while on HomePageActivity starts a new HomePageActivity and
        // finishes the old one, so pressing back afterwards does not return to the old copy.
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


        // Item 15 has no instanceof check and no finish(): LoginActivity is opened on top and the
        // current screen is left as it is.
        if(drawerItem != null && drawerItem.getIdentifier() == 15){

            Intent i = new Intent(activity, LoginActivity.class);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        }

        // The branches are not in numeric order (7 comes after 15). Order does not change the
        // result because each identifier matches a single branch.
        if(drawerItem != null && drawerItem.getIdentifier() == 7){

            Intent i = new Intent(activity, ProfitLossActivity.class);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            if(activity instanceof ProfitLossActivity){

                activity.finish();
                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        }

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

        // The same identifier-to-screen mapping is repeated in DrawerNavigationSimpleListener, so
        // a new or changed identifier needs the same edit there to keep the two alike.
        if(drawerItem != null && drawerItem.getIdentifier() == 14){

            Intent i = new Intent(activity, AboutUsActivity.class);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            if(activity instanceof AboutUsActivity){

                activity.finish();
                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        }

        // getIdentifier() values with no branch, such as 8, do nothing; false is returned in every case.
        return false;

    }
}
