/*
 * Declares the landscape free-mode fragment contract: an empty Presenter and a View that adds
 * nothing to CloudFreeFragmentBaseContract.View.
 */
package com.peldelia.libhilinkwork.contract;

public class CloudFreeLandFragmentContract {
    public interface Presenter<V extends View> {

    }

    public interface View<T extends Presenter> extends CloudFreeFragmentBaseContract.View {

    }
}
