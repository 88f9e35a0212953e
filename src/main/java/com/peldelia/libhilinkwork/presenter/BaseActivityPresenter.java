/*
 * Base for activity presenters; it only supplies a TAG set to the runtime subclass's simple name.
 */
package com.peldelia.libhilinkwork.presenter;

import com.peldelia.libhilinkwork.contract.BaseActivityContract;

public abstract class BaseActivityPresenter implements BaseActivityContract.Presenter {

    protected final String TAG = getClass().getSimpleName();
}
