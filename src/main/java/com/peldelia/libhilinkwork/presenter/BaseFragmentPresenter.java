/*
 * Presenter for the base fragment contract that adds no behaviour of its own.
 */
package com.peldelia.libhilinkwork.presenter;

import com.peldelia.libhilinkwork.contract.BaseFragmentContract;

public class BaseFragmentPresenter implements BaseFragmentContract.Presenter {
}
