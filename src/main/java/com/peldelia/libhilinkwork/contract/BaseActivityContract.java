/*
 * Base MVP contract for activities. Its View shows short or long toasts from either a String or an
 * int message, and its Presenter is an empty marker that other presenters extend.
 */
package com.peldelia.libhilinkwork.contract;

public interface BaseActivityContract {

    public interface View<T>{

        void showShortToast(String message);

        void showLongToast(String message);
        
        void showLongToast(int message);

        void showShortToast(int message);

    }
    
    public interface Presenter{


    }
}
