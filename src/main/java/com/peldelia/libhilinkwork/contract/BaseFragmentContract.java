/*
 * Base MVP contract for fragments. Its View offers the toast overloads plus an activity-result
 * hook, and its Presenter is an empty marker.
 */
package com.peldelia.libhilinkwork.contract;

import android.content.Intent;

public interface BaseFragmentContract {

    public interface View{

        void showShortToast(String message);

        void showLongToast(String message);

        void showLongToast(int message);

        void showShortToast(int message);

        /**
         * Lets the host pass the activity's requestCode, resultCode and Intent on to the fragment
         * view.
         */
        void onActivityForResult(int requestCode, int resultCode, Intent data);

    }

    public interface Presenter{


    }
}
